/*
 * Builds one AdMob interstitial for the ad unit in ad_inter1 and keeps it in a static field, so
 * other code can attach listeners to it and reload it. The constructor calls createAd, which
 * replaces any earlier static ad and starts a load when isshow is true.
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MobAdMobileAd {

    public static InterstitialAd mInterstitialAd;
    public Context ctx;

    public MobAdMobileAd(Context ctx) {
        this.ctx = ctx;
        createAd();
    }

    public void createAd() {

        mInterstitialAd = new InterstitialAd(ctx);
        mInterstitialAd.setAdUnitId(AppDetailsPlayVid.ad_inter1);
        Log.e("ghh", AppDetailsPlayVid.ad_inter1);
        if (ConstURLLoan.isshow) {
            requestNewInterstitial();
        }
    }

    /**
     * Needs createAd to have run first, because mInterstitialAd is only assigned there. Each call
     * builds a fresh, empty AdRequest.
     */
    public static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
