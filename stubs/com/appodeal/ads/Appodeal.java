// Stand-in for the Appodeal SDK (ad service, not rebuilt): caching an interstitial ("banner" in
// this SDK's old words) "succeeds" on the main thread, and showBanner opens AdActivity, a
// full-screen "Ad". No precache ad is ever made.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;

public class Appodeal {
    private static AppodealCallbacks sCallbacks;
    private static boolean sAutoCache = true;
    private static boolean sLoaded = false;

    /**
     * Ignores the network name, unlike Appodeal, where disableNetwork stops that network from
     * serving ads.
     */
    public static void disableNetwork(String network) {
    }

    public static void setAutoCache(boolean autoCache) {
        sAutoCache = autoCache;
    }

    public static void setOnLoadedTriggerBoth(boolean both) {
    }

    public static void initialize(Activity act, String appKey) {
        initialize(act, appKey, null);
    }

    public static void initialize(Activity act, String appKey, AppodealCallbacks callbacks) {
        sCallbacks = callbacks;
        if (sAutoCache) {
            cacheBanner(act);
        }
    }

    public static void cacheBanner(Activity act) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sLoaded = true;
                if (sCallbacks != null) {
                    sCallbacks.onAdLoaded(false);
                }
            }
        });
    }

    public static boolean isLoaded() {
        return sLoaded;
    }

    public static boolean isLoadedPrecache() {
        return false;
    }

    public static void showBanner(Activity act) {
        if (!sLoaded) {
            return;
        }
        sLoaded = false;
        AdActivity.show(act, com.appodeal.ads.AdActivity.class, new AdActivity.Shown() {
            @Override
            public void onShown() {
                if (sCallbacks != null) {
                    sCallbacks.onAdShown();
                }
            }

            @Override
            public void onClosed() {
                if (sCallbacks != null) {
                    sCallbacks.onAdClosed();
                }
                if (sAutoCache) {
                    cacheBanner(null);
                }
            }
        });
    }
}
