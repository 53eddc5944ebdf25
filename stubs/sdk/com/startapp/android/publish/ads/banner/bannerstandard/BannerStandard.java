/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish): the standard banner, an empty view.
 */
package com.startapp.android.publish.ads.banner.bannerstandard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerStandard extends FrameLayout {

    public BannerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
