/*
 * Renders full-scale samples with VideoCircleRenderer and checks from the pixels that the ring
 * moves past its base radius, then checks that colour cycling changes the shared Paint's colour on
 * every frame.
 */
package lanvanix.allvidaudio.hdplayer.visualizer.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import lanvanix.allvidaudio.hdplayer.visualizer.VideoAudioData;

/**
 * Native graphics mode makes Robolectric really draw into bitmaps, which the getPixel checks
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCircleRendererTest {

    @Test
    public void louderSamplesPushTheRingOutwardAndCyclingChangesTheColourEachFrame() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        Bitmap frame = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setStrokeWidth(3f);
        paint.setColor(Color.RED);
        // Every sample at full scale: the ring sits at 1.5 times the base radius of 100 px.
        byte[] loud = new byte[64];
        java.util.Arrays.fill(loud, (byte) 255);
        new VideoCircleRenderer(paint, false).render(new Canvas(frame), new VideoAudioData(loud), new Rect(0, 0, 300, 300));
        assertEquals(Color.RED, paint.getColor());
        // x = 299 is the bitmap's last column and lies on the 150 px ring predicted above, while x
        // = 250, at the 100 px base radius, must stay untouched.
        assertNotEquals(Color.TRANSPARENT, frame.getPixel(150 + 149, 150));
        assertEquals(Color.TRANSPARENT, frame.getPixel(150 + 100, 150));

        // The same Paint is reused, so its colour after each render shows which colour that frame
        // used.
        VideoCircleRenderer cycling = new VideoCircleRenderer(paint, true);
        cycling.render(canvas, new VideoAudioData(loud), new Rect(0, 0, 300, 300));
        int first = paint.getColor();
        cycling.render(canvas, new VideoAudioData(loud), new Rect(0, 0, 300, 300));
        assertNotEquals(first, paint.getColor());
        assertEquals(255, Color.alpha(paint.getColor()));
    }
}
