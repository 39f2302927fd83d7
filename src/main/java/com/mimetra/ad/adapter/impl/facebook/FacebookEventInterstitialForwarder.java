/*
 * Relays Facebook interstitial callbacks to an AdMob CustomEventInterstitialListener and mirrors
 * each event into the shared InterstitialMonetizationAd status: Loaded, Showing, LeftApp, Closed,
 * or a failure status. The text set by setMessage appears only in error logging. The loaded
 * callback alone is posted to the main looper; the others call the listener on the calling thread.
 */
package com.mimetra.ad.adapter.impl.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.mimetra.ad.interstitial.BaseInterstitialAd;
import com.mimetra.ad.interstitial.BaseInterstitialAd.AdStatus;
import com.mimetra.ad.interstitial.InterstitialMonetizationAd;
import com.mimetra.util.ALog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class FacebookEventInterstitialForwarder implements InterstitialAdListener {
	static final String TAG = FacebookEventInterstitialForwarder.class.getSimpleName();
	private CustomEventInterstitialListener mAdListener;
	private String mMsg;

	public FacebookEventInterstitialForwarder(Context context, CustomEventInterstitialListener adListener) {
		this.mAdListener = adListener;
	}

	public void setMessage(String msg) {
		this.mMsg = msg;
	}
	
	@Override
	public void onAdLoaded(Ad ad) {
		ALog.i(TAG, "onAdLoaded().");
		
		// Posting queues AdMob's onAdLoaded to run later on the main thread, so the status below
		// is normally already Loaded by the time it runs.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mAdListener.onAdLoaded();
			}
		});
		
		InterstitialMonetizationAd.setStatus(AdStatus.Loaded);
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		ALog.d(TAG, "onInterstitialDismissed().");
		mAdListener.onAdClosed();
		InterstitialMonetizationAd.setStatus(AdStatus.Closed);
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		ALog.i(TAG, "onInterstitialDisplayed().");
		mAdListener.onAdOpened();
		
		InterstitialMonetizationAd.setStatus(AdStatus.Showing);

	}

	@Override
	public void onAdClicked(Ad ad) {
		ALog.i(TAG, "onAdClicked().");
		mAdListener.onAdClicked();
		InterstitialMonetizationAd.setStatus(AdStatus.LeftApp);
	}

	@Override
	public void onError(Ad ad, AdError error) {
		ALog.i(TAG, "onError(). error [" + error.getErrorMessage() + "], message [" 
				+ mMsg + "]");
		// Each Facebook error maps to both an AdMob code and a status. Unknown errors keep the
		// internal-error code and get Failed_Internal_Error, so every branch overwrites the
		// Fail_Others default.
		int errorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
		AdStatus adStatus = BaseInterstitialAd.AdStatus.Fail_Others;
		if (error == AdError.NO_FILL) {
			errorCode = AdRequest.ERROR_CODE_NO_FILL;
			adStatus = AdStatus.Failed_No_Fill;			
		} else if (error == AdError.INTERNAL_ERROR) {
			errorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
			adStatus = AdStatus.Failed_Internal_Error;
		} else if (error == AdError.LOAD_TOO_FREQUENTLY) {
			errorCode = AdRequest.ERROR_CODE_INVALID_REQUEST;
			adStatus = AdStatus.Failed_Invalid_Request;
		} else if (error == AdError.NETWORK_ERROR) {
			errorCode = AdRequest.ERROR_CODE_NETWORK_ERROR;
			adStatus = AdStatus.Failed_Network_Error;
		} else if (error == AdError.SERVER_ERROR) {
			errorCode  = AdRequest.ERROR_CODE_INTERNAL_ERROR;
			adStatus = AdStatus.Failed_Internal_Error;
		} else {
			adStatus = AdStatus.Failed_Internal_Error;
		}
		mAdListener.onAdFailedToLoad(errorCode);
		
		// The status changes only after the listener returns, so anything reading it inside
		// onAdFailedToLoad sees the previous value.
		InterstitialMonetizationAd.setStatus(adStatus);
	}

}
