// Stand-in for Appodeal's AppodealCallbacks (ad service, not rebuilt): interstitial callbacks.
package com.appodeal.ads;

public interface AppodealCallbacks {
    void onAdLoaded(boolean isPrecache);

    void onAdFailedToLoad();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();
}
