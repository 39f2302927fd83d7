/*
 * Tracks promotions in the permanent preferences with two keys per package. A promoted key holds
 * the app name and is written when the user is sent to the store; an awarded flag is the other.
 * getInstalledPromotedApp and getAppToAward find candidates by asking the package manager whether
 * each package is installed. markAppAwarded sets the flag and drops the promoted key in one
 * commit, so a paid package leaves the promoted set.
 */
package com.mimetra.promotion.simple;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.mimetra.util.ALog;
import com.mimetra.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * Remembers the apps a user was sent to the store for and which installed apps have been
 * awarded, so that each install pays once.
 */
public class DownloadAppPromoMgr {
	static final String TAG = "DownloadAppPromoMgr";
	static final String Tag_Promoted = "promo_app_promoted_";
	static final String Tag_Awarded = "promo_app_awarded_";
	private Context mContext;

	public DownloadAppPromoMgr(Context context) {
		mContext = context;
	}

	public void recordPromotedApp(String pkg, String appName) {
		ALog.i(TAG, "recordPromotedApp(), " + pkg);
		getSettings().edit().putString(Tag_Promoted + pkg, appName).commit();
	}

	/**
	 * A promoted app that has been installed since, or null.
	 */
	public PromoInfo getInstalledPromotedApp() {
		for (Map.Entry<String, ?> entry : getSettings().getAll().entrySet()) {
			String key = entry.getKey();
			// The package name is the key minus its prefix, and keys of other kinds in the shared
			// file are skipped. getAll's map has no set order, so with several installed
			// candidates any one of them may be returned.
			if (key.startsWith(Tag_Promoted) && isAppInstalled(mContext, key.substring(Tag_Promoted.length()))) {
				PromoInfo pi = new PromoInfo();
				pi.mPackage = key.substring(Tag_Promoted.length());
				pi.mAppName = String.valueOf(entry.getValue());
				return pi;
			}
		}
		return null;
	}

	/**
	 * The first of pis that is installed and has never been awarded, or null.
	 */
	public PromoInfo getAppToAward(ArrayList<PromoInfo> pis) {
		for (PromoInfo pi : pis) {
			if (isAppInstalled(mContext, pi.mPackage) && !getSettings().getBoolean(Tag_Awarded + pi.mPackage, false)) {
				return pi;
			}
		}
		return null;
	}

	/**
	 * Ends the promotion of pi's app.
	 * @return true when the app had never been awarded before
	 */
	public boolean markAppAwarded(PromoInfo pi) {
		SharedPreferences settings = getSettings();
		boolean firstTime = !settings.getBoolean(Tag_Awarded + pi.mPackage, false);
		// Calling this twice for one package gives true and then false, because the second read
		// already sees the flag.
		settings.edit().putBoolean(Tag_Awarded + pi.mPackage, true).remove(Tag_Promoted + pi.mPackage).commit();
		return firstTime;
	}

	public static boolean isAppInstalled(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private SharedPreferences getSettings() {
		return PreferencesUtil.getPermanentSettings(mContext);
	}
}
