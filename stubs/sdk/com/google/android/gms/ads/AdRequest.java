/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads): an ad request. Every load made with it
 * ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), posted on the main looper.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Posts the no-fill answer to the listener on the main looper, as the SDK calls back. */
    void answer(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
