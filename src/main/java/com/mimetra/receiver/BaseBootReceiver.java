/*
 * Subclasses supply setupNotificationInfo. onReceive runs it on every broadcast it gets, then runs
 * the daemon task with the receiver as caller.
 */
package com.mimetra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mimetra.tasks.DaemonComplexTask;
import com.mimetra.tasks.DaemonTask;

/**
 * After boot: the app sets up its notifications, then the daemon is set going again (alarms do
 * not survive a reboot).
 */
public abstract class BaseBootReceiver extends BroadcastReceiver implements DaemonTask.SetupNotificationInfo {

	@Override
	public void onReceive(Context context, Intent intent) {
		setupNotificationInfo(context);
		new DaemonComplexTask(context).runTask(context, DaemonTask.Calling_From_Receiver);
	}
}
