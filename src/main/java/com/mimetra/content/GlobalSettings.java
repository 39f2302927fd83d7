/*
 * Reads and writes one named preferences file through PreferencesUtil, fetching it again on every
 * call.
 */
package com.mimetra.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.util.PreferencesUtil;

/**
 * Values an app sets for the framework at start, such as ad ids and ad intervals. A string that
 * was never put reads as null, so callers can fall back to their resource value.
 */
public class GlobalSettings {
	static final String Pref_Tag = "GlobalSettings";

	private static SharedPreferences prefs(Context context) {
		return PreferencesUtil.getSpecificSettings(context, Pref_Tag);
	}

	public static String getStringSetting(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void putLongSetting(Context context, String key, long value) {
		// commit blocks until the value is written, instead of writing in the background as apply
		// does.
		prefs(context).edit().putLong(key, value).commit();
	}

	/**
	 * defaultValue comes back for a key that was never put.
	 */
	public static long getLongSetting(Context context, String key, long defaultValue) {
		return prefs(context).getLong(key, defaultValue);
	}
}
