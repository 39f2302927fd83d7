/*
 * Stores four values per notification type under keys built from a shared prefix and the type
 * number. It reads them back into a NotificationInfo, with -1 and null for anything never stored.
 */
package com.mimetra.tasks.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.util.PreferencesUtil;

/**
 * Keeps each notification type's icons and texts in the permanent settings, so a receiver started
 * without the app (after boot) finds what the app or its boot receiver set up.
 */
public class NotificationSettings {
	static final String TAG_Prefix = "notification_info_";
	static final String TAG_Notify_Times = "notification_notify_times";

	public static void setupNotificationInfo(int notifyType, Context context, int largeIcon, int smallIcon,
			String title, String text) {
		// Example: type 2 gives keys such as notification_info_2_title; storing a type again
		// overwrites all four values in one commit.
		String p = TAG_Prefix + notifyType;
		PreferencesUtil.getPermanentSettings(context).edit()
				.putInt(p + "_large_icon", largeIcon)
				.putInt(p + "_small_icon", smallIcon)
				.putString(p + "_title", title)
				.putString(p + "_text", text)
				.commit();
	}

	public static NotificationInfo getNotificationInfo(int notifyType, Context context) {
		String p = TAG_Prefix + notifyType;
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		NotificationInfo ni = new NotificationInfo();
		ni.mLargeIcon = sp.getInt(p + "_large_icon", -1);
		ni.mSmallIcon = sp.getInt(p + "_small_icon", -1);
		ni.mTitle = sp.getString(p + "_title", null);
		ni.mText = sp.getString(p + "_text", null);
		return ni;
	}

	/**
	 * Counts the notifications shown, for debug builds.
	 */
	public static void recordNotifyTimes(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		// The count starts from 0 when absent, so the first call stores 1.
		sp.edit().putInt(TAG_Notify_Times, sp.getInt(TAG_Notify_Times, 0) + 1).commit();
	}
}
