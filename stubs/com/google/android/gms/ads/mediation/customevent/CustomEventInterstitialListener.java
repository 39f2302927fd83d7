// Stand-in for Google Mobile Ads' CustomEventInterstitialListener (ad service, not rebuilt).
package com.google.android.gms.ads.mediation.customevent;

/**
 * Lacks the real listener's onAdLeftApplication.
 */
public interface CustomEventInterstitialListener {
    void onAdLoaded();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);
}
