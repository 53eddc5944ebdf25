/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish): the ad handed to listeners. The
 * stand-in serves no ads, so every load fails and every show is "not displayed", each answer posted
 * on the main looper.
 */
package com.startapp.android.publish.adsCommon;

import android.os.Handler;
import android.os.Looper;

public class Ad {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Records why no ad came and posts the answer on the main looper, as the SDK calls back. */
    protected void answerLater(String reason, Runnable answer) {
        errorMessage = reason;
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
