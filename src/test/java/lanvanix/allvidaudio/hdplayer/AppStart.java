package lanvanix.allvidaudio.hdplayer;

import static lanvanix.allvidaudio.hdplayer.AppTestSupport.startNext;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import standin.PlayVidServer;

/**
 * The start (README): Robolectric hosts the app as Android would, with the app's server stand-in
 * running. It creates the application and the manifest's launcher activity, lets the splash's own
 * timer run to the screen it opens, prints each activity reached and saves the last screen as
 * target/start-screen.png. Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static PlayVidServer server;

    @BeforeClass
    public static void serverUp() throws IOException {
        server = AppTestSupport.serverForTheApp();
    }

    @AfterClass
    public static void serverDown() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = AppTestSupport.start(launch);
        System.out.println("Reached " + screen.getClass().getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        screen = startNext(screen);
        System.out.println("Reached " + screen.getClass().getName());
        // Let the server's answers arrive before the picture is taken.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (OutputStream png = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Saved target/start-screen.png");
    }
}
