/*
 * Drives the daemon notifications through their receivers. BootReceiver plans alarms, and planned
 * finds each alarm by the component of its saved intent. AlarmReceiver posts a notification whose
 * id is the task type. The first test adds this app to the top apps to notify, so boot also plans
 * an alarm for AlarmReceiver. The second test leaves that list alone and feeds AlarmReceiver an
 * intent by hand, and the last award day decides whether the award notification shows.
 */
package com.mimetra.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mimetra.app.config.ConfigManager;
import com.mimetra.receiver.AlarmReceiver;
import com.mimetra.service.DaemonWorkService;
import com.mimetra.util.DateUtil;
import com.mimetra.util.SettingsCommonUtil;

import logo.quiz.veldetec.guess.the.brand.a4pics1song.MainActivity;
import logo.quiz.veldetec.guess.the.brand.a4pics1song.receiver.BootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications = shadowOf(ctx.getSystemService(NotificationManager.class));

	@Test
	public void bootPlansTheDaemonAndItsAlarmNotifiesOpeningMainActivity() throws Exception {
		// Adding this app's package to the comma-separated list lets boot plan the AlarmReceiver
		// alarm as well as the daemon service.
		ConfigManager.setTopAppsToNotify(ctx, "," + ctx.getPackageName());
		new BootReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNotNull(planned(DaemonWorkService.class));

		// The planned intent carries the task type, so the receiver gets what the real alarm would
		// deliver.
		new AlarmReceiver().onReceive(ctx, planned(AlarmReceiver.class));
		// never awarded yet: the award notification
		Notification n = notifications.getNotification(DaemonTask.Task_Type_Notify_To_Award);
		// The award notification offers 60 coins, the same sum the main menu pays for the day.
		assertEquals("60 free coins", shadowOf(n).getContentTitle().toString());
		// Firing the content PendingIntent must start MainActivity.
		n.contentIntent.send();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void onlyATopAppIsNotifiedAndTheDayGetsAwardUntilAwarded() {
		new BootReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Without the top-app entry, boot plans no alarm for AlarmReceiver.
		assertNull(planned(AlarmReceiver.class));

		// The task type travels as an extra keyed by getTaskTypeTag.
		Intent alarm = new Intent().putExtra(DaemonTask.getTaskTypeTag(ctx), DaemonTask.Task_Type_Notify_To_Play);
		String today = DateUtil.getTodayDateStringInDetailFormat();
		// Awarded today: a play alarm posts only the play notification.
		SettingsCommonUtil.setLastAwardDay(ctx, today);
		new AlarmReceiver().onReceive(ctx, alarm);
		assertNotNull(notifications.getNotification(DaemonTask.Task_Type_Notify_To_Play));
		assertNull(notifications.getNotification(DaemonTask.Task_Type_Notify_To_Award));

		// With the last award a day before today, the same play alarm also posts the award
		// notification.
		SettingsCommonUtil.setLastAwardDay(ctx, DateUtil.addDaysToDayAsString(today, true, -1));
		new AlarmReceiver().onReceive(ctx, alarm);
		assertNotNull(notifications.getNotification(DaemonTask.Task_Type_Notify_To_Award));
	}

	/** The intent of the alarm planned for target, or null. */
	private Intent planned(Class<?> target) {
		// Returns the saved intent of the first scheduled alarm that targets target's class.
		ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (intent.getComponent().getClassName().equals(target.getName())) return intent;
		}
		return null;
	}
}
