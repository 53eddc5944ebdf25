package lanvanix.allvidaudio.hdplayer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import lanvanix.allvidaudio.hdplayer.AdvertiseMent.AppModelFiles.PlayVidClient;
import standin.MediaStoreProvider;
import standin.PlayVidServer;

/** Runs the main looper the way the device does while a test waits for the app. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Runs what is due on the main looper until the condition holds, as server answers arrive. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts, as the system would, the activity that {@code from} asked for last. */
    public static Activity startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return start(intent);
    }

    /** Creates, starts and shows the activity an intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the server stand-in and points the app at it; from a @BeforeClass, the application the
     * host creates for each test then asks it for the ad configuration.
     */
    public static PlayVidServer serverForTheApp() throws IOException {
        PlayVidServer server = new PlayVidServer();
        PlayVidClient.BASE_URL = server.baseUrl();
        return server;
    }

    /** Puts the media store stand-in in place and grants storage access, as a device would. */
    public static void mediaStoreWithStorageAccess() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Writes a media file to disk and indexes it in the media store table given. */
    public static File media(Uri table, File folder, String name, long size, int duration) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("_display_name", name);
        row.put("_size", size);
        row.put("duration", duration);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, row);
        return file;
    }
}
