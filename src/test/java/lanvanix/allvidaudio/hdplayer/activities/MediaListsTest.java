/*
 * Checks the folder screens that a tap in the Video or Music tab starts: VideoListActivity over
 * Movies and MusicListActivity over Music, each reached through openFirstFolder. Rows are read
 * from the grid adapters, and the long-press menu drives properties, rename and delete. A row
 * tap's started intent is inspected rather than run. Any metadata the media retriever should
 * report is registered on Robolectric's shadow for a path before that path's properties dialog
 * opens.
 */
package lanvanix.allvidaudio.hdplayer.activities;

import static lanvanix.allvidaudio.hdplayer.AppTestSupport.media;
import static lanvanix.allvidaudio.hdplayer.activities.MediaFoldersTest.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import lanvanix.allvidaudio.hdplayer.AdvertiseMent.ConstURLLoan;
import lanvanix.allvidaudio.hdplayer.R;

@RunWith(RobolectricTestRunner.class)
public class MediaListsTest extends MediaFixture {

    /**
     * The 1536 bytes show as " Size: 1.5 KB", leading space included, and 125000 ms shows as
     * "02:05". Tapping the second video passes ITEM_POSITION 1 along with the whole two-video
     * folder in FOLDER_ITEMS.
     */
    @Test
    public void videoListShowsNameSizeAndDurationAndATapOpensThePlayerAtThatVideo() {
        VideoListActivity videos = (VideoListActivity) openFirstFolder(Videofragment.class);
        GridView grid = videos.findViewById(R.id.PhoneVideoList);
        assertEquals("a.mp4| Size: 1.5 KB|02:05", row(grid, 0, R.id.txtSize));
        assertEquals(View.VISIBLE, videos.findViewById(R.id.startAppBanner).getVisibility());

        tap(grid, 1);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(PlayerViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("ITEM_POSITION", -1));
        assertEquals(2, ((ArrayList<?>) play.getSerializableExtra("FOLDER_ITEMS")).size());
    }

    /**
     * In AdMob mode the activity is expected to put an AdView as the first child of adMobView, to
     * leave native_ad_container1 and rel GONE, and to hide the StartApp banner.
     */
    @Test
    public void videoListInAdMobModeLoadsABannerAndHidesTheAdAreaWhenItFails() {
        ConstURLLoan.isadd = "admob";
        VideoListActivity videos = (VideoListActivity) openFirstFolder(Videofragment.class);
        assertTrue(((ViewGroup) videos.findViewById(R.id.adMobView)).getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, videos.findViewById(R.id.native_ad_container1).getVisibility());
        assertEquals(View.GONE, videos.findViewById(R.id.rel).getVisibility());
        assertEquals(View.GONE, videos.findViewById(R.id.startAppBanner).getVisibility());
    }

    /**
     * Music rows leave the info text empty, which gives the double bar, and 200000 ms shows as
     * "03:20".
     */
    @Test
    public void musicListShowsNameAndDurationAndATapOpensThePlayerAtThatSong() {
        MusicListActivity songs = (MusicListActivity) openFirstFolder(Musicfragment.class);
        GridView grid = songs.findViewById(R.id.phone_music_list_1);
        assertEquals("x.mp3||03:20", row(grid, 0, R.id.txt_music_info));

        tap(grid, 1);
        Intent play = shadowOf(songs).getNextStartedActivity();
        assertEquals(VideoMusicPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("ITEM_POSITION", -1));
    }

    @Test
    public void filePropertiesShowTheDetailsWithoutTheResolutionOfAnUnreadableSong() {
        VideoListActivity videos = (VideoListActivity) openFirstFolder(Videofragment.class);
        String path = new File(disk.getRoot(), "Movies/a.mp4").getPath();
        // Keys 18 and 19 are the retriever's video width and height keys, so the dialog should
        // read "1280 x 720".
        ShadowMediaMetadataRetriever.addMetadata(path, 18, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, 19, "720");
        menu(videos.findViewById(R.id.PhoneVideoList), 0, 0);
        Dialog properties = ShadowDialog.getLatestDialog();
        // The title drops the extension, while file_name keeps it.
        assertEquals("a", text(properties, R.id.dialog_title));
        assertEquals("a.mp4", text(properties, R.id.file_name));
        assertEquals(path, text(properties, R.id.file_location));
        assertEquals("02:05", text(properties, R.id.file_duration));
        assertEquals("1.5 KB", text(properties, R.id.file_size));
        assertEquals("1280 x 720", text(properties, R.id.file_resolution));

        MusicListActivity songs = (MusicListActivity) openFirstFolder(Musicfragment.class);
        // The retriever throws for x.mp3, so the resolution field stays empty while the name and
        // the duration still show.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(songs.audioList.get(0).getStrpath()), new IllegalArgumentException("unreadable"));
        menu(songs.findViewById(R.id.phone_music_list_1), 0, 0);
        properties = ShadowDialog.getLatestDialog();
        assertEquals("x.mp3", text(properties, R.id.file_name));
        assertEquals("03:20", text(properties, R.id.file_duration));
        assertEquals("", text(properties, R.id.file_resolution));
    }

    /**
     * With write access denied, picking rename shows no dialog and asks for WRITE_EXTERNAL_STORAGE
     * instead. The result then arrives with empty permission and grant arrays, as for a cancelled
     * request, and the list screen must not finish. The loop repeats this on the video list and on
     * the music list.
     */
    @Test
    public void renameWaitsForWriteAccessAndACancelledRequestLeavesTheListOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity[] lists = {openFirstFolder(Videofragment.class), openFirstFolder(Musicfragment.class)};
        int[] grids = {R.id.PhoneVideoList, R.id.phone_music_list_1};
        for (int i = 0; i < lists.length; i++) {
            menu(lists[i].findViewById(grids[i]), 0, 1);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(lists[i]).getLastRequestedPermission().requestedPermissions[0]);
            lists[i].onRequestPermissionsResult(1, new String[0], new int[0]);
            assertFalse(lists[i].isFinishing());
        }
    }

    /**
     * A thumbnail is set on entry 1 of each list.
     */
    @Test
    public void aThumbnailShowsInARecycledRowAndTravelsWithTheListToThePlayer() {
        Bitmap thumbnail = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        VideoListActivity videos = (VideoListActivity) openFirstFolder(Videofragment.class);
        videos.videoList.get(1).setThumbnailBitmap(thumbnail);
        MusicListActivity songs = (MusicListActivity) openFirstFolder(Musicfragment.class);
        songs.audioList.get(1).setThumbnailBitmap(thumbnail);
        for (GridView grid : new GridView[]{videos.findViewById(R.id.PhoneVideoList), songs.findViewById(R.id.phone_music_list_1)}) {
            // Row 1 is built with row 0's view passed as convertView, so a recycled view must take
            // the new bitmap. Idling runs any task the adapter posted before the ImageView is
            // read.
            View row = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(thumbnail, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgIcon)).getDrawable()).getBitmap());
        }

        // Writing the started intent to a parcel throws if any extra cannot be written. Reaching
        // recycle therefore shows that FOLDER_ITEMS still parcels with a bitmap held in one entry.
        tap(videos.findViewById(R.id.PhoneVideoList), 1);
        Parcel parcel = Parcel.obtain();
        shadowOf(videos).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.recycle();
    }

    @Test
    public void fileRenameKeepsTheExtensionAndFolderAndRefusesEmptyAndTakenNames() throws Exception {
        // Movies.mp4 is added before the list opens, so Movies holds a file named after the folder
        // itself.
        File movies = new File(disk.getRoot(), "Movies");
        media(VIDEO, movies, "Movies.mp4", 10, 1000);
        VideoListActivity videos = (VideoListActivity) openFirstFolder(Videofragment.class);
        menu(videos.findViewById(R.id.PhoneVideoList), 0, 1);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(rename).getView();
        // The dialog offers the name without its extension. An empty name, and "b", which b.mp4
        // already uses, are both refused.
        assertEquals("a", name.getText().toString());
        assertRefused(rename, name, "", "Invalid input");
        assertRefused(rename, name, "b", "File name already exists");

        // "holiday" becomes holiday.mp4 in the same folder, and the list entry's path and file
        // name are updated to match.
        name.setText("holiday");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(rename.isShowing());
        File renamed = new File(disk.getRoot(), "Movies/holiday.mp4");
        assertTrue(renamed.exists());
        assertEquals(renamed.getPath(), videos.videoList.get(0).getStrpath());
        assertEquals("holiday.mp4", videos.videoList.get(0).getStrfileName());

        // The third entry, renamed to Trip, must end up at Movies/Trip.mp4, keeping both the
        // folder part of its path and the .mp4 extension.
        renameTo(videos.findViewById(R.id.PhoneVideoList), 2, "Trip");
        assertEquals(new File(movies, "Trip.mp4").getPath(), videos.videoList.get(2).getStrpath());
    }

    /**
     * Deleting the first video takes the video table from three rows to two, and b.mp4 becomes the
     * first entry. Deleting the second song, y.mp3, leaves one audio row, and x.mp3 is the only
     * song left in the list.
     */
    @Test
    public void fileDeleteRemovesTheVideoOrSongRowFromTheMediaStore() {
        VideoListActivity videos = (VideoListActivity) openFirstFolder(Videofragment.class);
        menu(videos.findViewById(R.id.PhoneVideoList), 0, 2);
        confirmDelete();
        assertEquals(2, rows(VIDEO));
        assertEquals("b.mp4", videos.videoList.get(0).getStrfileName());

        MusicListActivity songs = (MusicListActivity) openFirstFolder(Musicfragment.class);
        menu(songs.findViewById(R.id.phone_music_list_1), 1, 2);
        confirmDelete();
        assertEquals(1, rows(AUDIO));
        assertEquals(1, songs.audioList.size());
        assertEquals("x.mp3", songs.audioList.get(0).getStrfileName());
    }

    /**
     * Builds a fresh row with no convertView and joins txtTitle, the given info view and
     * txtduration with bars.
     */
    private static String row(GridView grid, int position, int infoId) {
        View row = grid.getAdapter().getView(position, null, grid);
        return ((TextView) row.findViewById(R.id.txtTitle)).getText() + "|" + ((TextView) row.findViewById(infoId)).getText()
                + "|" + ((TextView) row.findViewById(R.id.txtduration)).getText();
    }
}
