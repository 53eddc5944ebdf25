/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant string.
 */
package lanvanix.allvidaudio.hdplayer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "lanvanix.allvidaudio.hdplayer.permission.C2D_MESSAGE";
    }
}
