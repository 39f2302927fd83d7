/*
 * Named getters and setters over the permanent SharedPreferences file, with one key constant per
 * value. Every setter calls commit(), which writes to disk synchronously before returning, so
 * callers on the main thread wait on storage. Keys that were never written read as false, 0, 0L or
 * an empty string. The int helpers are public, so callers can keep their own counters under their
 * own keys in the same file.
 */
package com.mimetra.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values shared by the framework and the games, kept in the permanent settings.
 */
public class SettingsCommonUtil {
	static final String TAG = "SettingsCommonUtil";

	/**
	 * These key strings are what is stored; changing one makes the saved value read as its
	 * default.
	 */
	static final String TAG_Last_Award_Day = "last_award_day";
	static final String TAG_App_Rated = "app_rated";
	static final String TAG_App_Rated_Count = "app_rated_count";
	static final String TAG_Awarded_Rate_App = "awarded_rate_app";
	static final String TAG_App_Plus_One = "app_plus_one";
	static final String TAG_Interstitial_Last_Load_Time = "interstitial_last_load_time";
	static final String TAG_Last_Popup_Ad_Type = "last_popup_ad_type";
	/**
	 * This class reads the two open counters but never writes them.
	 */
	static final String TAG_App_Open_Times = "app_open_times";
	static final String TAG_Launch_Activity_Open_Times = "launch_activity_open_times";

	private static SharedPreferences prefs(Context context) {
		return PreferencesUtil.getPermanentSettings(context);
	}

	/**
	 * Empty until the first daily award, in the "yyyy-MM-dd HH:mm:ss" detail format after.
	 */
	public static String getLastAwardDay(Context context) {
		return prefs(context).getString(TAG_Last_Award_Day, "");
	}

	public static void setLastAwardDay(Context context, String day) {
		prefs(context).edit().putString(TAG_Last_Award_Day, day).commit();
	}

	public static int getIntValue(Context context, String key) {
		// Returns 0 for a key that was never written, so a stored 0 and an absent value look the
		// same.
		return prefs(context).getInt(key, 0);
	}

	public static void setIntValue(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static boolean isAppRated(Context context) {
		return prefs(context).getBoolean(TAG_App_Rated, false);
	}

	public static void setAppRated(Context context, boolean rated) {
		prefs(context).edit().putBoolean(TAG_App_Rated, rated).commit();
	}

	public static int getAppRatedCount(Context context) {
		return getIntValue(context, TAG_App_Rated_Count);
	}

	public static void addAppRatedCount(Context context) {
		// Starts from 0 when the key has never been written, so the first call stores 1.
		setIntValue(context, TAG_App_Rated_Count, getAppRatedCount(context) + 1);
	}

	public static boolean isAwardedRateApp(Context context) {
		return prefs(context).getBoolean(TAG_Awarded_Rate_App, false);
	}

	public static void setAwardedRateApp(Context context, boolean awarded) {
		prefs(context).edit().putBoolean(TAG_Awarded_Rate_App, awarded).commit();
	}

	public static boolean isAppPlusOne(Context context) {
		return prefs(context).getBoolean(TAG_App_Plus_One, false);
	}

	public static void setAppPlusOne(Context context, boolean plusOne) {
		prefs(context).edit().putBoolean(TAG_App_Plus_One, plusOne).commit();
	}

	public static long getInterstitialLastLoadTime(Context context) {
		// 0L means no load time has been recorded yet.
		return prefs(context).getLong(TAG_Interstitial_Last_Load_Time, 0L);
	}

	/**
	 * from names the caller, for the log only.
	 */
	public static void setInterstitialLastLoadTime(Context context, long time, String from) {
		// Logs only when ALog.PopupAdDebugable is on; from is never stored.
		if (ALog.PopupAdDebugable) ALog.d(TAG, "setInterstitialLastLoadTime - " + time + ", from " + from);
		prefs(context).edit().putLong(TAG_Interstitial_Last_Load_Time, time).commit();
	}

	public static void setLastPopupAdType(Context context, String type) {
		prefs(context).edit().putString(TAG_Last_Popup_Ad_Type, type).commit();
	}

	public static int getAppOpenTimes(Context context) {
		return getIntValue(context, TAG_App_Open_Times);
	}

	public static int getLaunchActivityOpenTimes(Context context) {
		return getIntValue(context, TAG_Launch_Activity_Open_Times);
	}
}
