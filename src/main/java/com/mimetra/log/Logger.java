/*
 * Adds log, which forwards the tag and message to the parent's info call.
 */
package com.mimetra.log;

/**
 * The word screen's name for the log: com.mimetra.util.Logger with its own log call.
 */
public class Logger extends com.mimetra.util.Logger {
	public static void log(String tag, String msg) {
		info(tag, msg);
	}
}
