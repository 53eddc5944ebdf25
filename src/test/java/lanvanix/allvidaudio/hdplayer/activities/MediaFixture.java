package lanvanix.allvidaudio.hdplayer.activities;

import static lanvanix.allvidaudio.hdplayer.AppTestSupport.media;
import static lanvanix.allvidaudio.hdplayer.AppTestSupport.mediaStoreWithStorageAccess;
import static lanvanix.allvidaudio.hdplayer.AppTestSupport.startNext;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;

import lanvanix.allvidaudio.hdplayer.AdvertiseMent.ConstURLLoan;

/** Videos in two folders and songs in one, on disk and in the media store, with StartApp chosen. */
public abstract class MediaFixture {

    static final Uri VIDEO = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    @Before
    public void mediaOnDisk() throws Exception {
        ConstURLLoan.isadd = "startapp";
        mediaStoreWithStorageAccess();
        File movies = new File(disk.getRoot(), "Movies");
        media(VIDEO, movies, "a.mp4", 1536, 125000);
        media(VIDEO, new File(disk.getRoot(), "Clips"), "c.mp4", 500, 1000);
        media(VIDEO, movies, "b.mp4", 2048, 60000);
        File music = new File(disk.getRoot(), "Music");
        media(AUDIO, music, "x.mp3", 4096, 200000);
        media(AUDIO, music, "y.mp3", 1024, 100000);
    }

    @After
    public void defaultNetwork() {
        ConstURLLoan.isadd = "";
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        fail("no " + type.getSimpleName());
        return null;
    }

    /** Taps the first folder of a tab and starts the list screen it asks for. */
    static Activity openFirstFolder(Class<? extends Fragment> tab) {
        MainActivity main = main();
        AbsListView list = tab == Videofragment.class ? tab(main, Videofragment.class).listView : tab(main, Musicfragment.class).listView;
        tap(list, 0);
        return startNext(main);
    }

    /** Taps a row; a StartApp ad that is not displayed answers on the main looper. */
    static void tap(AbsListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses a row and picks an entry of its menu: 0 properties, 1 rename, 2 delete. */
    static void menu(AbsListView list, int position, int entry) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(entry);
    }

    /** Picks rename for a row, types the new name and presses the dialog's positive button. */
    static void renameTo(AbsListView list, int position, String newName) {
        menu(list, position, 1);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText(newName);
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Presses Delete on the confirmation, the platform's or AppCompat's: both name it button1. */
    static void confirmDelete() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static int rows(Uri table) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(table, new String[]{"_id"}, null, null, null)) {
            return cursor.getCount();
        }
    }
}
