/*
 * Writes each event at info level under one tag as its enum name, followed by a colon and the
 * parameter when one is given.
 */
package com.mimetra.util;

/**
 * Usage events of the promotion and reward screens. There is no analytics service: each event
 * goes to the log.
 */
public class Analytics {
	static final String TAG = "Analytics";

	public enum Event {
		HsAdInFreeCoinsShow, HsAdInFreeCoinsClick, RewardVideoAdNotReady,
		HsAdMoreListShow, HsAdMoreListClick, HsAdMoreListPlay
	}

	public static void logEvent(Event event) {
		ALog.i(TAG, event.name());
	}

	public static void logEvent(Event event, String param) {
		ALog.i(TAG, event.name() + ": " + param);
	}
}
