/*
 * Forwards to android.util.Log at four levels without checking Debugable; callers test the flags
 * themselves, as PromoIconCache does before its debug line.
 */
package com.mimetra.util;

import android.content.Context;
import android.util.Log;

/**
 * Log front for the framework. Debugable is set from the app's show-debug flag at start; the popup
 * ad and promo app flags follow it once init runs.
 */
public class ALog {
	public static boolean Debugable = false;
	public static boolean PopupAdDebugable = false;
	public static boolean PromoAppDebugable = false;

	/**
	 * Must run after Debugable is set, because it copies the value only once; later changes to
	 * Debugable do not reach the other two flags.
	 */
	public static void init(Context context) {
		PopupAdDebugable = Debugable;
		PromoAppDebugable = Debugable;
	}

	// A null message (an exception without one) is logged as "null" rather than throwing.
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
