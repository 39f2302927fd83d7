/*
 * Checks that the quiz screen's ask, Facebook, Twitter and rate actions start the expected
 * Intents. It also checks that rating from the free-coins screen pays 160 coins only the first
 * time the quiz then receives a result. The free-coins screen is reached either from the coin
 * button or from the helper dialog. Every test opens word 1 and reads the started Intents from the
 * activity's shadow.
 */
package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import logo.quiz.veldetec.guess.the.brand.a4pics1song.WordQuizActivity;
import veldetec.icon.pop.quiz.common.view.FreeCoinsActivityDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareAndRateTest {

	@Test
	public void askAndRateOpenTheirIntents() {
		WordQuizActivity quiz = quiz();
		ShadowActivity s = shadowOf(quiz);
		// Drains the Intents the quiz started during setup, so each later getNextStartedActivity
		// sees only the one its own click started.
		while (s.getNextStartedActivity() != null) {
			// what the quiz opened by itself
		}

		// Asking friends wraps an ACTION_SEND in a chooser, and the inner Intent is read back from
		// EXTRA_INTENT.
		quiz.onClickAskFriendsBtn(null);
		Intent chooser = s.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		// The Facebook feed URL is started for a result, while the Twitter intent URL is a plain
		// start.
		quiz.findViewById(R.id.fb_button).performClick();
		assertTrue(s.getNextStartedActivityForResult().intent.getDataString()
				.startsWith("https://www.facebook.com/dialog/feed"));

		quiz.findViewById(R.id.ask_in_twitter_button).performClick();
		assertTrue(s.getNextStartedActivity().getDataString().startsWith("https://twitter.com/intent/tweet"));

		// Rate opens an ACTION_VIEW whose URI ends in this app's package name.
		quiz.onClickRateButton(null);
		Intent market = s.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().endsWith(quiz.getPackageName()));
	}

	@Test
	public void rateInFreeCoinsPays160OnceBackInTheQuiz() {
		WordQuizActivity quiz = quiz();
		quiz.findViewById(R.id.btn_coins_view).performClick();
		// The Intent the coin button started for a result is kept, so the quiz can later receive a
		// result for it.
		rateAndReturn(quiz, shadowOf(quiz).getNextStartedActivityForResult().intent);
	}

	@Test
	public void rateInFreeCoinsFromTheHelperPays160OnceBackInTheQuiz() {
		WordQuizActivity quiz = quiz();
		quiz.onClickHelperButton(null);
		// The helper's dialog is taken as the latest one shown, and its free-coins button also
		// starts a screen for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_free_coins).performClick();
		rateAndReturn(quiz, shadowOf(quiz).getNextStartedActivityForResult().intent);
	}

	/** Rates in free coins, then comes back to the quiz from the screen it opened, twice. */
	private static void rateAndReturn(WordQuizActivity quiz, Intent opened) {
		// The rate row of a separately built free-coins screen only opens the store. The quiz pays
		// on its next result, so the pending reward lives in state shared by both activities
		// rather than in either one. It pays 160 the first time and nothing the second time.
		int before = shownCoins(quiz);
		FreeCoinsActivityDialog freeCoins = Robolectric.buildActivity(FreeCoinsActivityDialog.class).setup().get();
		freeCoins.findViewById(R.id.layout_rate_coins).performClick();
		assertTrue(shadowOf(freeCoins).getNextStartedActivity().getDataString().endsWith(quiz.getPackageName()));

		// The result is RESULT_CANCELED with no data, so the payment does not need RESULT_OK.
		shadowOf(quiz).receiveResult(opened, Activity.RESULT_CANCELED, null);
		assertEquals(before + 160, shownCoins(quiz));
		shadowOf(quiz).receiveResult(opened, Activity.RESULT_CANCELED, null);
		assertEquals(before + 160, shownCoins(quiz));
	}

	private static int shownCoins(WordQuizActivity quiz) {
		// Reads the count from the button's label and throws NumberFormatException if the label
		// holds anything but an integer.
		return Integer.parseInt(((TextView) quiz.findViewById(R.id.btn_coins_view)).getText().toString());
	}

	private static WordQuizActivity quiz() {
		// The quiz is opened on word id 1 through the _id extra.
		return Robolectric.buildActivity(WordQuizActivity.class, new Intent().putExtra("_id", 1)).setup().get();
	}
}
