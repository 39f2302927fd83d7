package com.mimetra.ad;

import ad.util.googleplayservices.AdUtil;

import android.app.Activity;

import com.mimetra.R;
import com.mimetra.app.config.ConfigManager;
import com.mimetra.content.GlobalSettings;
import com.mimetra.util.ALog;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps one AdMob interstitial per activity. It tracks two things: whether a loaded ad is waiting
 * to be shown (mIsAdAvailable), and whether a load is pending (mLoadingAd) and when that load
 * started.
 */
public class AdmobInterstitialAdHandler {
	static final String TAG = "AdmobInterstitialAdHandler";
	private InterstitialAd mInterstitial;
	private boolean mIsAdAvailable = false;
	private Activity mAct;
	private boolean mLoadingAd = false;
	private long mLastLoadAdTime = 0L;
	
	
	public AdmobInterstitialAdHandler(Activity act){
		this.mAct = act;
		this.mLoadingAd = false;
	}

	
	/**
	 * With isCheckLoadIntervalTime set, this returns false until the configured interval has
	 * passed since the stored last-ad time. For example, with an interval of 60000 and a last ad
	 * 45000 ms ago, it returns false without touching the ad. loadInterstitialAd must have run
	 * first, because mInterstitial is only created there.
	 */
	public boolean showAd(boolean isCheckLoadIntervalTime) {
		boolean isShowAd = false;
		if(isCheckLoadIntervalTime) {
			long loadIntervalTime = AdConfig.getIntervalLoad3rdPartyAd(mAct);
			// A failed load stores 0 as the last time. The difference is then the current epoch
			// millis, so the interval check passes.
			long passedTimeSinceLastShowAd =System.currentTimeMillis() - SettingsCommonUtil.getInterstitialLastLoadTime(mAct);
			if((passedTimeSinceLastShowAd<loadIntervalTime)){
				ALog.i(TAG, "showAd(), interval passed - false, interval - "+loadIntervalTime+", passedTimeSinceLastShowAd - "+passedTimeSinceLastShowAd);
				
				return isShowAd;
			}else{
				ALog.i(TAG, "showAd(), interval passed - true, interval - "+loadIntervalTime+", passedTimeSinceLastShowAd - "+passedTimeSinceLastShowAd);
			}
		}		
		if(mInterstitial.isLoaded()){
			mInterstitial.show();
			// A shown ad is spent, so isAdAvailable stays false until the next onAdLoaded.
			mIsAdAvailable = false;
			/* Record the last time when shows Ad. 
			 * Configure ad's show time interval, should utilize this time to calculate! So record it.
			 * */
			SettingsCommonUtil.setInterstitialLastLoadTime(mAct, System.currentTimeMillis(), "AdmobInterstitialAdHandler.showAd()");
			/* Record the last ad-type */
			SettingsCommonUtil.setLastPopupAdType(mAct, "popup_ad_type_admob_interstitial");
			if(ALog.PopupAdDebugable)ALog.i(TAG, "showAd - successfully");
			isShowAd=true;
		}
		else{
			if(ALog.PopupAdDebugable)ALog.i(TAG, "showAd - ad is not loaded");
		}
		return  isShowAd;
	}
	
	
	/**
	 * Each call replaces mInterstitial with a fresh instance and marks a load as pending. With
	 * isShowAdAutomatically true, the ad shows itself in onAdLoaded and is never reloaded by the
	 * listener.
	 */
	public void loadInterstitialAd(boolean isShowAdAutomatically) {
		String adId = getAdmobIntstAdId();
		mInterstitial = AdUtil.createInterstitialAd(mAct);
		mInterstitial.setAdUnitId(adId);
		AdRequest adRequest = AdUtil.createAdRequest();
		mInterstitial.loadAd(adRequest);
		mInterstitial.setAdListener(new AdListenerImpl(adRequest, isShowAdAutomatically)); 
		markLoadingAdNow();
	}
	
	public boolean isAdAvailable() {
		if(ALog.PopupAdDebugable)ALog.i(TAG, "isAdAvailable - "+mIsAdAvailable);
		return mIsAdAvailable;
	}
	
	/**
	 * A pending load blocks a new one unless it started at least 3600000 ms (one hour) ago. A
	 * loaded ad that is still waiting also blocks. Otherwise loading is allowed.
	 */
	public boolean canLoadAdNow() {
		boolean result = true;
		final long now = System.currentTimeMillis();
		long passTimeSinceLastLoading = now - this.mLastLoadAdTime;
		
		/* a pending load older than one hour is treated as stale */
		if(this.mLoadingAd
				&& passTimeSinceLastLoading>=3600000L){
			result = true;
			if(ALog.PopupAdDebugable)ALog.i(TAG, "canLoadAdNow() - "+result+", reason: mLoadingAd - true, passTime >= Threshold_To_Load_Ad_Again");
		}else if(this.mLoadingAd){
			result = false;
			if(ALog.PopupAdDebugable)ALog.i(TAG, "canLoadAdNow() - "+result+", reason: mLoadingAd - true, passTime < Threshold_To_Load_Ad_Again - ");
		}else if(isAdAvailable()){//there is a loaded ad
			result = false;
			if(ALog.PopupAdDebugable)ALog.i(TAG, "canLoadAdNow() - "+result+", reason: isAdAvailable() - true");
		}else{
			result = true;
			if(ALog.PopupAdDebugable)ALog.i(TAG, "canLoadAdNow() - "+result+", mLoadingAd - "+this.mLoadingAd+", isAdAvailable() - "+isAdAvailable());
		}

		return result;
	}
	
	private void markLoadingAdNow()  {
		this.mLoadingAd = true;
		this.mLastLoadAdTime = System.currentTimeMillis();
	}
	
	/**
	 * Setting the time back to 0 keeps the one-hour stale rule from acting on a load that has
	 * finished.
	 */
	private void markOkToLoadAdAgain() {
		this.mLoadingAd = false;
		this.mLastLoadAdTime = 0;
	}
	
	
	/**
	 * Precedence is remote config over GlobalSettings over the resource string. The resource
	 * string is used only when GlobalSettings has no value.
	 */
	private String getAdmobIntstAdId() {
		String usedThePositon = null;
		String id = GlobalSettings.getStringSetting(mAct, "tag_interstitial_ad_admob_id");
		if(id==null){
			id = mAct.getText(R.string.ad_interstitial_admob_id).toString();
			usedThePositon = "[resource-string]";
		}
		
		/*
		 * get id from remote config
		 * */
		String configId = ConfigManager.getValidAdmobInterstitialId(mAct);
		if(configId != null ){
			id = configId;
			usedThePositon = "[remote-config-json]";
		}
		
		ALog.i(TAG, "PopupAd -- Get the final admob interstital id - "+id+", position - "+usedThePositon);
		// Throwing here stops the placeholder id from ever being sent in a request.
		if(id!=null && id.equals("fake_admob_interstitial_id")){
			/* the publish id is invalid!! please configure the right id thru the res/strings.xml file, the key string is ad_interstitial_admob_id */
			throw new IllegalStateException("Error! You have not config the Admob Interstitial Publish id");
		}
		return id;
	}

	
	/**
	 * Used only for logging; codes not listed map to "NA".
	 */
	private static String getErrorInfo(int errCode) {
		String info = "NA";
		if(errCode==AdRequest.ERROR_CODE_INTERNAL_ERROR)
			info = "ERROR_CODE_INTERNAL_ERROR";
		else if(errCode==AdRequest.ERROR_CODE_INVALID_REQUEST)
			info = "ERROR_CODE_INVALID_REQUEST";
		else if(errCode==AdRequest.ERROR_CODE_NETWORK_ERROR)
			info = "ERROR_CODE_NETWORK_ERROR";
		else if(errCode==AdRequest.ERROR_CODE_NO_FILL)
			info = "ERROR_CODE_NO_FILL";
		return info;
	}
    /**
     * Every callback except onAdLoaded records the last ad time and type and clears the
     * pending-load flag, so canLoadAdNow allows a new load.
     */
    class AdListenerImpl extends AdListener{
		AdRequest mAdReq = null;
		boolean automShowAd = false;
		public AdListenerImpl(AdRequest adRequest, boolean isShowAdAutomatically){
			mAdReq = adRequest;
			automShowAd = isShowAdAutomatically;
		}
		@Override
        public void onAdClosed() {
			if(ALog.PopupAdDebugable)ALog.d(TAG, "PopupAd -- onAdClosed()");
			/* Record the last time when shows Ad. 
			 * Configure ad's show time interval, should utilize this time to calculate! So record it.
			 * */
			SettingsCommonUtil.setInterstitialLastLoadTime(mAct, System.currentTimeMillis(), "AdListenerImpl.onAdClosed()");
			/* Record the last ad-type */
			SettingsCommonUtil.setLastPopupAdType(mAct, "popup_ad_type_admob_interstitial");
			markOkToLoadAdAgain();
			// Reload only in manual mode. In auto-show mode a reload would pop another ad right
			// after this one closes.
			if(!automShowAd)
				loadInterstitialAd(automShowAd);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
        	// Storing 0 as the last time lets the next interval check in showAd pass immediately.
        	// The ad type falls back to the house ad.
        	ALog.w(TAG, "PopupAd -- onAdFailedToLoad(), errorCode - "+errorCode+", errorInfo - "+getErrorInfo(errorCode)+", clear the last-load-interstitial-ad-time and ad-type");
			/* Clear the last time when shows Ad. */
			SettingsCommonUtil.setInterstitialLastLoadTime(mAct, 0, "AdListenerImpl.onAdFailedToLoad()");
			/* Record the last ad-type */
			SettingsCommonUtil.setLastPopupAdType(mAct, "popup_ad_type_house_ad");
			// The retry happens only while the device has network, so there is no retry loop
			// offline.
			markOkToLoadAdAgain();
			/* Load the admob interstitial Ad again!*/
			if(!automShowAd && NetworkUtil.haveInternet(mAct))
				loadInterstitialAd(automShowAd);
		}

        @Override
        public void onAdLeftApplication() {
			if(ALog.PopupAdDebugable)ALog.d(TAG, "PopupAd -- onAdLeftApplication()");
			/* Record the last time when shows Ad. 
			 * Configure ad's show time interval, should utilize this time to calculate! So record it.
			 * */
			SettingsCommonUtil.setInterstitialLastLoadTime(mAct, System.currentTimeMillis(), "AdListenerImpl.onAdLeftApplication()");
			/* Record the last ad-type */
			SettingsCommonUtil.setLastPopupAdType(mAct, "popup_ad_type_admob_interstitial");
			markOkToLoadAdAgain();
			if(!automShowAd)
				loadInterstitialAd(automShowAd);
	    }

        @Override
        public void onAdOpened() {
        	if(ALog.PopupAdDebugable)ALog.d(TAG, "PopupAd -- onAdOpened()");
        	if(ALog.PopupAdDebugable)ALog.d(TAG, "PopupAd -- onAdOpened(), contentURL "+mAdReq.getContentUrl());
        	/* Record the last time when shows Ad. 
			 * Configure ad's show time interval, should utilize this time to calculate! So record it.
			 * */
			SettingsCommonUtil.setInterstitialLastLoadTime(mAct, System.currentTimeMillis(), "AdListenerImpl.onAdOpened()");
			/* Record the last ad-type */
			SettingsCommonUtil.setLastPopupAdType(mAct, "popup_ad_type_admob_interstitial");
			// Opening clears the pending flag but does not reload; reloading waits for close or
			// for leaving the app.
			markOkToLoadAdAgain();
		}
        @Override
        public void onAdLoaded() {
        	if(ALog.PopupAdDebugable)ALog.d(TAG, "PopupAd -- onAdLoaded()");
        	// In auto mode the ad is shown at once, so no ad is left waiting.
        	if(automShowAd){
            	mInterstitial.show();
            	mIsAdAvailable = false;
        	}else{
        		mIsAdAvailable = true;
        	}
        }
		
	};
}
