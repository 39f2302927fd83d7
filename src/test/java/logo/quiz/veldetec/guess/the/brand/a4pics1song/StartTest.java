/*
 * Runs MyApplication.onCreate again after resetting its init flag, then checks what it leaves
 * behind. That includes the ApplicationMetaInfo flags and app id, the quiz-stage mode, the launch
 * time, one ad-interval setting and the texts of the two notifications.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song;

import static org.junit.Assert.*;

import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.content.GlobalSettings;
import com.mimetra.tasks.notification.NotificationInfo;
import com.mimetra.tasks.notification.NotificationSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void appStartSetsUpTheFrameworkAndTheApp() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// The sandbox keeps statics between tests: start this app from scratch.
		ApplicationMetaInfo.HasInit = false;
		// Taken before onCreate, so the launch time stored must be at or after it.
		long before = System.currentTimeMillis();
		app.onCreate();

		assertTrue(ApplicationMetaInfo.HasInit);
		assertEquals("gtb2", ApplicationMetaInfo.AppId);
		assertTrue(ApplicationMetaInfo.isQuizStageMode(app));
		assertTrue(AppConfig.isGuessTheBrand_2(app));
		assertTrue(AppConfig.getAppLaunchTime(app) >= before);
		assertEquals(168000L, GlobalSettings.getLongSetting(app, "tag_interval_load_3rd_part_ad", 0L));

		// Notification 1 invites the player back and uses the launcher icon and a string resource.
		// Notification 2 is the daily award, with fixed English text naming 60 coins.
		NotificationInfo toPlay = NotificationSettings.getNotificationInfo(1, app);
		assertEquals(R.drawable.ic_launcher, toPlay.mSmallIcon);
		assertEquals(app.getString(R.string.notify_to_play_title), toPlay.mTitle);
		NotificationInfo toAward = NotificationSettings.getNotificationInfo(2, app);
		assertEquals("60 free coins", toAward.mTitle);
		assertEquals("Come back today and get 60 free coins!", toAward.mText);
	}
}
