package lanvanix.allvidaudio.hdplayer.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import lanvanix.allvidaudio.hdplayer.visualizer.VideoAudioData;
import lanvanix.allvidaudio.hdplayer.visualizer.VideoFFTData;

/**
 * Draws the waveform as a closed ring around the centre of the rect: each sample moves its point of
 * the ring in or out. With cycleColor the paint's colour moves round the colour wheel frame by frame.
 */
public class VideoCircleRenderer extends VideoRenderer {
    private final Paint paint;
    private final boolean cycleColor;
    private float colorPhase = 0;

    public VideoCircleRenderer(Paint paint, boolean cycleColor) {
        this.paint = paint;
        this.cycleColor = cycleColor;
    }

    @Override
    public void render(Canvas canvas, VideoAudioData data, Rect rect) {
        byte[] bytes = data.bytes;
        if (bytes == null || bytes.length == 0) {
            return;
        }
        if (cycleColor) {
            colorPhase += 0.03f;
            paint.setColor(Color.argb(Color.alpha(paint.getColor()),
                    channel(colorPhase), channel(colorPhase + 2.094f), channel(colorPhase + 4.189f)));
        }
        float radius = Math.min(rect.width(), rect.height()) / 3f;
        float[] lines = new float[bytes.length * 4];
        for (int i = 0; i < bytes.length; i++) {
            // The last sample joins the first, which closes the ring.
            int next = (i + 1) % bytes.length;
            point(lines, i * 4, i, bytes, radius, rect);
            point(lines, i * 4 + 2, next, bytes, radius, rect);
        }
        canvas.drawLines(lines, paint);
    }

    @Override
    public void render(Canvas canvas, VideoFFTData data, Rect rect) {
    }

    /** Writes the x and y of sample i at lines[at]; waveform bytes are unsigned, 128 is silence. */
    private static void point(float[] lines, int at, int i, byte[] bytes, float radius, Rect rect) {
        double angle = 2 * Math.PI * i / bytes.length;
        float r = radius * (1 + ((bytes[i] & 0xFF) - 128) / 256f);
        lines[at] = (float) (rect.exactCenterX() + r * Math.cos(angle));
        lines[at + 1] = (float) (rect.exactCenterY() + r * Math.sin(angle));
    }

    private static int channel(float phase) {
        return (int) (127.5 + 127.5 * Math.sin(phase));
    }
}
