/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads.formats): a loaded native ad. The stand-in
 * never loads one.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
