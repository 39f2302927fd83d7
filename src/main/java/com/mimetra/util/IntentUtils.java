/*
 * Thin forwards to IntentUtil, plus a direct ACTION_VIEW launch of any URL.
 */
package com.mimetra.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The older screens' names for IntentUtil's store and share intents, and a plain web link.
 */
public class IntentUtils {

	public static void openAppStore(Activity act, String packageName) {
		IntentUtil.go2MarketByPackageName(act, packageName);
	}

	public static void openUrl(Activity act, String url) {
		// No catch here: a URL that no app can open throws ActivityNotFoundException to the
		// caller.
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Shares text under a title on Twitter.
	 */
	public static void openUrl(Activity act, String title, String text) {
		IntentUtil.tryToShareViaTwitter(act, title, text);
	}
}
