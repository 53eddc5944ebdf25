/*
 * Shared settings for the ad code. isadd picks the provider, compared against "admob", and isshow
 * gates ad requests; PlayVidApplication overwrites both from the fetched config.
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

public class ConstURLLoan {
    public static String MoreApp = "https://play.google.com/store/apps/developer?id=Example+Studio";
    public static String isadd = "";
    public static Boolean isshow = true;
    public static String PRIVACY_POLICY = "<a href='https://policy.example/home'> ( Privacy Policy )</a>";
    public static String PRIVACY_POLICY2 = "https://policy.example/home";
}
