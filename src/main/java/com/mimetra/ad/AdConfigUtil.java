/*
 * Turns a custom event's server parameter into a network ad id, trimmed. It gives null when the
 * parameter is null or only whitespace, so the caller uses its own id.
 */
package com.mimetra.ad;

/**
 * Helpers for the parameters the AdMob console hands to custom events.
 */
public class AdConfigUtil {

	/**
	 * The custom event's server parameter holds the network's ad id; blank means none was set in
	 * the AdMob console and the caller falls back to AdConfig.
	 */
	public static String getAdmobMediationParameter(String serverParameter) {
		if (serverParameter == null || serverParameter.trim().length() == 0) {
			return null;
		}
		return serverParameter.trim();
	}
}
