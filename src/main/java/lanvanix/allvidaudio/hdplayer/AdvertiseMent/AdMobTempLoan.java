/*
 * Two kinds of ad fill a screen's ad slot: a native ad shown as a headline-only view that replaces
 * the frame's children, and a fixed-size banner added to a layout. Both use AdAreaListener, which
 * ends the shimmer on either outcome and, on failure, collapses the wider ad area the caller
 * passes in. Callers supply the shimmer and ad area views, and nothing here starts the shimmer.
 */
package lanvanix.allvidaudio.hdplayer.AdvertiseMent;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Loads AdMob native ads and banners into a screen's ad area. The shimmer runs while an ad loads;
 * a failed load hides the whole ad area.
 */
public class AdMobTempLoan {

    /**
     * The load runs asynchronously, and the frame changes only in the loaded-ad callback below.
     */
    public static void Admobnative(final Activity activity, final FrameLayout frameLayout, String adUnitId, ShimmerFrameLayout shimmer, RelativeLayout adArea) {
        new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(unifiedNativeAd.getHeadline());
                        adView.addView(headline);
                        // The headline view is registered before setNativeAd, so the ad view knows
                        // its asset views when the ad is bound to it.
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(unifiedNativeAd);
                        // Clearing first keeps a second loaded ad from stacking beside the first
                        // one.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .withAdListener(new AdAreaListener(shimmer, adArea))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public static void Admobnative2(Activity activity, FrameLayout frameLayout, String adUnitId, ShimmerFrameLayout shimmer, RelativeLayout adArea) {
        // Same behaviour as Admobnative.
        Admobnative(activity, frameLayout, adUnitId, shimmer, adArea);
    }

    public static void creteadmobbanner(Activity activity, RelativeLayout bannerLayout, String adUnitId, ShimmerFrameLayout shimmer, RelativeLayout adArea) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        // The listener is attached before loadAd, so the outcome callbacks reach it.
        adView.setAdListener(new AdAreaListener(shimmer, adArea));
        // The view is added without clearing bannerLayout, so each call adds another banner.
        bannerLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Stops and hides the shimmer when the load ends; a failure also hides the ad area.
     */
    static class AdAreaListener extends AdListener {
        private final ShimmerFrameLayout shimmer;
        private final RelativeLayout adArea;

        AdAreaListener(ShimmerFrameLayout shimmer, RelativeLayout adArea) {
            this.shimmer = shimmer;
            this.adArea = adArea;
        }

        @Override
        public void onAdLoaded() {
            stopShimmer();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            stopShimmer();
            // GONE rather than INVISIBLE, so the empty ad area takes no space in the layout.
            adArea.setVisibility(View.GONE);
        }

        private void stopShimmer() {
            shimmer.stopShimmerAnimation();
            shimmer.setVisibility(View.GONE);
        }
    }
}
