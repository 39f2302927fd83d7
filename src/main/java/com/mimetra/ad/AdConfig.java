/*
 * Reads ad network ids from the application's manifest meta-data and decides when a new Facebook
 * ad may be requested. Every id getter goes through one lookup that throws when its key is absent.
 * The request throttles keep the last request times in static fields for the life of the process.
 * A caller checks the matching isPassed method, makes its request, then records the time.
 */
package com.mimetra.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mimetra.app.config.ConfigManager;
import com.mimetra.content.GlobalSettings;
import com.mimetra.util.ALog;

/**
 * Ad network ids (manifest meta-data) and the intervals between ad requests.
 */
public class AdConfig {
	static final String TAG = "AdConfig";
	/** At least this long (ms) between two Facebook banner requests. */
	static final long Interval_Request_Facebook_Banner = 30 * 1000L;
	/** At least this long (ms) between two Facebook interstitial requests. */
	static final long Interval_Request_Facebook_Interstitial = 60 * 1000L;
	/**
	 * Zero until a request is recorded, so the first check after start always passes: the current
	 * time far exceeds the interval.
	 */
	private static long lastRequestFacebookBannerTime = 0L;
	private static long lastRequestFacebookInterstitialTime = 0L;

	public static String getFacebookAdBannerId(Context ctx) {
		return getMetaDataString(ctx, "facebook_ad_banner_id");
	}

	public static String getFacebookAdInterstitialId(Context ctx) {
		return getMetaDataString(ctx, "facebook_ad_interstitial_id");
	}

	public static String getAppodealAppKey(Context ctx) {
		return getMetaDataString(ctx, "appodeal_app_key");
	}

	public static String getUnityAdsGameId(Context ctx) {
		return getMetaDataString(ctx, "unity_ads_game_id");
	}

	public static String getPollfishApiKeyId(Context ctx) {
		return getMetaDataString(ctx, "pollfish_api_key");
	}

	public static String getChartboostAppId(Context ctx) {
		return getMetaDataString(ctx, "chartboost_app_id");
	}

	public static String getChartboostAppSignature(Context ctx) {
		return getMetaDataString(ctx, "chartboost_app_signature");
	}

	/**
	 * Remote config ("interval.3rd.party.ad", in minutes) over the value InitTask stores in
	 * GlobalSettings.
	 */
	public static long getIntervalLoad3rdPartyAd(Context ctx) {
		// A stored 1.5 minutes becomes 90000 ms. A value of 0 or below, which is what is read when
		// no remote config is stored, falls through to the stored setting.
		float minutes = ConfigManager.getInterval3rdPartyAd(ctx);
		if (minutes > 0) {
			return (long) (minutes * 60 * 1000);
		}
		return GlobalSettings.getLongSetting(ctx, "tag_interval_load_3rd_part_ad", 0L);
	}

	public static boolean isPassedRequestFacebookBannerAdInterval(Context ctx) {
		// Example: recorded at 100000 ms and checked at 125000 ms gives 25000, under 30000, so
		// this stays false until 130000.
		return System.currentTimeMillis() - lastRequestFacebookBannerTime >= Interval_Request_Facebook_Banner;
	}

	public static boolean isPassedRequestFacebookInterstitialAdInterval(Context ctx) {
		return System.currentTimeMillis() - lastRequestFacebookInterstitialTime >= Interval_Request_Facebook_Interstitial;
	}

	public static void recordLastRequestFacebookBannerTime(Context ctx) {
		lastRequestFacebookBannerTime = System.currentTimeMillis();
	}

	public static void recordLastRequestFacebookInterstitialTime(Context ctx) {
		lastRequestFacebookInterstitialTime = System.currentTimeMillis();
	}

	/**
	 * Throws when the key is missing, so ApplicationMetaInfo's validation stops an app that
	 * enables a network without its id.
	 */
	private static String getMetaDataString(Context ctx, String key) {
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			// A manifest with no meta-data block leaves metaData null, which is treated like a
			// missing key.
			Object value = (ai.metaData == null) ? null : ai.metaData.get(key);
			if (value != null) {
				return value.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup is only logged and then reaches the throw below.
			ALog.w(TAG, e.getMessage());
		}
		throw new IllegalStateException("Meta-data [" + key + "] has not been set in AndroidManifest.xml");
	}
}
