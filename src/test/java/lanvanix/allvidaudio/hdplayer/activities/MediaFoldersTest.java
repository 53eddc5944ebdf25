/*
 * Drives the main screen's Video and Music tabs over the fixture's media. Each test builds
 * MainActivity, takes a tab fragment's list and checks its folder rows, the screen a tap starts,
 * and what the long-press menu's properties, rename and delete entries do. Ad mode is chosen by
 * writing ConstURLLoan.isadd before the activity is built. Rename and delete are then checked on
 * disk, in the media store tables and in the broadcasts the app sends.
 */
package lanvanix.allvidaudio.hdplayer.activities;

import static lanvanix.allvidaudio.hdplayer.AppTestSupport.startNext;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lanvanix.allvidaudio.hdplayer.AdvertiseMent.ConstURLLoan;
import lanvanix.allvidaudio.hdplayer.R;
import lanvanix.allvidaudio.hdplayer.data.VideoMediaFile;

@RunWith(RobolectricTestRunner.class)
public class MediaFoldersTest extends MediaFixture {

    /**
     * In StartApp mode, which the fixture sets, the StartApp banner is expected to stay visible.
     */
    @Test
    public void mainScreenHasItsToolbarVideoAndMusicTabsAndTheStartAppBanner() {
        MainActivity main = main();
        assertEquals("HD Player", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        assertEquals("Video", tabs.getTabAt(0).getText().toString());
        assertEquals("Music", tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.startAppBanner).getVisibility());
    }

    /**
     * With both storage permissions denied, only WRITE_EXTERNAL_STORAGE is expected in the
     * request, and AdMob mode sets the StartApp banner to GONE rather than INVISIBLE.
     */
    @Test
    public void mainScreenAsksForStorageAndHidesTheStartAppBannerInAdMobMode() {
        ConstURLLoan.isadd = "admob";
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(View.GONE, main.findViewById(R.id.startAppBanner).getVisibility());
    }

    /**
     * Movies holds a.mp4 and b.mp4 and Clips holds c.mp4, so the counts read "2 videos" and, in
     * the singular, "1 video". Movies is listed first even though c.mp4 was added between the two
     * Movies files.
     */
    @Test
    public void videoTabGroupsVideosByFolderWithCountsAndATapOpensThatFolder() {
        MainActivity main = main();
        ListView list = tab(main, Videofragment.class).listView;
        assertEquals("Movies|2 videos", row(list, 0));
        assertEquals("Clips|1 video", row(list, 1));

        tap(list, 0);
        Activity folder = startNext(main);
        assertTrue(folder instanceof VideoListActivity);
        assertEquals(2, ((VideoListActivity) folder).videoList.size());
        assertEquals("b.mp4", ((VideoListActivity) folder).videoList.get(1).getStrfileName());
    }

    /**
     * The row is clicked directly, without idling the main looper, so in AdMob mode the folder
     * screen must start within the click itself. Meanwhile the "click11" preference steps 3, 1, 2,
     * 3, 1.
     */
    @Test
    public void adMobFolderTapsOpenTheFolderEveryTimeWhileTheClickCounterCycles() {
        ConstURLLoan.isadd = "admob";
        MainActivity main = main();
        ListView list = tab(main, Videofragment.class).listView;
        for (String counter : new String[]{"3", "1", "2", "3", "1"}) {
            list.performItemClick(list.getChildAt(1), 1, 1);
            assertEquals("Clips", shadowOf(main).getNextStartedActivity().getStringExtra("FOLDER_NAME"));
            assertEquals(counter, main.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("click11", null));
        }
    }

    /**
     * Both songs share the Music folder, so the tab has a single row.
     */
    @Test
    public void musicTabListsSongFoldersAndATapOpensTheMusicList() {
        MainActivity main = main();
        ListView list = tab(main, Musicfragment.class).listView;
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Music|2 audios", row(list, 0));

        tap(list, 0);
        Activity folder = startNext(main);
        assertTrue(folder instanceof MusicListActivity);
        assertEquals("y.mp3", ((MusicListActivity) folder).audioList.get(1).getStrfileName());
    }

    /**
     * Movies totals: 1536 + 2048 = 3584 bytes, shown as 3584 / 1024 = "3.5 KB", and 125000 + 60000
     * = 185000 ms, shown as "03:05".
     */
    @Test
    public void folderPropertiesShowTheFoldersTotals() {
        menu(tab(main(), Videofragment.class).listView, 0, 0);
        Dialog properties = ShadowDialog.getLatestDialog();
        assertEquals("Movies", text(properties, R.id.dialog_title));
        assertEquals(new File(disk.getRoot(), "Movies").getPath(), text(properties, R.id.file_location));
        assertEquals("2 files", text(properties, R.id.no_of_videos));
        assertEquals("3.5 KB", text(properties, R.id.file_size));
        assertEquals("03:05", text(properties, R.id.file_duration));
        properties.findViewById(R.id.ok_button).performClick();
        assertFalse(properties.isShowing());
    }

    /**
     * The dialog opens prefilled with the folder's name. A blank name counts as empty, and the
     * name of another folder counts as taken; both leave the dialog open. An accepted name moves
     * the directory, relabels the row and rewrites the stored entries' path and folder name, as
     * checked on b.mp4.
     */
    @Test
    public void folderRenameMovesItOnDiskAndItsFilesFollowForTheScannerButRefusesEmptyAndTakenNames() {
        MainActivity main = main();
        Videofragment videos = tab(main, Videofragment.class);
        menu(videos.listView, 0, 1);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(rename).getView();
        assertEquals("Movies", name.getText().toString());

        assertRefused(rename, name, " ", "Invalid input");
        assertRefused(rename, name, "Clips", "File name already exists");

        name.setText("Films");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(rename.isShowing());
        File films = new File(disk.getRoot(), "Films");
        assertTrue(new File(films, "a.mp4").exists());
        assertFalse(new File(disk.getRoot(), "Movies").exists());
        assertEquals("Films|2 videos", row(videos.listView, 0));
        VideoMediaFile moved = videos.arrlistmediaFiles.get(0).get(1);
        assertEquals(new File(films, "b.mp4").getPath(), moved.getStrpath());
        assertEquals("Films", moved.getStrfolderName());
        assertScanned(new File(disk.getRoot(), "Movies/b.mp4"), new File(films, "b.mp4"));

        // The Music tab's rename is held to the same scan check, on y.mp3.
        renameTo(tab(main, Musicfragment.class).listView, 0, "Songs");
        assertScanned(new File(disk.getRoot(), "Music/y.mp3"), new File(disk.getRoot(), "Songs/y.mp3"));
    }

    /** The media scanner takes file URIs, for the old paths and the new ones. */
    private static void assertScanned(File... files) {
        // Takes the data URI of every broadcast the application has sent, whatever its action, and
        // requires Uri.fromFile of each given file to be among them.
        List<Uri> scanned = new ArrayList<>();
        for (Intent scan : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scanned.add(scan.getData());
        }
        for (File file : files) {
            assertTrue(scanned.contains(Uri.fromFile(file)));
        }
    }

    /**
     * Deleting Movies leaves only c.mp4 in the video table, and Clips moves to the first row.
     * Deleting Music empties both the audio table and the folder list.
     */
    @Test
    public void folderDeleteRemovesItsVideoOrSongRowsFromTheMediaStore() {
        MainActivity main = main();
        Videofragment videos = tab(main, Videofragment.class);
        menu(videos.listView, 0, 2);
        confirmDelete();
        assertEquals(1, rows(VIDEO));
        assertEquals("Clips|1 video", row(videos.listView, 0));

        Musicfragment songs = tab(main, Musicfragment.class);
        menu(songs.listView, 0, 2);
        confirmDelete();
        assertEquals(0, rows(AUDIO));
        assertEquals(0, songs.folderArrayList.size());
    }

    /**
     * Package-private so MediaListsTest can reuse it for file renames. A refused name keeps the
     * dialog showing and puts the given text on the EditText as its error.
     */
    static void assertRefused(AlertDialog rename, EditText name, String newName, String error) {
        name.setText(newName);
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(rename.isShowing());
        assertEquals(error, name.getError().toString());
    }

    /**
     * Builds a fresh row with no convertView and joins folder_name and no_of_videos with a bar,
     * for example "Movies|2 videos".
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.folder_name)).getText() + "|" + ((TextView) row.findViewById(R.id.no_of_videos)).getText();
    }
}
