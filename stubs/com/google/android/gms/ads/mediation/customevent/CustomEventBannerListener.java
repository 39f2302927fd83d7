// Stand-in for Google Mobile Ads' CustomEventBannerListener (ad service, not rebuilt).
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

/**
 * Lacks the real listener's onAdOpened, onAdClosed and onAdLeftApplication.
 */
public interface CustomEventBannerListener {
    void onAdLoaded(View view);

    void onAdClicked();

    void onAdFailedToLoad(int errorCode);
}
