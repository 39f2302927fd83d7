/*
 * Serves Facebook banner ads as an AdMob mediation custom event. requestBannerAd takes the
 * placement id from the mediation server parameter, or from local config when that is absent. If
 * the last Facebook banner request was long enough ago, it loads a Facebook AdView; otherwise it
 * reports a synthetic no-fill so mediation moves on. A FacebookEventBannerForwarder turns Facebook
 * callbacks into AdMob banner listener calls, and onDestroy releases the view made by the last
 * request.
 */
package com.mimetra.ad.adapter.impl.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.AdConfigUtil;
import com.mimetra.util.ALog;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class FacebookEventBanner implements CustomEventBanner {
    static final String TAG = "FacebookEventBanner";
    /**
     * Replaced on each request that passes the interval check, and kept so onDestroy can release
     * it.
     */
    private AdView mAdView;

    public FacebookEventBanner() {

    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener listener,
                                String serverParameter, AdSize size, MediationAdRequest mediationAdRequest,
                                Bundle customEventExtras) {
        String ads_id = AdConfigUtil.getAdmobMediationParameter(serverParameter);
        if (ads_id == null) {
            // ads_id not set in AdMob Admin Console, pick from local config.
            ads_id = AdConfig.getFacebookAdBannerId(context);
        }

        ALog.i(TAG, "requestBannerAd(). Facebook AD, ad_id [" + ads_id + "], serverParameter ["
                + serverParameter + "]");

        // The forwarder is built before the new view exists, so setAdView below must run before
        // loadAd; otherwise onAdLoaded would hand AdMob the previous view or null.
        FacebookEventBannerForwarder adListener = new FacebookEventBannerForwarder(context,
                listener, mAdView);
        adListener.setMessage(null);

        if (AdConfig.isPassedRequestFacebookBannerAdInterval(context)) {
            mAdView = new AdView(context, ads_id, com.facebook.ads.AdSize.BANNER_320_50);

            adListener.setAdView(mAdView);

            // Set the listener for the ad
            mAdView.setAdListener(adListener);
            // Request an ad
            mAdView.loadAd();
            // The time is recorded only on a real load, so throttled calls do not push the next
            // allowed request further out.
            AdConfig.recordLastRequestFacebookBannerTime(context);
        } else {

            String msg = "request Facebook AD too frequently, manully set 'no fill' to go to next "
                    + "mediation";
            adListener.setMessage(msg);
            adListener.onError(null, com.facebook.ads.AdError.NO_FILL);
        }


    }
}
