/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads): the banner size.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
