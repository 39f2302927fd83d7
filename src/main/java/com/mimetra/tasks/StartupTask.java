/*
 * Runs its steps in a fixed order: the metadata first, since the checks after it read
 * ApplicationMetaInfo; then the launch time; then the remote config unless it is disabled; then
 * the daemon unless its type is none.
 */
package com.mimetra.tasks;

import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.ConfigLoader;
import com.mimetra.app.config.model.AppMetaDataBase;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;

/**
 * The framework's part of the app start, run from the Application's onCreate before the app's
 * own init steps.
 */
public class StartupTask {

	public static void init(BaseApplication application, AppMetaDataBase metaData) {
		// Throws InitValidateException when the app's configuration breaks a rule.
		ApplicationMetaInfo.init(application, metaData);
		AppConfig.recordAppLaunchTime(application);
		if (!ApplicationMetaInfo.isDisableRemoteConfig(application)) {
			ConfigLoader.startWorkOnAppConfig(application);
		}
		// With the daemon type set to none, DaemonTask.init is skipped entirely.
		if (ApplicationMetaInfo.getDaemonTaskType() != ApplicationMetaInfo.TAG_Daemon_Task_Type_None) {
			DaemonTask.init(application);
		}
	}
}
