/*
 * Wraps one captured waveform byte buffer so it can be passed to renderers.
 */
package lanvanix.allvidaudio.hdplayer.visualizer;

public class VideoAudioData {
    public byte[] bytes;

    public VideoAudioData(byte[] bytes) {
        this.bytes = bytes;
    }
}
