/*
 * Saves and reads an integer resume position in the app's default shared preferences, keyed by the
 * file's path string. A read with the same path returns the last saved value.
 */
package lanvanix.allvidaudio.hdplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import lanvanix.allvidaudio.hdplayer.data.VideoMediaFile;

public class VideoAppPreferences {

    public static void setResumePositionByPath(Context context, VideoMediaFile file) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes synchronously on the calling thread. Saving again for the same path
        // overwrites the earlier value.
        preferences.edit().putInt(file.getStrpath(), file.getResumePosition()).commit();
    }

    public static int getResumePositionByPath(Context context, String path) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A path that was never saved yields 0.
        return preferences.getInt(path, 0);
    }

}
