/*
 * Draws audio visualizations for a MediaPlayer. link() attaches a platform Visualizer to the
 * player's audio session. Its capture listener stores each waveform and FFT buffer in fields and
 * invalidates the view. onDraw then hands the latest buffers to every registered renderer, which
 * draw onto an offscreen bitmap. That bitmap is faded a little on each frame, so earlier frames
 * leave fading trails before it is copied to the screen. The Visualizer is released when a new
 * link is made or the view is detached.
 */
package lanvanix.allvidaudio.hdplayer.visualizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import lanvanix.allvidaudio.hdplayer.visualizer.renderer.VideoRenderer;

public class VideoVisualizerView extends View {
    /**
     * Latest waveform capture; it is replaced by each callback, and only the newest is ever drawn.
     */
    private byte[] vidBytes;
    /**
     * Latest FFT capture, handled the same way as the waveform buffer.
     */
    private byte[] vidFFTBytes;
    /**
     * Reset on each frame to the view's size and passed to renderers as their drawing bounds.
     */
    private Rect vidRect = new Rect();

    private Visualizer vidVisualizer;

    private Set<VideoRenderer> vidRenderers;
    /**
     * Offscreen bitmap kept across frames so earlier drawing persists and fades; it is created on
     * the first draw.
     */
    Bitmap vidCanvasBitmap;
    Canvas vidCanvas;

    private Paint vidFlashPaint = new Paint();
    private Paint vidFadePaint = new Paint();

    /**
     * When true, the next frame washes half-transparent white over the bitmap and then clears the
     * flag.
     */
    boolean vidFlash = false;

    /**
     * Called from the capture listener: it stores the buffer and schedules onDraw.
     */
    public void updateVisualizer(byte[] vidBytes) {
        this.vidBytes = vidBytes;
        invalidate();
    }

    public VideoVisualizerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        init();
    }

    public VideoVisualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoVisualizerView(Context context) {
        this(context, null, 0);
    }

    private void init() {
        vidBytes = null;
        vidFFTBytes = null;

        vidFlashPaint.setColor(Color.argb(122, 255, 255, 255));
        // MULTIPLY with alpha 238 scales each channel by about 238/255, roughly 0.93 per frame.
        // After ten frames an old drawing is at about half brightness.
        vidFadePaint.setColor(Color.argb(238, 255, 255, 255)); // Adjust alpha to
        // change how
        // quickly the
        // image fades
        vidFadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        vidRenderers = new HashSet<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Create canvas once we're ready to draw
        vidRect.set(0, 0, getWidth(), getHeight());

        // Created once, from the size of the first canvas drawn to.
        if (vidCanvasBitmap == null) {
            vidCanvasBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        if (vidCanvas == null) {
            vidCanvas = new Canvas(vidCanvasBitmap);
        }

        // Renderers are called once with waveform data and once with FFT data, so every renderer
        // receives both kinds on a frame where both exist.
        if (vidBytes != null) {
            // Render all audio renderers
            VideoAudioData audioData = new VideoAudioData(vidBytes);
            for (VideoRenderer vidRenderer : vidRenderers) {
                vidRenderer.render(vidCanvas, audioData, vidRect);
            }
        }

        if (vidFFTBytes != null) {
            // Render all FFT renderers
            VideoFFTData fftData = new VideoFFTData(vidFFTBytes);
            for (VideoRenderer vidRenderer : vidRenderers) {
                vidRenderer.render(vidCanvas, fftData, vidRect);
            }
        }

        // Fade out old contents
        vidCanvas.drawPaint(vidFadePaint);

        // The flash is applied after the fade, so it brightens the whole bitmap for one frame
        // only.
        if (vidFlash) {
            vidFlash = false;
            vidCanvas.drawPaint(vidFlashPaint);
        }

        // Copies the accumulated bitmap to the screen with an identity transform.
        canvas.drawBitmap(vidCanvasBitmap, new Matrix(), null);
    }

    /**
     * Called from the capture listener: it stores the FFT buffer and schedules onDraw.
     */
    public void updateVisualizerFFT(byte[] bytes) {
        vidFFTBytes = bytes;
        invalidate();
    }

    public void link(MediaPlayer player) {
        // A null player fails at once, before any earlier Visualizer is released.
        if (player == null) {
            throw new NullPointerException("Cannot link to null MediaPlayer");
        }
        // The Visualizer of the previous link is freed first; devices allow only a few at a time.
        if (vidVisualizer != null) {
            vidVisualizer.release();
        }
        vidVisualizer = new Visualizer(player.getAudioSessionId());
        // Requests both waveform and FFT callbacks at half the maximum capture rate, measured in
        // millihertz. A maximum of 20000 would give 10000, which is ten captures per second.
        vidVisualizer.setDataCaptureListener(new CaptureListener(), Visualizer.getMaxCaptureRate() / 2, true, true);

        // Capture starts only after the listener is set, so no buffer is missed or left unrouted.
        vidVisualizer.setEnabled(true);

        // This replaces any completion listener the player already had.
        player.setOnCompletionListener(new DisableOnCompletion());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is going away, so the Visualizer of the last link is freed with it.
        if (vidVisualizer != null) {
            vidVisualizer.release();
            vidVisualizer = null;
        }
    }

    class DisableOnCompletion implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // When playback ends, capture stops on the Visualizer from the most recent link.
            vidVisualizer.setEnabled(false);
        }

    }

    public void addRenderer(VideoRenderer vidRenderer) {
        // A null renderer is ignored, and the set drops a renderer that was already added.
        if (vidRenderer != null) {
            vidRenderers.add(vidRenderer);
        }
    }

    class CaptureListener implements Visualizer.OnDataCaptureListener {

        @Override
        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            // Each capture overwrites the stored buffer, so frames that arrive between draws are
            // never shown.
            updateVisualizer(bytes);
        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            updateVisualizerFFT(bytes);
        }
    }
}
