/*
 * Wraps one captured FFT byte buffer, kept apart from waveform data by its type.
 */
package lanvanix.allvidaudio.hdplayer.visualizer;

public class VideoFFTData {
    public byte[] bytes;

    public VideoFFTData(byte[] bytes) {
        this.bytes = bytes;
    }
}
