package lanvanix.allvidaudio.hdplayer.activities;

import android.content.Context;

/**
 * Holds the context that network checks are made with.
 */
public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }
}
