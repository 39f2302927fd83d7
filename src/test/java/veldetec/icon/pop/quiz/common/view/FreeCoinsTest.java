/*
 * Checks the rewards of the free-coins screen. The follow and like rows open their pages and pay
 * only when the screen comes back to the front. The Facebook share pays on an OK feed result, a
 * video pays only when watched through, and a survey pays once. Coins are read through the
 * screen's own GameProcessor. The video and survey SDK classes are driven directly by their static
 * calls.
 */
package veldetec.icon.pop.quiz.common.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mimetra.content.AppConfig;
import com.pollfish.main.PollFish;
import com.unity3d.ads.android.UnityAds;
import com.unity3d.ads.android.view.UnityAdsFullscreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import veldetec.icon.pop.quiz.common.R;

@RunWith(RobolectricTestRunner.class)
public class FreeCoinsTest {

	@Test
	public void eachRowOpensWhatItNamesAndPaysOnceOnReturn() {
		ActivityController<FreeCoinsActivityDialog> c = Robolectric.buildActivity(FreeCoinsActivityDialog.class).setup();
		FreeCoinsActivityDialog d = c.get();
		int before = coins(d);
		int[] rows = {R.id.layout_fb_coins, R.id.layout_fb_2_coins, R.id.layout_twitter_share_coins,
				R.id.layout_twitter_coins, R.id.layout_googleplus_coins, R.id.layout_subscribe_youtube_coins};
		// Lists, row by row, what each started Intent must contain: a URL, the second Facebook
		// page, the Twitter app package, a URL, this app's package and a URL.
		String[] opens = {d.getString(R.string.like_facebook_url), AppConfig.getFbPage2(d), "com.twitter.android",
				d.getString(R.string.follow_twitter_url), d.getPackageName(), d.getString(R.string.subscribe_youtube_url)};
		for (int i = 0; i < rows.length; i++) {
			d.findViewById(rows[i]).performClick();
			// toUri(0) puts the Intent's data and package into one string, so one contains check
			// covers both URL targets and app targets.
			String opened = shadowOf(d).getNextStartedActivity().toUri(0);
			assertTrue(opened + " names " + opens[i], opened.contains(opens[i]));
		}
		assertEquals(before, coins(d));

		// Leaving and returning to the screen pays for all six rows at once, 600 in total. A
		// second return pays nothing more.
		c.pause().stop().restart().start().resume();
		assertEquals(before + 600, coins(d));
		c.pause().stop().restart().start().resume();
		assertEquals(before + 600, coins(d));
	}

	@Test
	public void shareOnFacebookPaysOnceWhenTheFeedDialogReturnsOk() {
		FreeCoinsActivityDialog d = Robolectric.buildActivity(FreeCoinsActivityDialog.class).setup().get();
		ShadowActivity s = shadowOf(d);
		int before = coins(d);
		View row = d.findViewById(R.id.layout_fb_share_coins);

		row.performClick();
		Intent feed = s.getNextStartedActivityForResult().intent;
		assertTrue(feed.getDataString().startsWith("https://www.facebook.com/dialog/feed"));
		// A cancelled feed pays nothing. Two OK results in a row then pay 100 only once.
		s.receiveResult(feed, Activity.RESULT_CANCELED, null);
		assertEquals(before, coins(d));

		row.performClick();
		feed = s.getNextStartedActivityForResult().intent;
		s.receiveResult(feed, Activity.RESULT_OK, null);
		row.performClick();
		s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals(before + 100, coins(d));
	}

	@Test
	public void aVideoPays10OnlyWhenWatched() {
		FreeCoinsActivityDialog d = Robolectric.buildActivity(FreeCoinsActivityDialog.class).setup().get();
		int before = coins(d);
		View row = d.findViewById(R.id.layout_watch_video_coins);
		assertEquals(View.VISIBLE, row.getVisibility());

		row.performClick();
		assertEquals(UnityAdsFullscreenActivity.class.getName(),
				shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		// An unfinished video pays nothing. A completed one on the next click pays 10.
		UnityAds.endVideo(false);
		assertEquals(before, coins(d));

		row.performClick();
		UnityAds.endVideo(true);
		assertEquals(before + 10, coins(d));
	}

	@Test
	public void aCompletedSurveyPays50AndTheSpinnerShowsUntilPollfishAnswers() {
		// The survey is offered before the screen exists. The spinner shows after create and is
		// gone by resume, once the offer has been answered.
		PollFish.offerSurvey(120);
		ActivityController<FreeCoinsActivityDialog> c = Robolectric.buildActivity(FreeCoinsActivityDialog.class).create();
		FreeCoinsActivityDialog d = c.get();
		View spinner = d.findViewById(R.id.pbHeaderProgress);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		c.start().resume();
		assertEquals(View.GONE, spinner.getVisibility());

		int before = coins(d);
		d.findViewById(R.id.layout_survey_coins).performClick();
		PollFish.completeSurvey();
		assertEquals(before + 50, coins(d));

		// A second completed survey pays nothing more, so the total stays at 50.
		d.findViewById(R.id.layout_survey_coins).performClick();
		PollFish.completeSurvey();
		assertEquals(before + 50, coins(d));
	}

	static int coins(FreeCoinsActivityDialog d) {
		// Reads the stored balance through the screen's GameProcessor, not from any label.
		return d.mGameProc.getGameData().getAvailableCoins();
	}
}
