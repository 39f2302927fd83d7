/*
 * Keeps one process-wide interstitial status, starting at Init; every change is logged with its
 * old and new state.
 */
package com.mimetra.ad.interstitial;

import com.mimetra.util.ALog;

/**
 * Holds the status of the mediated interstitial, set by the custom event forwarders.
 */
public class InterstitialMonetizationAd extends BaseInterstitialAd {
    static final String TAG = "InterstitialMonetizationAd";
    private static AdStatus sStatus = AdStatus.Init;

    public static void setStatus(AdStatus status) {
        ALog.i(TAG, "setStatus(), " + sStatus + " -> " + status);
        sStatus = status;
    }
}
