/*
 * Appodeal SDK callbacks are forwarded to the AdMob CustomEventInterstitialListener of the newest
 * mediation request. Each event is also recorded as the adapter's mAdStatus, which canRequestAd
 * uses for throttling. Load, show and failure events set the status and notify the listener inside
 * one main-thread post. Click and close set the status right away, notify the listener through a
 * post, and then try a new cache request with the stored Activity.
 */
package com.mimetra.ad.adapter.impl.appodeal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.AppodealCallbacks;
import com.mimetra.ad.interstitial.BaseInterstitialAd;
import com.mimetra.util.ALog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class AppodealInterstitialForwarder implements AppodealCallbacks {
    final static String TAG = "AppodealInterstitialForwarder";
    static AppodealInterstitialForwarder instance = null;

    /**
     * Fetched again on every getInstance call, although AppodealAdapterImpl.getInstance returns
     * the same singleton each time.
     */
    private AppodealAdapterImpl appodealAdapter;

    private CustomEventInterstitialListener mAdListener;
    /**
     * The constructor does not set this. It is set only by getInstance when the context is an
     * Activity, and the casts in onAdClicked and onAdClosed depend on that.
     */
    private Context mContext;

    private AppodealInterstitialForwarder(Context context, AppodealEventInterstitial appodealEventInterstitial,
                                  CustomEventInterstitialListener customEventInterstitialListener) {
        this.mAdListener = customEventInterstitialListener;
        this.appodealAdapter = AppodealAdapterImpl.getInstance(context);
    }

    /**
     * Each call rebinds listener and adapter to the latest request, so callbacks reach only the
     * most recent mediation listener, and the context when it is an Activity, which the cache
     * requests after a click or close need. The appodealEventInterstitial argument is not kept.
     */
    public static AppodealInterstitialForwarder getInstance(Context context, AppodealEventInterstitial appodealEventInterstitial,
                                                    CustomEventInterstitialListener customEventInterstitialListener) {
        if (instance == null) {
            instance = new AppodealInterstitialForwarder(context, appodealEventInterstitial, customEventInterstitialListener);
        }

        if (context instanceof Activity) {
            instance.mContext = context;
        }
        instance.mAdListener = customEventInterstitialListener;
        instance.appodealAdapter = AppodealAdapterImpl.getInstance(context);
        return instance;
    }

    @Override
    public void onAdLoaded(final boolean isPrecache) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appodealAdapter.mAdStatus = BaseInterstitialAd.AdStatus.Loaded;
                ALog.i(TAG, "appodeal.Forwarder onAdLoaded(). AdStatus [" + appodealAdapter.mAdStatus + "]");
                mAdListener.onAdLoaded();
            }
        });
    }

    @Override
    public void onAdClicked() {
        // The status is set before canRequestAd runs, so LeftApp lets a new cache request through
        // when auto caching is off and nothing is loaded.
        appodealAdapter.mAdStatus = BaseInterstitialAd.AdStatus.LeftApp;
        ALog.i(TAG, "appodeal.Forwarder onAdClicked(). AdStatus [" + appodealAdapter.mAdStatus + "]");
        if (mAdListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mAdListener.onAdClicked();
                }
            });
        }

        if (appodealAdapter.canRequestAd()) {
            // requestAd needs an Activity, so this cast relies on mContext having been set from an
            // Activity context.
            appodealAdapter.requestAd((Activity) mContext);
        }
    }

    @Override
    public void onAdClosed() {
        // Closed is set first for the same reason as in onAdClicked: it makes the following
        // canRequestAd check pass.
        appodealAdapter.mAdStatus = BaseInterstitialAd.AdStatus.Closed;
        ALog.i(TAG, "appodeal.Forwarder onAdClosed(). AdStatus [" + appodealAdapter.mAdStatus + "]");
        if (mAdListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mAdListener.onAdClosed();
                }
            });
        }

        if (appodealAdapter.canRequestAd()) {
            appodealAdapter.requestAd((Activity) mContext);
        }
    }

    @Override
    public void onAdShown() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // canRequestAd counts Showing as a state that allows requests, so another ad can
                // be cached while one is on screen.
                appodealAdapter.mAdStatus = BaseInterstitialAd.AdStatus.Showing;
                ALog.i(TAG, "appodeal.Forwarder onAdShown(). AdStatus [" + appodealAdapter.mAdStatus + "]");
                mAdListener.onAdOpened();
            }
        });
    }

    @Override
    public void onAdFailedToLoad() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Every load failure is recorded as Failed_No_Fill, whatever its cause.
                appodealAdapter.mAdStatus = BaseInterstitialAd.AdStatus.Failed_No_Fill;
                ALog.i(TAG, "appodeal.Forwarder onAdFailedToLoad(). AdStatus [" + appodealAdapter.mAdStatus + "]");
                // The no-fill error code, matching the Failed_No_Fill status set above.
                mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
