/*
 * A process-wide singleton wraps the static Appodeal SDK. It sets the SDK up, asks it to cache a
 * banner, and records the time and status of the last request so that repeat requests can be
 * throttled when auto caching is off. mAdStatus is public and is written by
 * AppodealInterstitialForwarder as SDK callbacks arrive, and canRequestAd reads it. There are two
 * setup paths: one with callbacks, which sets up again whenever a different listener is passed,
 * and one without, which runs only once.
 */
package com.mimetra.ad.adapter.impl.appodeal;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.AppodealCallbacks;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.adapter.AppodealAdapter;
import com.mimetra.ad.interstitial.BaseInterstitialAd;
import com.mimetra.content.AppConfig;
import com.mimetra.util.ALog;

public class AppodealAdapterImpl implements AppodealAdapter {
    final static String TAG = "AppodealAdapterImpl";

    /**
     * Holds the context from the first getInstance call. Contexts passed to later calls are
     * ignored, and isAutoCache reads this one.
     */
    Context mContext;
    static AppodealAdapterImpl instance = null;
    /**
     * The listener and mInited are static, so both init overloads share them.
     */
    static AppodealCallbacks listener;

    static boolean mInited = false;
    boolean AutoCache = true;

    private AppodealAdapterImpl(Context context) {
        mContext = context;
    }

    public static AppodealAdapterImpl getInstance(Context context) {
        if (instance == null) {
            instance = new AppodealAdapterImpl(context);
        }
        return instance;
    }

    /**
     * The app check takes priority over the AutoCache field, which defaults to true.
     */
    public boolean isAutoCache() {
        boolean autoCache = true;
        // Auto caching is always off for the GuessTheBrand apps
        if (AppConfig.isGuessTheBrand_1(mContext) || AppConfig.isGuessTheBrand_2(mContext)) {
            autoCache = false;
        } else {
            autoCache = AutoCache;
        }
        return autoCache;
    }

    private void disableNetworks() {
        Appodeal.disableNetwork("mobilecore");
    }

    /**
     * Setup runs if the SDK has not been set up yet, if no listener is stored, or if callBack
     * differs from the stored listener. For example, a first call with forwarder F sets up with F,
     * a second call with F does nothing, and a call with another object G sets up again with G.
     */
    public void init(Activity act, AppodealCallbacks callBack) {
        boolean toInit = false;
        if (!mInited || listener == null) {
            listener = callBack;
            toInit = true;
        }
        if (listener != null && listener != callBack) {
            listener = callBack;
            toInit = true;
        }
        if (toInit) {
            disableNetworks();
            Appodeal.setAutoCache(isAutoCache());
            Appodeal.setOnLoadedTriggerBoth(false);
            Appodeal.initialize(act, AdConfig.getAppodealAppKey(act), listener);
            // When auto caching is on, canRequestAd is always false, so a manual cache request is
            // made only when auto caching is off.
            if (canRequestAd()) {
                requestAd(act);
            }
            mInited = true;
        }
        ALog.i(TAG, "appodeal init(activity, callBack), toInit [" + toInit + "], AutoCache [" + isAutoCache() + "]");
    }

    @Override
    public void init(Activity act) {
        boolean toInit = false;
        if (!mInited) {
            disableNetworks();
            Appodeal.setAutoCache(isAutoCache());
            Appodeal.setOnLoadedTriggerBoth(false);
            Appodeal.initialize(act, AdConfig.getAppodealAppKey(act));

            if (canRequestAd()) {
                requestAd(act);
            }
            mInited = true;
            toInit = true;
        }
        ALog.i(TAG, "appodeal init(activity), toInit [" + toInit + "], AutoCache [" + isAutoCache() + "]");
    }

    /**
     * Every manual request goes through here, so the time stamp and Requesting status that the
     * throttle relies on stay in step with the real cache calls.
     */
    public void requestAd(Activity act) {
        ALog.i(TAG, "appodeal requestAd(Activity) to cacheBanner-- ");
        Appodeal.cacheBanner(act);
        onRequestAd();
    }

    private long mLastRequestAdTime = 0L;
    /**
     * 50,000 ms, or 50 seconds.
     */
    private static final long Threshold_RequestAd = 50 * 1000L; // 1000=1s
    private void onRequestAd() {
        mLastRequestAdTime = System.currentTimeMillis();
        mAdStatus = BaseInterstitialAd.AdStatus.Requesting;
    }

    public BaseInterstitialAd.AdStatus mAdStatus = BaseInterstitialAd.AdStatus.Init;

    /**
     * Returns false whenever auto caching is on or an ad is already loaded. Otherwise it returns
     * true for the idle, finished and failed states. For Requesting it returns true only after
     * more than 50,000 ms have passed: a request at t=0 blocks a check at t=30,000, and a check at
     * t=50,001 passes (exactly 50,000 still fails, because the comparison is strict). Any status
     * not listed, such as Loaded, returns false.
     */
    public boolean canRequestAd() {
        boolean result = false;
        boolean isAutoCache = isAutoCache();
        boolean adLoaded = Appodeal.isLoaded();
        boolean timeEnough = false;
        if (! isAutoCache) {
            if (adLoaded) {
                result = false;
            } else {
                if (mAdStatus == BaseInterstitialAd.AdStatus.Init ||
                        mAdStatus == BaseInterstitialAd.AdStatus.Closed ||
                        mAdStatus == BaseInterstitialAd.AdStatus.LeftApp ||
                        mAdStatus == BaseInterstitialAd.AdStatus.Showing ||
                        mAdStatus == BaseInterstitialAd.AdStatus.Fail_Others ||
                        mAdStatus == BaseInterstitialAd.AdStatus.Failed_No_Fill ||
                        mAdStatus == BaseInterstitialAd.AdStatus.Failed_Internal_Error ||
                        mAdStatus == BaseInterstitialAd.AdStatus.Failed_Invalid_Request) {
                    result = true;
                } else if (mAdStatus == BaseInterstitialAd.AdStatus.Requesting) {
                    timeEnough = (System.currentTimeMillis() - mLastRequestAdTime)
                            > Threshold_RequestAd;
                    result = timeEnough;
                }
            }
        }
        ALog.i(TAG, "canRequestAd() - [" + result + "]"
                + ", mAdStatus [" + mAdStatus + "]"
                + ", adLoaded [" + adLoaded + "]"
                + ", isAutoCache [" + isAutoCache + "]"
                + ", timeEnough [" + timeEnough + "]");
        return result;
    }

    @Override
    public void onCreate(Activity act) {
    }

    /**
     * Each start of the hosting Activity is a chance to retry caching, still subject to
     * canRequestAd.
     */
    @Override
    public void onStart(Activity act) {
        if (canRequestAd()) {
            requestAd(act);
        }
    }

    @Override
    public void onResume(Activity act) {
    }

    @Override
    public void onPause(Activity act) {
    }

    @Override
    public void onStop(Activity act) {
    }

    @Override
    public void onDestroy(Activity act) {
    }

    /**
     * Back presses are never consumed here.
     */
    @Override
    public boolean handleOnBackPressed(Activity act) {
        return false;
    }
}
