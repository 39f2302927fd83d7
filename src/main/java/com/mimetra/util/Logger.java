/*
 * Forwards debug and info calls to ALog.d and ALog.i without checking enabled, which is a one-time
 * copy of ALog.Debugable.
 */
package com.mimetra.util;

/**
 * The log under the name the older screens use; it hands on to ALog.
 */
public class Logger {
	/**
	 * Taken from ALog when the class is first used, after the application has set ALog up.
	 */
	public static boolean enabled = ALog.Debugable;

	public static void debug(String tag, String msg) {
		ALog.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		ALog.i(tag, msg);
	}
}
