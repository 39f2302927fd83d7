/*
 * Each run registers a daily inexact repeating alarm for DaemonWorkService again, compares today
 * with the last recorded work day, and records today when due. On a new day it may set one
 * broadcast alarm for AlarmReceiver.
 */
package com.mimetra.tasks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mimetra.receiver.AlarmReceiver;
import com.mimetra.service.DaemonWorkService;
import com.mimetra.util.ALog;
import com.mimetra.util.DateUtil;
import com.mimetra.util.PreferencesUtil;

/**
 * The daemon: DaemonWorkService wakes it once a day, and each new day it plans that day's
 * notification, an alarm that AlarmReceiver turns into the play or the award notification. Only an
 * app named in the remote config's top apps to notify plans one.
 */
public class DaemonComplexTask extends DaemonTask {

	public DaemonComplexTask(Context context) {
	}

	@Override
	void runTaskIfEligible(Context context, String callFrom) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The same request code with FLAG_UPDATE_CURRENT on every run means the single repeating
		// alarm is replaced rather than duplicated; it first fires one day after this run.
		PendingIntent work = PendingIntent.getService(context, Task_Type_Daemon_Work_Everyday,
				new Intent(context, DaemonWorkService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, work);

		// The first run that is not a boot only starts the count of days.
		boolean noWorkDay = PreferencesUtil.getPermanentSettings(context).getString(TAG_Last_Work_Day_Daemon_Work_Service, null) == null;
		int gapDays = compareTodayWithLastDaemonWorkServiceWorkDay(context, callFrom);
		ALog.i(TAG, "DaemonComplexTask, callFrom - " + callFrom + ", gapDays - " + gapDays);
		// Example: on a first run noWorkDay records today even when gapDays is not above 0, and
		// planning waits for a later run that finds a day has passed.
		if (gapDays > 0 || noWorkDay) {
			recordLastDaemonWorkServiceWorkDay(context);
		}
		if (gapDays > 0 && isMeTopAppsToNotify(context)) {
			planNotification(context);
		}
	}

	/**
	 * An alarm at a random time 1 to 6 hours from now; AlarmReceiver picks play or award then.
	 */
	private void planNotification(Context context) {
		String now = DateUtil.getTodayDateStringInDetailFormat();
		// Both bounds come from the same now string, so the alarm falls between 60 and 360 minutes
		// after it.
		long planTime = DateUtil.randomTimeBetweenTwoDays(DateUtil.addMinutesToDayAsString(now, 60),
				DateUtil.addMinutesToDayAsString(now, 6 * 60));
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra(getTaskTypeTag(context), Task_Type_Notify_To_Play);
		intent.putExtra(Tag_Plan_Alarm_Time, DateUtil.convertMillisTimeToFormatedDateString(planTime));
		// A fixed request code with FLAG_UPDATE_CURRENT means a new plan replaces an alarm that
		// has not fired yet instead of adding another.
		PendingIntent pi = PendingIntent.getBroadcast(context, Task_Type_Notify_To_Play, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, planTime, pi);
		ALog.i(TAG, "Notification planned at " + DateUtil.convertMillisTimeToFormatedDateString(planTime));
	}
}
