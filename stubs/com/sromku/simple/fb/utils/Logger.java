package com.sromku.simple.fb.utils;

/**
 * Stand-in for Simple Facebook's logger switch; this build logs nothing of its own.
 */
public class Logger {
	public static boolean DEBUG_WITH_STACKTRACE = false;
}
