/*
 * Stores remote config values in one named preferences file; each setter commits at once, so a
 * read right after sees the new value. The banner and the interstitial each have several id keys
 * but share one enable key each. Their getters pick the first id that is not blank. The house and
 * third party ad intervals, the house bubble and banner switches, and the top apps list are stored
 * as given.
 */
package com.mimetra.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.util.PreferencesUtil;

/**
 * Holds what ConfigLoader reads from the remote config. Until a config has been stored, every
 * flag reads false, every id null and every interval 0, so the manifest and resource values
 * stay in force.
 */
public class ConfigManager {
	/**
	 * Name of the preferences file that holds every key below.
	 */
	static final String Pref_Tag = "ConfigManager";

	static final String Admob_Banner_Id = "ad.admob.banner.id";
	static final String Admob_Banner_Id_New1 = "ad.admob.banner.id_new_1";
	static final String Admob_Banner_Enable = "ad.admob.banner.enable";
	static final String Admob_Interstitial_Id = "ad.admob.interstitial.id";
	static final String Admob_Interstitial_Id_New1 = "ad.admob.interstitial.id_new_1";
	/**
	 * Third interstitial id key, checked before the other two.
	 */
	static final String Admob_Interstitial_Id_In_Rage = "ad.admob.interstitial.id_in_rage";
	static final String Admob_Interstitial_Enable = "ad.admob.interstitial.enable";
	static final String Top_Apps_To_Notify = "top.apps.to.notify";
	static final String Interval_House_Ad = "interval.house.ad";
	static final String Interval_3rd_Party_Ad = "interval.3rd.party.ad";
	static final String House_Ad_Bubble_2nd_Enable = "house.ad.bubble.2nd.enable";
	static final String House_Ad_Banner_Enable = "house.ad.banner.enable";

	private static SharedPreferences prefs(Context context) {
		return PreferencesUtil.getSpecificSettings(context, Pref_Tag);
	}

	public static void setStringValue(Context context, String key, String value) {
		// commit writes to storage before it returns, so these setters briefly block the calling
		// thread.
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getStringValue(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void setIntValue(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void setAdmobBannerConfig(Context context, String id, boolean enable) {
		prefs(context).edit().putString(Admob_Banner_Id, id).putBoolean(Admob_Banner_Enable, enable).commit();
	}

	public static void setAdmobBanner_New1_Config(Context context, String id, boolean enable) {
		// Writes the same enable key as setAdmobBannerConfig, so whichever of the two runs last
		// decides the banner switch.
		prefs(context).edit().putString(Admob_Banner_Id_New1, id).putBoolean(Admob_Banner_Enable, enable).commit();
	}

	public static boolean isAdmobBannerEnable(Context context) {
		return prefs(context).getBoolean(Admob_Banner_Enable, false);
	}

	/**
	 * The newer id wins over the older one; null when the config gave neither.
	 */
	public static String getValidAdmobBannerId(Context context) {
		// Example: a blank newer id and a set older id give the older id; both blank give null.
		return firstNotEmpty(getStringValue(context, Admob_Banner_Id_New1), getStringValue(context, Admob_Banner_Id));
	}

	public static void setAdmobInterstitialConfig(Context context, String id, boolean enable) {
		prefs(context).edit().putString(Admob_Interstitial_Id, id).putBoolean(Admob_Interstitial_Enable, enable).commit();
	}

	public static void setAdmobInterstitial_New1_Config(Context context, String id, boolean enable) {
		// Shares the enable key with setAdmobInterstitialConfig, so the last call decides it.
		prefs(context).edit().putString(Admob_Interstitial_Id_New1, id).putBoolean(Admob_Interstitial_Enable, enable).commit();
	}

	public static boolean isAdmobInterstitialEnable(Context context) {
		return prefs(context).getBoolean(Admob_Interstitial_Enable, false);
	}

	/**
	 * The id given for this version's range wins, then the newer id, then the older one.
	 */
	public static String getValidAdmobInterstitialId(Context context) {
		// Nested: the in-range id comes first, and only when it is blank does the newer-or-older
		// choice apply.
		return firstNotEmpty(getStringValue(context, Admob_Interstitial_Id_In_Rage),
				firstNotEmpty(getStringValue(context, Admob_Interstitial_Id_New1), getStringValue(context, Admob_Interstitial_Id)));
	}

	private static String firstNotEmpty(String first, String second) {
		// Whitespace counts as empty, but a value that passes is returned untrimmed, spaces and
		// all.
		if (first != null && !first.trim().equals("")) {
			return first;
		}
		// Null when both are null or blank.
		return (second != null && !second.trim().equals("")) ? second : null;
	}

	public static void setTopAppsToNotify(Context context, String apps) {
		setStringValue(context, Top_Apps_To_Notify, apps);
	}

	public static String getTopAppsToNotify(Context context) {
		return getStringValue(context, Top_Apps_To_Notify);
	}

	public static void setIntervalHouseAd(Context context, float interval) {
		prefs(context).edit().putFloat(Interval_House_Ad, interval).commit();
	}

	/**
	 * Minutes as a float; AdConfig turns it into milliseconds and treats 0 or below as unset.
	 */
	public static void setInterval3rdPartyAd(Context context, float interval) {
		prefs(context).edit().putFloat(Interval_3rd_Party_Ad, interval).commit();
	}

	public static float getInterval3rdPartyAd(Context context) {
		// Reads 0 when no config has set it.
		return prefs(context).getFloat(Interval_3rd_Party_Ad, 0f);
	}

	public static void setHouseAdBubble2ndEnable(Context context, boolean enable) {
		prefs(context).edit().putBoolean(House_Ad_Bubble_2nd_Enable, enable).commit();
	}

	public static boolean isHouseAdBubble2ndEnable(Context context) {
		return prefs(context).getBoolean(House_Ad_Bubble_2nd_Enable, false);
	}

	public static void setHouseAdBannerEnable(Context context, boolean enable) {
		prefs(context).edit().putBoolean(House_Ad_Banner_Enable, enable).commit();
	}

	public static boolean isHouseAdBannerEnable(Context context) {
		return prefs(context).getBoolean(House_Ad_Banner_Enable, false);
	}
}
