/*
 * Adapts Facebook banner callbacks to an AdMob CustomEventBannerListener. On load it passes on
 * whichever view was last given through the constructor or setAdView. The text set by setMessage
 * is used only in the error log line.
 */
package com.mimetra.ad.adapter.impl.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.mimetra.util.ALog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class FacebookEventBannerForwarder implements AdListener {
	String TAG = FacebookEventBannerForwarder.class.getSimpleName();
	private CustomEventBannerListener mAdListener;
	private AdView mAdView;
	private String mMsg;
	
	public FacebookEventBannerForwarder(Context context, CustomEventBannerListener adListener, AdView adView) {
		this.mAdListener = adListener;
		this.mAdView = adView;
	}
	
	public void setAdView(AdView adView) {
		this.mAdView = adView;
	}
	
	public void setMessage(String msg) {
		this.mMsg = msg;
	}
	
	@Override
	public void onAdLoaded(Ad ad) {
		ALog.i(TAG, "onAdLoaded().");
		mAdListener.onAdLoaded(mAdView);
	}

	@Override
	public void onAdClicked(Ad ad) {
		ALog.i(TAG, "onAdClicked().");
		mAdListener.onAdClicked();
	}

	@Override
	public void onError(Ad ad, AdError error) {
		ALog.i(TAG, "onError(). error [" + error.getErrorMessage() + "], message [" 
				+ mMsg + "]");
		// Facebook errors become AdMob codes: NO_FILL becomes no fill, NETWORK_ERROR becomes
		// network error and LOAD_TOO_FREQUENTLY becomes invalid request. INTERNAL_ERROR,
		// SERVER_ERROR and any other error become internal error. For example, the banner's
		// throttled path passes NO_FILL, so AdMob receives ERROR_CODE_NO_FILL.
		int errorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
		if (error == AdError.NO_FILL) {
			errorCode = AdRequest.ERROR_CODE_NO_FILL;
		} else if (error == AdError.INTERNAL_ERROR) {
			errorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
		} else if (error == AdError.LOAD_TOO_FREQUENTLY) {
			errorCode = AdRequest.ERROR_CODE_INVALID_REQUEST;
		} else if (error == AdError.NETWORK_ERROR) {
			errorCode = AdRequest.ERROR_CODE_NETWORK_ERROR;
		} else if (error == AdError.SERVER_ERROR) {
			errorCode  = AdRequest.ERROR_CODE_INTERNAL_ERROR;
		}
		mAdListener.onAdFailedToLoad(errorCode);
	}

}
