/*
 * Checks for and launches installed apps by package name from an Activity.
 */
package com.mimetra.util;

import android.app.Activity;
import android.content.Intent;

import com.mimetra.promotion.simple.DownloadAppPromoMgr;

/**
 * Installed apps: the check is DownloadAppPromoMgr's.
 */
public class PackageUtils {

	public static boolean isAppInstalled(Activity act, String packageName) {
		return DownloadAppPromoMgr.isAppInstalled(act, packageName);
	}

	public static void launchApp(Activity act, String packageName) {
		Intent intent = act.getPackageManager().getLaunchIntentForPackage(packageName);
		// getLaunchIntentForPackage returns null for a package that is not installed or has no
		// launcher entry, and then nothing happens.
		if (intent != null) {
			act.startActivity(intent);
		}
	}
}
