/*
 * Loads an app's static configuration once, from the manifest's meta-data bundle and a supplied
 * AppMetaDataBase, into static fields. It then checks that the manifest, the classpath and the
 * BaseApplication's ad adapters agree with the enabled features. init must run before most getters
 * give meaningful answers: until then the cached API-level flag is false and the feature flags
 * keep their field defaults. Most ad-network getters combine a manifest flag with
 * isSupportGooglePlayServices, and several also combine it with ConfigManager's remote values.
 * Validation failures leave init as InitValidateException, which aborts startup.
 */
package com.mimetra.content;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mimetra.ad.AdConfig;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.ConfigLoader;
import com.mimetra.app.config.ConfigManager;
import com.mimetra.app.config.model.AppMetaDataBase;
import com.mimetra.tasks.DaemonTask;
import com.mimetra.tasks.InitValidateException;
import com.mimetra.tasks.notification.NotificationInfo;
import com.mimetra.tasks.notification.NotificationSettings;
import com.mimetra.util.ALog;
import com.mimetra.util.SettingsCommonUtil;

import java.util.TimeZone;

/**
 * All state is static and there are no instances, so every caller shares the values written by the
 * first successful init.
 */
public class ApplicationMetaInfo {

	static final String TAG = "ApplicationMetaInfo";

	// AdWhirl key define
	public static final String TAG_ADWHIRL_KEY = "ADWHIRL_KEY";

	public static final String TAG_DEFAULT_AD_URL = "default_ad_url";
	
	public static final String TAG_PLATFORM_VERSION = "platform_version";
	public static final String TAG_PLATFORM_SEVER = "platform_sever";
	
	/**
	 * These promo keys are only exposed for other classes to look up in the bundle; init reads the
	 * error-server, platform and default-ad-url keys declared around them.
	 */
	public static final String TAG_Promo_App_Pop_Type_Activity_Name = "promo_popup_type_activity_name";
	public static final String TAG_Promo_App_Pop_Type_Popup_Interval = "promo_popup_type_popup_interval";
	public static final String TAG_Promo_App_Pop_Type_Activity_Name_2 = "promo_popup_type_activity_name_2";
	public static final String TAG_Promo_App_Pop_Type_Popup_Interval_2 = "promo_popup_type_popup_interval_2";
	public static final String TAG_ERROR_SEVER_APP_1 = "error_report_sever_app_1";
	public static final String TAG_ERROR_SEVER_APP_2 = "error_report_sever_app_2";
	
	// =======================
	// Values below should be read from manifest.xml
	private static final String TAG_APP_ID = "app_id";

	private static final String TAG_IS_DEBUG = "is_debug";

	private static final String TAG_SHOW_DEBUG_INFO = "show_debug_info";
	
	private static final String TAG_QUIZ_STAGE_MODE = "quiz_stage_mode";
	
	private static final String TAG_IS_AMAZON_APP = "is_amazon_app";
	
	private static final String TAG_IS_AWARD_RATE_ENABLE = "is_award_rate_enable";
	
	private static final String TAG_IS_AD_BANNER_CONFIGURABLE = "is_ad_banner_configurable";
	
	// Google Play Services setting 
	private static final String TAG_IS_Support_GooglePlay_Services = "is_support_googleplay_services";
	
	/**
	 * Chosen by getMarketLinkPrefix and getWebMarketLinkPrefix; Amazon builds use the same Amazon
	 * prefix for both.
	 */
	private static final String WEB_STORE_URL_GOOGLE = "http://play.google.com/store/apps/details?id=";
	private static final String STORE_URL_GOOGLE = "market://details?id=";
	private static final String STORE_URL_AMAZON = "http://www.amazon.com/gp/mas/dl/android?p=";

	/**
	 * Assigned only when IsOguryEnable is true, so it stays null otherwise; validateAdConfig fails
	 * init if Ogury is enabled and this is still null.
	 */
	private static String tempOguryKey = null;
	
	/**
	 * These defaults hold until a successful init overwrites every flag from here down to
	 * IsSupportGooglePlayServices, either from metaData or from the bundle.
	 */
	private static boolean IsAmazonApp = false;
	private static boolean IsAdInterstitialEnable = true;
	private static boolean IsAdBannerConfigurable = false;
	private static boolean IsAdBannerEnable = false;
	private static boolean IsHouseBannerAdEnable = true;
	private static boolean IsHousePopupAdEnable = true;
	private static boolean IsHouseAdBubble2ndEnable = false;
	private static boolean IsVideoAdEnable = false;
	private static boolean IsUnityVideoAdsEnable = false;
	private static boolean IsChartboostEnable = false;
	private static boolean IsOguryEnable = false;
	private static boolean IsFbAdEnable = false;
	private static boolean IsAppodealEnable = false;
	private static boolean IsSurveyInAllPageEnable = false;
	private static boolean IsPollfishEnable = false;
	
	private static boolean IsQuizStageMode = false;
	
	private static boolean IsAwardRateEnable = false;
	
	private static boolean IsSupportGooglePlayServices = false;

	/**
	 * Values for DaemonTaskType; anything other than None makes validateIfNotificationInfoSet
	 * require both notification icons.
	 */
	public static final int TAG_Daemon_Task_Type_None = 0;
	public static final int TAG_Daemon_Task_Type_Simple = 1;
	public static final int TAG_Daemon_Task_Type_Complex = 2;
	
	private static int DaemonTaskType = TAG_Daemon_Task_Type_None;

	/**
	 * When true, isAdBannerEnable on API 9+ ignores the remote banner flag and uses only
	 * IsAdBannerEnable.
	 */
	private static boolean DisableRemoteConfig = false;
	
	/**
	 * Zero means unset; validateAdConfig fails init on 0, but only on API 9+, because it returns
	 * early below that.
	 */
	private static int AutoShowInterstitialAd = 0; // this is an int value rather than boolean
	
	public static String AppId;
	public static int AppVersionCode;
	/**
	 * -1 marks the cache in getAppVersionCodeWithoutPrefix as not yet computed.
	 */
	public static int AppVersionCodeWithoutPrefix = -1;
	public static String AppVersionName;
	/**
	 * Read through isDebug, which falls back to AppMetaDataBase while init has not completed.
	 */
	private static boolean IsDebug = false;

	public static boolean ShowDebugInfo;

	public static String AndroidId;
	public static String CountryLocale;
	public static String CountryTel;
	public static String AppLang;
	public static String AppTimezone;
	
	public static String AdWhirlKey;
	/**
	 * Holds -1 when the manifest lacks the gms version entry;
	 * validateConditionsForGooglePlayServices rejects that when Play Services support is on.
	 */
	public static int GoolePlayGmsVersion;
	
	public static String PlatformVersion;
	public static String PlatformSever;
	public static String DefaultAdUrl;
	
	public static AppMetaDataBase AppMetaData;

	/**
	 * Set true only at the end of a fully validated init; a NameNotFoundException leaves it false,
	 * so a later init call tries again.
	 */
	public static boolean HasInit = false;
	
	public static String ErrorReportSeverApp_1;
	public static String ErrorReportSeverApp_2;
	
	/**
	 * Store it since this value should never be changed at runtime.
	 */
	private static boolean isAndroidLaterThanGingerBread = false;

	/**
	 * Fills every static field and then runs validateConfig; the fields must be filled first
	 * because the validators read them through the getters below.
	 */
	public static void init(BaseApplication application, AppMetaDataBase metaData) {
		// Returns at once after a successful run, so the first metaData passed in stays in effect
		// and later calls cannot replace it.
		if (HasInit) {
			return;
		}
		Context ctx = application.getApplicationContext();
		// Computed before anything else because the ad checks in validateConfig read this cached
		// flag through isAndroidLaterThanGingerBread(Context).
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			isAndroidLaterThanGingerBread = true;
		} else {
			isAndroidLaterThanGingerBread = false;
		}		
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			AppMetaData = metaData;
			// metaData.init runs before its fields are copied below, so the copies see the
			// initialised values rather than the constructor defaults.
			metaData.init(ctx);

			// Most flags come from metaData, while the bundle supplies app_id, the Amazon,
			// banner-configurable, award-rate and Play Services flags, and the server strings. If
			// the bundle is null these calls throw, and init reports that as
			// InitValidateException.
			Bundle bundle = ai.metaData;
			AppId = bundle.getString(TAG_APP_ID);
			IsDebug = metaData.mIsDebug;
			IsAmazonApp = bundle.getBoolean(TAG_IS_AMAZON_APP);
			DaemonTaskType = metaData.mDaemonTaskType;
			IsAdBannerEnable = metaData.mIsAdBannerEnable;
			IsHouseBannerAdEnable = metaData.mIsHouseBannerAdEnable;
			IsAdInterstitialEnable = metaData.mIsAdInterstitialEnable;
			IsHousePopupAdEnable = metaData.mIsHousePopupAdEnable;
			IsHouseAdBubble2ndEnable = metaData.mIsHouseAdBubble2ndEnable;
			ShowDebugInfo = metaData.mShowDebugInfo;
			// Set early so the debug logging inside validateConfig follows the show_debug_info
			// setting.
			ALog.Debugable = ShowDebugInfo;
			IsQuizStageMode = metaData.mQuizStageMode;
			IsVideoAdEnable = metaData.mIsVideoAdEnable;
			IsUnityVideoAdsEnable = metaData.mIsUnityVideoAdsEnable;
			IsChartboostEnable = metaData.mIsChartboostEnable;
			IsOguryEnable = metaData.mIsOguryEnable;
			if (IsOguryEnable) {
				// presage_key may be stored as a string or as an int in the manifest
				try {
					tempOguryKey = bundle.getString("presage_key");
					if (tempOguryKey == null) {
						// -1 is the absent default here, so a key actually stored as -1 counts as
						// missing and leaves tempOguryKey null.
						int tmpKey = bundle.getInt("presage_key", -1);
						if (tmpKey != -1) {
							tempOguryKey = String.valueOf(tmpKey);
						}
					}
				} catch(ClassCastException e) {
					// Fallback path taking the key as an int when the string read throws a
					// ClassCastException.
					tempOguryKey = String.valueOf(bundle.getInt("presage_key"));
				}
			}
			IsFbAdEnable = metaData.mIsFbAdEnable;
			IsAppodealEnable = metaData.mIsAppodealEnable;
			IsSurveyInAllPageEnable = metaData.mIsSurveyInAllPageEnable;
			IsPollfishEnable = metaData.mIsPollfishEnable;
			DisableRemoteConfig = metaData.mDisableRemoteConfig;
			AutoShowInterstitialAd = metaData.mAutoShowInterstitialAd;

			IsAdBannerConfigurable = bundle.getBoolean(TAG_IS_AD_BANNER_CONFIGURABLE);
			IsAwardRateEnable = bundle.getBoolean(TAG_IS_AWARD_RATE_ENABLE);
			IsSupportGooglePlayServices = bundle.getBoolean(TAG_IS_Support_GooglePlay_Services);
			// If you enable IsSupportGooglePlayServices to true,
			// then you have to enable com.google.android.gms.version
			GoolePlayGmsVersion = bundle.getInt("com.google.android.gms.version", -1);
			PlatformVersion = bundle.getString(TAG_PLATFORM_VERSION);
			PlatformSever = bundle.getString(TAG_PLATFORM_SEVER);
			ErrorReportSeverApp_1 = bundle.getString(ApplicationMetaInfo.TAG_ERROR_SEVER_APP_1);
			ErrorReportSeverApp_2 = bundle.getString(ApplicationMetaInfo.TAG_ERROR_SEVER_APP_2);
			DefaultAdUrl = bundle.getString(TAG_DEFAULT_AD_URL);
			AndroidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			// versionCode and versionName come from two separate lookups of the same package info.
			AppVersionCode = ctx.getPackageManager().getPackageInfo(ctx.getApplicationInfo().packageName, PackageManager.GET_META_DATA).versionCode;
			AppVersionName = ctx.getPackageManager().getPackageInfo(ctx.getApplicationInfo().packageName, PackageManager.GET_META_DATA).versionName;
			CountryLocale = ctx.getResources().getConfiguration().locale.getCountry();
			TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
			CountryTel = tm.getSimCountryIso();
			AppLang = ctx.getResources().getConfiguration().locale.getLanguage();
			AppTimezone = TimeZone.getDefault().getID();

			// Runs before HasInit is set, so any validation failure leaves HasInit false.
			validateConfig(application);
			
			ALog.init(ctx);
			HasInit = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ALog.e(TAG, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ALog.e(TAG, e.getMessage());
			throw new InitValidateException(e.getMessage());
		}
	}

	/**
	 * Before init completes, each call re-reads the value from AppMetaDataBase and stores it;
	 * after init it returns the value init copied from metaData.
	 */
	public static boolean isDebug(Context context) {
		if (!HasInit) {
			IsDebug = AppMetaDataBase.isDebug(context);
		}
		return IsDebug;
	}
	
	/**
	 * Runs the checks in the listed order and stops at the first exception; step 7 ignores the
	 * version code it returns and is called only for its format check.
	 */
	private static void validateConfig(BaseApplication application) {
		Context ctx = application.getApplicationContext();
		// 1. check If Admob version matches api level
		validateIfAdmobVersionMatchesApiLevel(ctx);
		// 2. check Google Play Service and AdActivity config
		validateConditionsForGooglePlayServices(ctx);
		// 3. Check notification config
		validateIfNotificationInfoSet(ctx);
		// 4. check if all receivers exist
		validateReceiverExist(ctx);
		// 5. check if Vungle's config is correct
		validateVideoAdEnableConfig(ctx);
		// 6. check if all ad library's Activity has been set
		validateAdConfig(application);
		// 7. get & check versioncode in manifest
		getManifestVersionCode(ctx);
		// 8. a release build must not use a test remote config postfix
		if (!IsDebug) {
			// Applies only to non-debug builds; for example, a postfix ending in "test" makes a
			// release init fail, while a debug build accepts it.
			if (ConfigLoader.Remote_App_Config_Postfix.endsWith("test")) {
				throw new InitValidateException("ConfigLoader.Remote_App_Config_Postfix is end with 'test', which is not valid.");
			}
		}
	}

	/**
	 * Compares two stored open counters. For example, 3 app opens with 0 launcher opens throws,
	 * while 1 app open with 0 launcher opens passes, because the first open is exempt.
	 */
	private static void validateOtherConfig(BaseApplication application) {
		// check open_launcher_activity
		Context ctx = application.getApplicationContext();
		int openAppCount = SettingsCommonUtil.getAppOpenTimes(ctx);
		int openLauncherCount = SettingsCommonUtil.getLaunchActivityOpenTimes(ctx);
		ALog.i(TAG, "validateOtherConfig, openAppCount - " + openAppCount + ", openLauncherCount - " + openLauncherCount);
		if (openAppCount > 1 && openLauncherCount == 0) {
			throw new IllegalStateException("Times of open_launcher_activity has NOT been counted!");
		}
	}
	
	/**
	 * For each ad network: when it is enabled, its AdConfig values are read, its classes must
	 * load, its activities must be declared and its adapter must be set; when it is disabled, its
	 * main class must be absent from the classpath.
	 */
	private static void validateAdConfig(BaseApplication application) {
		// Below API 9 nothing here is checked, including the AutoShowInterstitialAd check at the
		// end.
		if (ApplicationMetaInfo.isAndroidLaterThanGingerBread(application) == false) {
			return;
		}
		Context ctx = application.getApplicationContext();
		final String chartboostClassName = "com.chartboost.sdk.Chartboost";
		if (isChartboostEnable(ctx)) {
			// The returned values are discarded; these calls matter only because any exception
			// they raise aborts init.
			AdConfig.getChartboostAppId(ctx);
			AdConfig.getChartboostAppSignature(ctx);
			checkIfClassExist(ctx, chartboostClassName, "isChartboostEnable is true");
			if (application.getChartboostAdapter() == null) {
				throw new IllegalStateException("Chartboost is enable, but ChartboostAdapter has not been set.");
			}
		} else {
			// While Appodeal is enabled, Chartboost classes may be on the classpath even with
			// Chartboost off; the Facebook check below has the same exemption.
			if (!isAppodealEnable(ctx)) {
				checkIfClassNotExist(ctx, chartboostClassName, "isChartboostEnable is false");
			}
		}

		if (isOguryEnable(ctx)) {
			if (application.getOguryAdapter() == null) {
				throw new IllegalStateException("Ogury is enable, but OguryAdapter has not been set.");
			}
			// Catches a manifest with no usable presage_key even though Ogury is enabled.
			if (tempOguryKey == null) {
				throw new IllegalStateException("Ogury is enable, but presage_key has not been set.");
			}
		}

		final String fbAdActivity = "com.facebook.ads.InterstitialAdActivity";
		if (isFbAdEnable(ctx)) {
			AdConfig.getFacebookAdBannerId(ctx);
			AdConfig.getFacebookAdInterstitialId(ctx);
			// The Facebook interstitial activity must be both declared in the manifest and
			// loadable as a class.
			checkIfActivityNameExist(ctx, fbAdActivity, "isFbAdEnable is true");
			checkIfClassExist(ctx, fbAdActivity, "isFbAdEnable is true");
		} else {
			if (!isAppodealEnable(ctx)) {
				checkIfClassNotExist(ctx, fbAdActivity, "isFbAdEnable is false");
			}
		}

		final String pollfishClassName = "com.pollfish.main.PollFish";
		if (isPollfishEnable(ctx)) {
			AdConfig.getPollfishApiKeyId(ctx);
			checkIfClassExist(ctx, pollfishClassName, "isPollfishEnable is true");
			if (application.getPollfishAdapter() == null) {
				throw new IllegalStateException("isPollfishEnable is true, PollfishAdapter is NULL.");
			}
		} else {
			// Unlike Chartboost and Facebook, the absence check for Pollfish applies even when
			// Appodeal is enabled.
			checkIfClassNotExist(ctx, pollfishClassName, "isPollfishEnable is false");
		}
		
		final String unityAdsClassName = "com.unity3d.ads.android.UnityAds";
		if (isUnityVideoAdsEnable(ctx)) {
			// Unity video ads and the other video ad flag are mutually exclusive; having both
			// enabled fails here.
			if (isVideoAdEnable(ctx)) {
				throw new IllegalStateException("isUnityVideoAdsEnable is true, isVideoAdEnable can NOT be true.");
			}
			AdConfig.getUnityAdsGameId(ctx);
			checkIfClassExist(ctx, unityAdsClassName, "isUnityVideoAdsEnable is true");
			final String checkActivityName = "com.unity3d.ads.android.view.UnityAdsFullscreenActivity";
			checkIfActivityNameExist(ctx, checkActivityName, "isUnityVideoAdsEnable is true");
			if (application.getUnityAdsAdapter() == null) {
				throw new IllegalStateException("isUnityVideoAdsEnable is true, UnityAdsAdapter is NULL.");
			}
		} else {
			checkIfClassNotExist(ctx, unityAdsClassName, "isUnityVideoAdsEnable is false");
		}
		
		if (isVideoAdEnable(ctx) && isUnityVideoAdsEnable(ctx)) {
			throw new IllegalStateException("isVideoAdEnable is true, isUnityVideoAdsEnable can NOT be true.");
		}
		
		final String appodealClassName = "com.appodeal.ads.Appodeal";
		if (isAppodealEnable(ctx)) {
			AdConfig.getAppodealAppKey(ctx);
			checkIfClassExist(ctx, appodealClassName, "isAppodealEnable is true");
			final String checkActivityName = "com.appodeal.ads.AdActivity";
			checkIfActivityNameExist(ctx, checkActivityName, "isUnityVideoAdsEnable is true");
			if (application.getAppodealAdapter() == null) {
				throw new IllegalStateException("isAppodealEnable is true, AppodealAdapter is NULL.");
			}
		} else {
			checkIfClassNotExist(ctx, appodealClassName, "isAppodealEnable is false");
		}
		
		// Runs after all network checks, so a missing AutoShowInterstitialAd is reported only once
		// every network passes.
		if (AutoShowInterstitialAd == 0) {
			throw new IllegalStateException("AutoShowInterstitialAd has not been set in your concrete project.");
		}
	}
	
	/**
	 * When video ads are enabled, both a specific activity and a specific service must be declared
	 * in the manifest, otherwise init fails.
	 */
	private static void validateVideoAdEnableConfig(Context ctx) {
		if (isVideoAdEnable(ctx)) {
			// Check if all the components have been declared accordingly in manifest
			PackageManager pm = ctx.getPackageManager();
			try {
				String vungleActivity = "com.vungle.publisher.FullScreenAdActivity";
				String vungleService = "com.vungle.publisher.VungleService";
				boolean hasVungleActivity = false;
				boolean hasVungleService = false;
				PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
				ActivityInfo[] actArr = info.activities;
				// Names are compared case-insensitively and the loop stops at the first match.
				for (ActivityInfo a : actArr) {
					String actName = a.name;
					if (actName.equalsIgnoreCase(vungleActivity)) {
						hasVungleActivity = true;
						break;
					}
				}
				if (!hasVungleActivity) {
					throw new InitValidateException("VideoAdEnable is true, but no " + vungleActivity + " in AndroidManifest.xml");
				}
				info = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SERVICES);
				ServiceInfo[] serviceArr = info.services;
				for (ServiceInfo a : serviceArr) {
					String serviceName = a.name;
					if (serviceName.equalsIgnoreCase(vungleService)) {
						hasVungleService = true;
						break;
					}
				}
				if (!hasVungleService) {
					throw new InitValidateException("VideoAdEnable is true, but no " + vungleService + " in AndroidManifest.xml");
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				ALog.w(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Rejects the ad activity that belongs to the other setup. With Play Services supported, a
	 * declared legacy activity fails; without it, the gms activity fails.
	 */
	private static void validateIfAdmobVersionMatchesApiLevel(Context ctx) {
		boolean isSupportGooglePlayServices = ApplicationMetaInfo.isSupportGooglePlayServices();
		String wrongAdActivity;
		if (isSupportGooglePlayServices) {
			wrongAdActivity = "com.google.ads.AdActivity";
		} else {
			wrongAdActivity = "com.google.android.gms.ads.AdActivity";
		}
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			ActivityInfo[] actArr = info.activities;
			for (ActivityInfo a : actArr) {
				String actName = a.name;
				if (ALog.Debugable) {
					ALog.d(TAG, "Activity name - " + actName + ", " + a.packageName);
				}
				if (actName.equalsIgnoreCase(wrongAdActivity)) {
					// Amazon builds may declare either activity without failing.
					if (!ApplicationMetaInfo.isAmazonApp()) {
						throw new InitValidateException("Admob Interstitial Activity is " + wrongAdActivity
							+ " which is wrong since isSupportGooglePlayServices - " + isSupportGooglePlayServices);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ALog.w(TAG, e.getMessage());
		}
	}
	
	/**
	 * Picks the ad activity class that must be loadable. Play Services mode requires the gms
	 * version entry and the gms class. Otherwise Amazon builds need the gms class and other builds
	 * need the legacy one.
	 */
	private static void validateConditionsForGooglePlayServices (Context ctx) {
		boolean isSupportGooglePlayServices = ApplicationMetaInfo.isSupportGooglePlayServices();
		String classToLoad;
		if (isSupportGooglePlayServices) {
			if (ApplicationMetaInfo.GoolePlayGmsVersion == -1) {
				throw new InitValidateException("isSupportGooglePlayServices is true, but GoolePlayGmsVersion '"
					+ "com.google.android.gms.version" + "' has not been set!");
			}
			classToLoad = "com.google.android.gms.ads.AdActivity";
		} else {
			// isSupportGooglePlayServices is always false for Amazon builds, so they always reach
			// this branch.
			if (ApplicationMetaInfo.isAmazonApp()) {
				classToLoad = "com.google.android.gms.ads.AdActivity";
			} else {
				classToLoad = "com.google.ads.AdActivity";
			}
		}
		if (ALog.Debugable) {
			ALog.d(TAG, "isSupportGooglePlayServices - " + isSupportGooglePlayServices + ", isAmazonApp - "
				+ isAmazonApp() + ", classToLoad - " + classToLoad);
		}
		if (!isAndroidLaterThanGingerBread(ctx)) {
			// Ad will never be shown for Android below 2.3 in this app
			// So, we will NOT validate the existence of Activity class.
			if (ALog.Debugable) {
				ALog.d(TAG, "Api level is below Gingerbread, ad is disable for this app, so we will not validate Activity class.");
			}
		} else {
			// A successful load just returns; a failed load throws an error that names the class.
			try {
				Class.forName(classToLoad);
				return;
			} catch (ClassNotFoundException ex) {
				ex.printStackTrace();
				throw new InitValidateException("isSupportGooglePlayServices is " + isSupportGooglePlayServices + ", but can NOT load class - "
					+ classToLoad + ". Or your app does not need to be updated to support API level<9(No ads even you update it).");
			}
		}
	}
	
	/**
	 * Both the to-play and to-award notifications need a large and a small icon; -1 in either
	 * field counts as unset.
	 */
	private static void validateIfNotificationInfoSet(Context context) {
		if (getDaemonTaskType() != ApplicationMetaInfo.TAG_Daemon_Task_Type_None) {
			NotificationInfo toPlay = NotificationSettings.getNotificationInfo(DaemonTask.Task_Type_Notify_To_Play, context);
			if (toPlay.mLargeIcon == -1 || toPlay.mSmallIcon == -1) {
				throw new InitValidateException("To_Play notification info has not been set!");
			}
			NotificationInfo toAward = NotificationSettings.getNotificationInfo(DaemonTask.Task_Type_Notify_To_Award, context);
			if (toAward.mLargeIcon == -1 || toAward.mSmallIcon == -1) {
				throw new InitValidateException("To_Award notification info has not been set!");
			}
		}
	}

	/**
	 * Every receiver declared in the manifest must load by class name, so a receiver left in the
	 * manifest after its class was removed fails init.
	 */
	private static void validateReceiverExist(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
			// A null receivers array means the manifest declares no receivers, which passes.
			if (info == null || info.receivers == null) {
				ALog.i(TAG, "There's no Receiver on this app");
				return;
			}
			ActivityInfo[] receiverArr = info.receivers;
			for (ActivityInfo a : receiverArr) {
				String actName = a.name;
				if (ALog.Debugable) {
					ALog.i(TAG, "Receiver name - " + actName + ", " + a.packageName);
				}
				try {
					Class.forName(actName);
				} catch (ClassNotFoundException ce) {
					ALog.e(TAG, "ClassNotFound - " + ce.getMessage());
					ce.printStackTrace();
					throw new InitValidateException(ce.getMessage());
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ALog.w(TAG, e.getMessage());
		}
	}

	public static boolean isAdBannerConfigurable() {
		return IsAdBannerConfigurable;
	}

	/**
	 * The manifest flag OR the remote flag, gated by API 9+. For example, manifest false, remote
	 * true on API 10 gives true, but before init it is always false because the cached API flag is
	 * still false.
	 */
	public static boolean isAdInterstitialEnable(final Context context) {
		boolean result = (ApplicationMetaInfo.IsAdInterstitialEnable || ConfigManager.isAdmobInterstitialEnable(context)) &&
			isAndroidLaterThanGingerBread(context);
		if (ALog.Debugable) {
			ALog.i(TAG, "IsAdInterstitialEnable - " + result);
		}
		return result;
	}

	public static boolean isAdBannerEnable(final Context context) {
		boolean result;
		// Reads the cached field directly; this is the same value that
		// isAndroidLaterThanGingerBread(Context) returns.
		if (isAndroidLaterThanGingerBread) {
			if (ApplicationMetaInfo.isDisableRemoteConfig(context)) {
				result = ApplicationMetaInfo.IsAdBannerEnable;
			} else {
				result = ApplicationMetaInfo.IsAdBannerEnable || ConfigManager.isAdmobBannerEnable(context);
			}
			if (ALog.Debugable) {
				ALog.i(TAG, "isAdBannerEnable - " + result + ", api level >=9");
			}
		} else {
			// Below API 9, AppConfig must also allow ads before either banner flag counts.
			result = AppConfig.isAdEnableBelowJellybeanForThisApp(context) && (ApplicationMetaInfo.IsAdBannerEnable ||
				ConfigManager.isAdmobBannerEnable(context));
			if (ALog.Debugable) {
				ALog.i(TAG, "isAdBannerEnable - " + result + ", api level < 9");
			}
		}
		return result;
	}

	/**
	 * Either the manifest flag or the remote house-banner flag is enough.
	 */
	public static boolean isHouseBannerAdEnable(Context context) {
		boolean result = ApplicationMetaInfo.IsHouseBannerAdEnable || ConfigManager.isHouseAdBannerEnable(context);
		if (ALog.Debugable) {
			ALog.i(TAG, "isHouseBannerAdEnable - " + result);
		}
		return result;
	}

	public static boolean isHousePopupAdEnable() {
		return IsHousePopupAdEnable;
	}

	/**
	 * True if either the remote config or the manifest enables it.
	 */
	public static boolean isHouseAdBubble2ndEnable(Context context) {
		boolean enableInConfig = ConfigManager.isHouseAdBubble2ndEnable(context);
		if (ALog.Debugable) {
			ALog.d(TAG, "isHouseAdBubble2ndEnable(), enable in config - " + enableInConfig + ", enable in manifest.xml - " + IsHouseAdBubble2ndEnable);
		}
		return enableInConfig || IsHouseAdBubble2ndEnable;
	}

	/**
	 * This getter and the other network getters down to isPollfishEnable require the manifest flag
	 * AND isSupportGooglePlayServices, so all of them return false on Amazon builds or below API
	 * 9.
	 */
	public static boolean isVideoAdEnable(Context context) {
		boolean result = ApplicationMetaInfo.IsVideoAdEnable && isSupportGooglePlayServices();
		if (ALog.Debugable) {
			ALog.i(TAG, "isVideoAdEnable - " + result);
		}
		return result;
	}
	
	public static boolean isUnityVideoAdsEnable(Context context) {
		boolean result = ApplicationMetaInfo.IsUnityVideoAdsEnable && isSupportGooglePlayServices();
		if (ALog.Debugable) {
			ALog.i(TAG, "isUnityVideoAdsEnable - " + result);
		}
		return result;
	}

	public static boolean isChartboostEnable(Context context) {
		boolean result = ApplicationMetaInfo.IsChartboostEnable && isSupportGooglePlayServices();
		if (ALog.Debugable) {
			ALog.i(TAG, "IsChartboostEnable - " + result);
		}
		return result;
	}

	public static boolean isOguryEnable(Context context) {
		boolean result = ApplicationMetaInfo.IsOguryEnable && isSupportGooglePlayServices();
		if (ALog.Debugable) {
			ALog.i(TAG, "IsOguryEnable - " + result);
		}
		return result;
	}
	
	public static boolean isFbAdEnable(Context context) {
		boolean result = ApplicationMetaInfo.IsFbAdEnable && isSupportGooglePlayServices();
		if (ALog.Debugable) {
			ALog.i(TAG, "IsFbAdEnable - " + result);
		}
		return result;
	}

	
	public static boolean isAppodealEnable(Context context) {
		boolean result = ApplicationMetaInfo.IsAppodealEnable && isSupportGooglePlayServices();
		if (ALog.Debugable) {
			ALog.i(TAG, "IsAppodealEnable - " + result);
		}
		return result;
	}
	
	/**
	 * Unlike its neighbours, this getter is not gated by Play Services support.
	 */
	public static boolean IsSurveyInAllPageEnable(Context context) {
		boolean result = ApplicationMetaInfo.IsSurveyInAllPageEnable;
		if (ALog.Debugable) {
			ALog.i(TAG, "IsSurveyInAllPageEnable - " + result);
		}
		return result;
	}

	public static boolean isPollfishEnable(Context context) {
		boolean result = ApplicationMetaInfo.IsPollfishEnable && isSupportGooglePlayServices();
		if (ALog.Debugable) {
			ALog.i(TAG, "IsPollfishEnable - " + result);
		}
		return result;
	}
	
	public static boolean isDisableRemoteConfig(Context context) {
		return ApplicationMetaInfo.DisableRemoteConfig;
	}

	/**
	 * Returns the raw int despite the "is" name; 0 means unset, as validateAdConfig enforces.
	 */
	public static int isAutoShowInterstitialAd(Context context) {
		return ApplicationMetaInfo.AutoShowInterstitialAd;
	}

	public static boolean isAmazonApp() {
		return IsAmazonApp;
	}

	public static boolean isAwardRateEnable() {
		return IsAwardRateEnable;
	}

	/**
	 * All three conditions must hold. For example, an Amazon build on API 15 with the manifest
	 * flag true still gets false.
	 */
	public static boolean isSupportGooglePlayServices() {
		boolean isNotAmazonApp = !isAmazonApp();
		boolean notLessThanGingerbread = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
		boolean res = IsSupportGooglePlayServices && notLessThanGingerbread && isNotAmazonApp;
		return res;
	}

	public static int getDaemonTaskType() {
		return DaemonTaskType;
	}

	/**
	 * True when the manufacturer string contains "amazon" case-insensitively, so "Amazon"
	 * qualifies; a null manufacturer or model gives false.
	 */
	@SuppressWarnings("unused")
	public static boolean isOnKindleFire() {
		boolean isOnKindleFire = false;
		final String android_manufacturer = android.os.Build.MANUFACTURER;
		final String android_model = android.os.Build.MODEL;
		if (ALog.Debugable)
			ALog.d(TAG, "android build manufacturer = " + android_manufacturer + ", model = " + android_model);
		if (android_manufacturer == null || android_model == null) {
			isOnKindleFire = false;
		} else {
			String manufac = android_manufacturer.toLowerCase();
			String model = android_model.toLowerCase();
			isOnKindleFire = manufac.indexOf("amazon") != -1;
		}
		if (ALog.Debugable)
			ALog.d(TAG, "isOnKindleFire = " + isOnKindleFire);
		return isOnKindleFire;
	}

	public static boolean isQuizStageMode(Context context) {
			return IsQuizStageMode;
	}

	public static String getMarketLinkPrefix() {
		return (isAmazonApp()) ? STORE_URL_AMAZON : STORE_URL_GOOGLE;
	}

	public static String getWebMarketLinkPrefix() {
		return (isAmazonApp()) ? STORE_URL_AMAZON : WEB_STORE_URL_GOOGLE;
	}

	/**
	 * Example: applicationName "Quiz", version name "1.2", a non-Amazon build on a non-Amazon
	 * device gives "Feedback on Quiz - (1.2) - [GGP,OD]"; before init the version part shows
	 * "null".
	 */
	public static String getFeedbackTitle(String applicationName) {
		String amazonOrGoogle = (isAmazonApp()) ? "AMZ" : "GGP";
		String kindelfireOrOdroid = (isOnKindleFire()) ? "KF" : "OD";
		String title = "Feedback on " + applicationName + " - (" + AppVersionName + ") - [" + amazonOrGoogle + "," + kindelfireOrOdroid + "]";
		return title;
	}

	/**
	 * Checks only the leading digits. For example, 9012 and 7005 pass, while 8012 fails with an
	 * exception.
	 */
	public static int getManifestVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			String vcString = String.valueOf(versionCode);
			boolean correct = vcString.startsWith("90") || vcString.startsWith("70");
			if (!correct) {
				throw new IllegalStateException("Version code in manifest is " + versionCode + ". It should be 90xx or 70xx");
			}
		} catch (PackageManager.NameNotFoundException e) {
    		// won't be here
    	} catch (Exception e) {
    		throw new IllegalStateException(e);
    	}
		return versionCode;
	}

	/**
	 * Computes the value once and caches it. For example, 9012 loses its "90" to give "12", which
	 * becomes 12, and 7005 gives "05", which becomes 5.
	 */
	public static int getAppVersionCodeWithoutPrefix(Context context) {
		if (AppVersionCodeWithoutPrefix != -1) {
			return AppVersionCodeWithoutPrefix;
		}
		int result;
		try {
			int v = getManifestVersionCode(context);
			String vcString = String.valueOf(v);
			// A code of exactly 90 or 70 leaves an empty string, so parseInt fails and the catch
			// turns that into an IllegalStateException.
			if (vcString.startsWith("90") || vcString.startsWith("70")) {
				vcString = vcString.substring(2);
			}
			result = Integer.parseInt(vcString);
			AppVersionCodeWithoutPrefix = result;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return result;
	}
	
	/**
	 * The comparison is inclusive: on API 9, apiLevel 9 returns true.
	 */
	public static boolean isAndroidLaterThanApiLevel(int apiLevel) {
		final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion >= apiLevel) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Ignores the context and returns the value cached by init, which stays false until init runs.
	 */
	public static boolean isAndroidLaterThanGingerBread(Context context) {
		return isAndroidLaterThanGingerBread;
	}
	
	/**
	 * Unlike the GingerBread check, this one reads the live SDK level on every call.
	 */
	public static boolean isAndroidLaterThanFroyo(Context context) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Fails with an error naming the check when no declared activity matches the name
	 * case-insensitively; a missing package is only logged.
	 */
	private static void checkIfActivityNameExist(Context context, String activityName, String checkItemName) {
		boolean activityExist = false;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			ActivityInfo[] actArr = info.activities;
			for (ActivityInfo a : actArr) {
				String actName = a.name;
				if (actName.equalsIgnoreCase(activityName)) {
					activityExist = true;
					break;
				}
			}
			if (!activityExist) {
				throw new IllegalStateException(checkItemName + ", but the activity [" + activityName + "] has not been set in manifest");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ALog.w(TAG, e.getMessage());
		}
	}
	
	/**
	 * Throws IllegalStateException, naming the check, when the class cannot be loaded.
	 */
	private static void checkIfClassExist(Context context, String className, String checkItemName) {
		try {
			Class.forName(className);
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw new IllegalStateException(checkItemName + ", but can NOT load class - [" + className + "].");
		}
	}
	
	private static void checkIfClassNotExist(Context context, String className, String checkItemName) {
		try {
			// The throw that follows a successful load sits inside the try, but it is not a
			// ClassNotFoundException, so it propagates to the caller.
			Class.forName(className);
			//Can load class, that means it has been added to dependencies which is not what we wanted
			throw new IllegalStateException(checkItemName + ", but CAN load class - [" + className + "].");
		} catch (ClassNotFoundException ex) {
			// That's what we wanted
		}
	}
}
