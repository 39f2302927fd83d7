/*
 * Covers the launch path. The splash screen starts MainActivity after its delay and finishes.
 * MainActivity shows the coins with the day's award added, and pays that award only when the last
 * award day is before today. It refuses to start when a word's hint is " NA ", and its Play button
 * opens StageListActivity.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.mimetra.util.DateUtil;
import com.mimetra.util.SettingsCommonUtil;

import veldetec.icon.pop.quiz.common.db.base.DBHelper;

import logo.quiz.icomania.guess.the.brand.a4pics1song.LogoQzUltimateSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensTheMainMenuAfterItsDuration() {
		ActivityController<LogoQzUltimateSplashActivity> splash =
				Robolectric.buildActivity(LogoQzUltimateSplashActivity.class).setup();
		ShadowActivity shadow = shadowOf(splash.get());
		// At 1400 ms nothing has started yet; 100 ms more, 1500 ms in all, starts MainActivity, so
		// the delay lies in (1400, 1500] ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertNull(shadow.getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadow.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void mainMenuPaysTheDayAndPlayOpensTheStageList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 160 to begin with, 60 for the day
		assertEquals("220", coins(main));

		ShadowActivity shadow = shadowOf(main);
		// Each call removes the intent it returns, so this loop empties the queue and the next
		// intent read is Play's.
		while (shadow.getNextStartedActivity() != null) {
			// what the start screen opened itself (a popup ad) is not Play's
		}
		main.findViewById(R.id.btn_play).performClick();
		Intent next = shadow.getNextStartedActivity();
		assertEquals(StageListActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void dailyAwardIsPaidOnceADay() {
		// The first start pays the day; a second start on the same day must still show 220, not
		// 280.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("220", coins(Robolectric.buildActivity(MainActivity.class).setup().get()));

		// 25 hours back is always a date before today, so the award is due again: 220 + 60 = 280.
		long aDayAgo = System.currentTimeMillis() - 25 * 3600 * 1000L;
		SettingsCommonUtil.setLastAwardDay(RuntimeEnvironment.getApplication(),
				DateUtil.convertMillisTimeToFormatedDateString(aDayAgo));
		assertEquals("280", coins(Robolectric.buildActivity(MainActivity.class).setup().get()));
	}

	@Test
	public void startScreenRefusesAWordWithoutItsHint() {
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = DBHelper.getInstance(app, DBHelper.getDbVersion(app)).getWritableDatabase();
		// Word 1's hint is set to " NA "; the start screen must then throw an
		// IllegalStateException that names word id 1.
		db.execSQL("update words set hint=? where _id=1", new Object[] {" NA "});
		db.close();
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			fail("a word without its hint passed");
		} catch (IllegalStateException e) {
			// The trailing space in "word id - 1 " keeps an id such as 10 from matching.
			assertTrue(e.getMessage(), e.getMessage().contains("word id - 1 "));
		}
	}

	private static String coins(MainActivity main) {
		return ((TextView) main.findViewById(R.id.coins_text)).getText().toString();
	}
}
