/*
 * Holds process-wide ad settings as mutable static strings and two static lists of app entries,
 * and offers a network check. PlayVidApplication fills most of the ad-unit strings from a remotely
 * fetched JSON config. ExitRatingPage reads ad_native3 and MobAdMobileAd reads ad_inter1. Readers
 * therefore see the initial values until that fetch has been parsed.
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class AppDetailsPlayVid {

    public static ArrayList<PlayVidModel> playVidModels = new ArrayList<>();
    public static ArrayList<PlayVidModel> secondModels = new ArrayList<>();

    public static String startappid = "";
    public static String ad_banner1 = "";
    public static String ad_inter1 = "";
    public static String ad_inter2 = "";
    public static String ad_native1 = "";
    public static String ad_native2 = "";
    public static String ad_native3 = "";
    public static String ad_appid = "";
    public static String banner_icon = "";
    public static String Appbannerpackage = "";
    public static String bannerfull_icon = "";
    public static String Appbannerfullpackage = "";

    /**
     * Returns true at the first network from getAllNetworkInfo whose state is CONNECTED. It
     * returns false when the service is missing, the array is null or empty, or no network is
     * connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
