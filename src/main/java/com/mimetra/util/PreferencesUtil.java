/*
 * Opens the app's SharedPreferences files by name in MODE_PRIVATE; the permanent and transient
 * getters only choose between two fixed file names.
 */
package com.mimetra.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Permanent settings hold what must survive (awards, days, counts); transient settings hold
 * screen state that may be lost.
 */
public class PreferencesUtil {
	/**
	 * These strings are the stored file names; renaming one leaves the saved values behind under
	 * the old name.
	 */
	static final String Permanent_Settings = "permanent_settings";
	static final String Transient_Settings = "transient_settings";

	public static SharedPreferences getPermanentSettings(Context context) {
		return getSpecificSettings(context, Permanent_Settings);
	}

	public static SharedPreferences getTransientSettings(Context context) {
		return getSpecificSettings(context, Transient_Settings);
	}

	public static SharedPreferences getSpecificSettings(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
