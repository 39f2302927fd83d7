/*
 * Builds a snapshot of which free-coins rows apply, from the app's meta info and the activity's
 * own answers. The flags are plain fields set once in get and are not refreshed afterwards, so
 * call get again to see changed settings.
 */
package com.mimetra.app;

import android.content.Context;

import com.mimetra.content.ApplicationMetaInfo;

/**
 * The switches of the older free-coins rows, read from the main version's settings.
 */
public class AppSettings {
	public boolean rateEnabled;
	public boolean downloadEnabled;
	public boolean surveyEnabled;
	public boolean watchVideoEnabled;
	public boolean adsRemoved;

	/**
	 * @param context a SimpleBaseActivity
	 */
	public static AppSettings get(Context context) {
		// Any other kind of Context fails this cast with a ClassCastException.
		SimpleBaseActivity act = (SimpleBaseActivity) context;
		AppSettings settings = new AppSettings();
		settings.rateEnabled = ApplicationMetaInfo.isAwardRateEnable();
		// Award type 1 pays coins for installing a promoted app (awardInstalledApp).
		settings.downloadEnabled = act.getPromoDialogAwardType() == 1;
		settings.surveyEnabled = ApplicationMetaInfo.isPollfishEnable(act);
		settings.watchVideoEnabled = ApplicationMetaInfo.isUnityVideoAdsEnable(act);
		// displayAd is false once the remove-ad purchase is held.
		settings.adsRemoved = !act.displayAd();
		return settings;
	}
}
