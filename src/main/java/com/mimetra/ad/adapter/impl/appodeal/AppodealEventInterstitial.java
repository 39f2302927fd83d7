/*
 * An AdMob mediation custom event answers interstitial requests from Appodeal's cache state. Each
 * request rebinds the shared forwarder to the newest mediation listener and makes sure the
 * Appodeal adapter is set up with that forwarder. It then reports loaded or failed from
 * Appodeal.isLoaded() at that moment, and after a failure it may start a new cache request so a
 * later request can succeed. Only Activity contexts are served: for any other context no result is
 * reported.
 */
package com.mimetra.ad.adapter.impl.appodeal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.Appodeal;
import com.mimetra.util.ALog;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class AppodealEventInterstitial implements CustomEventInterstitial {
    final static String TAG = "AppodealEventInterstitial";
    /**
     * Set only by a request made with an Activity context. showInterstitial uses it.
     */
    Activity mAct;

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestInterstitialAd(final Context context, CustomEventInterstitialListener customEventInterstitialListener,
                                      String serverParameter, MediationAdRequest mediationAdRequest, Bundle bundle) {
        final AppodealAdapterImpl appodealAdapter = AppodealAdapterImpl.getInstance(context);
        final AppodealInterstitialForwarder forwarder = AppodealInterstitialForwarder.getInstance(context, this, customEventInterstitialListener);
        boolean loaded = Appodeal.isLoaded();
        // Used only in the log line below.
        boolean precacheLoaded = Appodeal.isLoadedPrecache();
        ALog.i(TAG, "requestInterstitialAd()."
                + " Normal Ad Loaded [" + loaded + "]"
                + ", Precache Ad Loaded [" + precacheLoaded + "]"
                + ", context instanceof Activity [" + (context instanceof Activity) + "]");
        if (context instanceof Activity) {
            mAct = (Activity) context;
            AppodealAdapterImpl.getInstance(mAct).init(mAct, forwarder);
            if (loaded) {
                // The result is posted to the main looper, so the listener hears it after this
                // method returns. The forwarder then posts once more before calling the listener.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // onAdLoaded()
                        forwarder.onAdLoaded(false);
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // onAdFailedToLoad()
                        forwarder.onAdFailedToLoad();
                    }
                });
                // The failure has already been reported, so an ad cached by this request only
                // helps later requests.
                if (appodealAdapter.canRequestAd()) {
                    appodealAdapter.requestAd(mAct);
                }
            }
        }
    }

    @Override
    public void showInterstitial() {
        ALog.i(TAG, "showInterstitial(), isLoaded [" + Appodeal.isLoaded() + "]");
        // When nothing is loaded, this does nothing and sends no callback to the mediation
        // listener.
        if (Appodeal.isLoaded()) {
            Appodeal.showBanner(mAct);
        }
    }
}
