/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish): audience preferences, unused by the
 * stand-in.
 */
package com.startapp.android.publish.adsCommon;

public class SDKAdPreferences {

    public enum Gender {
        MALE
    }

    public SDKAdPreferences setAge(int age) {
        return this;
    }

    public SDKAdPreferences setGender(Gender gender) {
        return this;
    }
}
