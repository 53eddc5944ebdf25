/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish): SDK start-up, which has nothing to do
 * here.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, SDKAdPreferences preferences, boolean returnAds) {
    }
}
