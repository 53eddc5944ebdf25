/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads): the ad events a listener may override.
 * The stand-in serves no ads, so only onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
