/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads): an interstitial that never loads, so
 * isLoaded() stays false and each load ends in onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener adListener = new AdListener();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // The listener is read when the answer arrives, as the SDK does.
        adRequest.answer(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adListener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
