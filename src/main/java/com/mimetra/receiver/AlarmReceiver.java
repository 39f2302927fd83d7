package com.mimetra.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.tasks.DaemonTask;
import com.mimetra.tasks.notification.NotificationInfo;
import com.mimetra.tasks.notification.NotificationSettings;

/**
 * Turns a scheduled alarm into a notification that opens the app's MainActivity. It also records
 * the day of the last play/award or update reminder.
 */
public class AlarmReceiver extends BroadcastReceiver {	
	
	static final String TAG = "DaemonTask.AlarmReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null){
			Bundle b = intent.getExtras();
			if(b != null){
				b.getString(DaemonTask.Tag_Plan_Alarm_Time);
			}
		}	
		
		// Expects the alarm intent to carry extras. taskType is -1 when the task-type key is
		// absent.
		Bundle extra = intent.getExtras();
		int taskType = extra.getInt(DaemonTask.getTaskTypeTag(context), -1);
		
		// task types 1 and 2 are resolved to either a play or an award notification
		if(taskType == DaemonTask.Task_Type_Notify_To_Play
				|| taskType == DaemonTask.Task_Type_Notify_To_Award){
			taskType = DaemonTask.decideTaskTypeToPlayOrToAward(context);
		}
		
		showNotification(context, taskType);
	}
	
	private void showNotification(Context context, int taskType){		

		// Notification counts are recorded only in debug builds.
		if (ApplicationMetaInfo.isDebug(context)) {
			NotificationSettings.recordNotifyTimes(context);
		}
		NotificationInfo ni = NotificationSettings.getNotificationInfo(
				taskType, context);
		
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context)
		        .setSmallIcon(ni.mSmallIcon)
		        .setContentTitle(ni.mTitle)
		        .setContentText(ni.mText)
		        .setAutoCancel(true)
		        ;		

		// The activity is named by string as MainActivity in the package root, so that class must
		// exist under the app's package name.
		Intent resultIntent = new Intent().setClassName(context, context.getPackageName()+".MainActivity");
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
		// PendingIntent, and the newest call updates it. From Android 12 it must say whether it
		// is mutable.
		PendingIntent resultPendingIntent =
	        PendingIntent.getActivity(
	        context,
	        0,
	        resultIntent,
	        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
		);
		mBuilder.setContentIntent(resultPendingIntent);
		
		NotificationManager mNotifyMgr = 
		        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The task type is used as the notification id, so a later notification of the same type replaces this one.
		mNotifyMgr.notify(taskType, mBuilder.build());
		
		// Days are recorded only after notify(). Task types other than 1, 2 and 3 record nothing.
		if(taskType == DaemonTask.Task_Type_Notify_To_Play || taskType == DaemonTask.Task_Type_Notify_To_Award){
			DaemonTask.recordLastNotifyToPlayOrAwardDay(context);
		}else if(taskType == DaemonTask.Task_Type_Notify_To_Update){
			DaemonTask.recordLastNotifyToUpdateDay(context);
		}			
	}
}
