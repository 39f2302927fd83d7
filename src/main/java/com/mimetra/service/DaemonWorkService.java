/*
 * Does its work synchronously inside onStartCommand, then stops that start id. START_NOT_STICKY
 * keeps a killed service from being restarted, since the repeating daily alarm starts it again
 * anyway.
 */
package com.mimetra.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mimetra.tasks.DaemonComplexTask;
import com.mimetra.tasks.DaemonTask;

/**
 * Started by the daily daemon alarm: runs the daemon's work for the day and stops.
 */
public class DaemonWorkService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new DaemonComplexTask(this).runTask(this, DaemonTask.Calling_From_Service);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
