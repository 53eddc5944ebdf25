/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish): one loaded native ad. The stand-in
 * never loads one.
 */
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public interface NativeAdDetails {
    String getTitle();

    float getRating();

    Bitmap getImageBitmap();

    void registerViewForInteraction(View view);
}
