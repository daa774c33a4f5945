// Stand-in for the StartApp SDK, which no registry serves: only the members the app calls.
// It has no ads: loads fail on the main thread after the call returns, and show calls show nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode { OFFERWALL, REWARDED_VIDEO }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static boolean showAd(Context context) {
        return false;
    }

    public boolean showAd() {
        return false;
    }

    public void setVideoListener(VideoListener listener) {
    }

    public void loadAd(AdMode mode) {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }
}
