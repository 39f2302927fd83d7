/*
 * Serves Facebook interstitials as an AdMob mediation custom event. requestInterstitialAd takes
 * the placement id from the server parameter, or from local config when that is absent. If enough
 * time has passed since the last Facebook interstitial request, it creates and loads an
 * InterstitialAd with a FacebookEventInterstitialForwarder as listener and records the time.
 * Otherwise it reports an error through the forwarder at once. showInterstitial later displays the
 * loaded ad, and onDestroy releases it.
 */
package com.mimetra.ad.adapter.impl.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.AdConfigUtil;
import com.mimetra.util.ALog;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class FacebookEventInterstitial implements CustomEventInterstitial {
	String TAG = FacebookEventInterstitial.class.getSimpleName();
	private com.facebook.ads.InterstitialAd interstitialAd;

	@Override
	public void onDestroy() {
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener,
			String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
		String ads_id = AdConfigUtil.getAdmobMediationParameter(serverParameter);
		if (ads_id == null) {
			ads_id = AdConfig.getFacebookAdInterstitialId(context);
		}
		

		ALog.i(TAG, "requestInterstitialAd(). Facebook AD, ad_id [" + ads_id + "], serverParameter [" 
						+ serverParameter + "]");

		FacebookEventInterstitialForwarder adListener = new FacebookEventInterstitialForwarder(context, listener);
		adListener.setMessage(null);

		if (AdConfig.isPassedRequestFacebookInterstitialAdInterval(context)) {
			interstitialAd = new InterstitialAd(context, ads_id);
			// Set the listener for the ad
			interstitialAd.setAdListener(adListener);
			// Request an ad
			interstitialAd.loadAd();
			AdConfig.recordLastRequestFacebookInterstitialTime(context);
		} else {
			String msg = "request Facebook AD too frequently, manully set 'no fill' to go to next "
						+ "mediation";
			adListener.setMessage(msg);
			
			// This throttled path passes INTERNAL_ERROR, which the forwarder maps to
			// ERROR_CODE_INTERNAL_ERROR and status Failed_Internal_Error.
			adListener.onError(null, com.facebook.ads.AdError.INTERNAL_ERROR);
		}

	}

	@Override
	public void showInterstitial() {
		// The ad is shown only if Facebook reports it loaded; otherwise nothing is shown and no
		// listener is called.
		boolean isLoaded = interstitialAd.isAdLoaded();
		ALog.i(TAG, "showInterstitial(). Facebook AD, interstitialAd loaded - " + isLoaded);
		if (isLoaded) {
			interstitialAd.show();
		}
		

	}

}
