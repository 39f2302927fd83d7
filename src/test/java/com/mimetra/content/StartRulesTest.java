/*
 * Checks the rules ApplicationMetaInfo.init enforces on the app's metadata: the form of the
 * version code, a required award notification when a daemon is configured, and a required
 * AutoShowInterstitialAd. initWith clears HasInit before each call, so every init runs its checks
 * afresh. A failed check throws InitValidateException and leaves HasInit false. After each test,
 * the version code and the app's own metadata are put back.
 */
package com.mimetra.content;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.model.AppMetaDataBase;
import com.mimetra.tasks.InitValidateException;
import com.mimetra.tasks.notification.NotificationSettings;

import logo.quiz.veldetec.guess.the.brand.a4pics1song.util.AppMetaData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules ApplicationMetaInfo.init holds the app's configuration to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The shadow's mutable package info is the one init reads, so a version code set here is the
	 * one that gets checked.
	 */
	private PackageInfo packageInfo() {
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
	}

	private void initWith(AppMetaDataBase metaData) {
		// HasInit is cleared first, so an assertion on it afterwards reflects only this call.
		ApplicationMetaInfo.HasInit = false;
		ApplicationMetaInfo.init((BaseApplication) app, metaData);
	}

	@After
	public void restoreTheAppsStart() {
		// The sandbox keeps statics for the next tests: leave the app's own configuration.
		packageInfo().versionCode = 9001;
		// 9001 fits the 90xx form, so the restoring init passes.
		initWith(new AppMetaData());
	}

	@Test
	public void versionCodeMustBe90xxOr70xx() {
		// 8012 fits neither 90xx nor 70xx; 7005 below fits 70xx and passes.
		packageInfo().versionCode = 8012;
		try {
			initWith(new AppMetaData());
			fail("8012 passed");
		} catch (InitValidateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("90xx or 70xx"));
		}
		assertFalse(ApplicationMetaInfo.HasInit);

		packageInfo().versionCode = 7005;
		initWith(new AppMetaData());
		assertTrue(ApplicationMetaInfo.HasInit);
	}

	@Test
	public void withADaemonTheAwardNotificationMustBeSet() {
		// The subclass changes only the daemon type, after the base class has set every other
		// value.
		AppMetaDataBase withDaemon = new AppMetaData() {
			@Override
			protected void initValue(Context context) {
				super.initValue(context);
				mDaemonTaskType = ApplicationMetaInfo.TAG_Daemon_Task_Type_Complex;
			}
		};
		// the app's start set up both; take the award one back
		NotificationSettings.setupNotificationInfo(2, app, -1, -1, null, null);
		// With the daemon set and notification type 2 cleared, init must name To_Award in its
		// message.
		try {
			initWith(withDaemon);
			fail("no award notification passed");
		} catch (InitValidateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("To_Award"));
		}

		// Setting type 2 again with real values lets the same metadata pass.
		NotificationSettings.setupNotificationInfo(2, app, 1, 1, "award", "award");
		initWith(withDaemon);
		assertTrue(ApplicationMetaInfo.HasInit);
	}

	@Test
	public void autoShowInterstitialMustBeSet() {
		try {
			initWith(new AppMetaData() {
				@Override
				protected void initValue(Context context) {
					super.initValue(context);
					// 0 counts as not set.
					mAutoShowInterstitialAd = 0;
				}
			});
			fail("AutoShowInterstitialAd 0 passed");
		} catch (InitValidateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("AutoShowInterstitialAd"));
		}
	}
}
