// Stand-in for the AdColony SDK, which no registry serves: only the members the app calls.
// It has no ads: every request answers "not filled" on the main thread after the call returns.
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean configure(Application application, AdColonyAppOptions options, String appId, String... zoneIds) {
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size, AdColonyAdOptions options) {
        MAIN.post(() -> listener.onRequestNotFilled(new AdColonyZone()));
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        MAIN.post(() -> listener.onRequestNotFilled(new AdColonyZone()));
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        return true;
    }
}
