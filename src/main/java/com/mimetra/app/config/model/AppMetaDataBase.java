/*
 * Holds an app's build-time switches as public fields that a subclass fills in initValue. init
 * runs that fill, and isDebug fills the application's own instance on demand so the debug flag can
 * be read before startup is done.
 */
package com.mimetra.app.config.model;

import android.content.Context;

import com.mimetra.app.BaseApplication;

/**
 * The flags a concrete app sets in initValue. ApplicationMetaInfo copies them at start.
 */
public abstract class AppMetaDataBase {
	public boolean mIsDebug;
	public boolean mShowDebugInfo;
	public boolean mDisableRemoteConfig;
	public int mDaemonTaskType;
	public boolean mIsAdBannerEnable;
	public boolean mIsHouseBannerAdEnable;
	public int mAutoShowInterstitialAd;
	public boolean mIsAdInterstitialEnable;
	public boolean mIsHousePopupAdEnable;
	public boolean mIsHouseAdBubble2ndEnable;
	public boolean mIsVideoAdEnable;
	public boolean mIsUnityVideoAdsEnable;
	public boolean mIsChartboostEnable;
	public boolean mIsOguryEnable;
	public boolean mIsFbAdEnable;
	public boolean mIsAppodealEnable;
	public boolean mIsPollfishEnable;
	public boolean mIsSurveyInAllPageEnable;
	public boolean mQuizStageMode;
	public int mTagRealProject;

	protected abstract void initValue(Context context);

	public void init(Context context) {
		initValue(context);
	}

	/**
	 * Reads the debug flag from the app's own metadata, for use before ApplicationMetaInfo.init.
	 */
	public static boolean isDebug(Context context) {
		// The application context must be a BaseApplication or the cast throws ClassCastException.
		// initValue runs again on every call, refilling the fields before mIsDebug is read.
		AppMetaDataBase metaData = ((BaseApplication) context.getApplicationContext()).getAppMetaData();
		metaData.init(context);
		return metaData.mIsDebug;
	}
}
