package lanvanix.allvidaudio.hdplayer.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Rect;

import lanvanix.allvidaudio.hdplayer.visualizer.VideoAudioData;
import lanvanix.allvidaudio.hdplayer.visualizer.VideoFFTData;

/**
 * Draws one capture into the visualizer's canvas, within the view's rect. VideoVisualizerView hands
 * every renderer both the waveform and the FFT capture.
 */
public abstract class VideoRenderer {

    public abstract void render(Canvas canvas, VideoAudioData data, Rect rect);

    public abstract void render(Canvas canvas, VideoFFTData data, Rect rect);
}
