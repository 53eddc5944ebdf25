/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish): interstitials. No ad loads, none
 * shows, and back presses are left to the app.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public enum AdMode {
        VIDEO
    }

    public StartAppAd(Context context) {
    }

    /**
     * The StartApp SDK turns off its launch splash ad here; this stub shows no splash, so the call
     * does nothing.
     */
    public static void disableSplash() {
    }

    public static void onBackPressed(Activity activity) {
    }

    public void loadAd(AdMode adMode, final AdEventListener listener) {
        answerLater("No fill", new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(StartAppAd.this);
            }
        });
    }

    public boolean showAd() {
        return false;
    }

    public boolean showAd(final AdDisplayListener listener) {
        answerLater("AD_NOT_READY", new Runnable() {
            @Override
            public void run() {
                listener.adNotDisplayed(StartAppAd.this);
            }
        });
        return false;
    }

    public String getNotDisplayedReason() {
        return getErrorMessage();
    }
}
