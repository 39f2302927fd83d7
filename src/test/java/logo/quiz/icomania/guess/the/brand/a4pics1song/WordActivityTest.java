/*
 * Checks that WordActivity plays the word whose id is in the "_id" extra. Typing PARIS on word 1
 * marks it guessed and pays 15 coins. An unknown id makes the activity finish in onCreate and
 * start GuessOverActivity. candidate finds a visible letter button in the two panel rows.
 */
package logo.quiz.icomania.guess.the.brand.a4pics1song;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import logo.quiz.veldetec.guess.the.brand.a4pics1song.GuessOverActivity;
import logo.quiz.veldetec.guess.the.brand.a4pics1song.R;

@RunWith(RobolectricTestRunner.class)
public class WordActivityTest {

	@Test
	public void playsTheWordOfItsIntentAndSendsAnUnknownWordToGuessOver() {
		WordActivity quiz = Robolectric.buildActivity(WordActivity.class, intent(1)).setup().get();
		int before = quiz.mGameProc.getGameData().getAvailableCoins();
		for (char c : "PARIS".toCharArray()) {
			candidate(quiz, String.valueOf(c)).performClick();
		}
		assertTrue(quiz.mGameProc.getWordById(1).mGuess);
		// A right answer pays 15 coins.
		assertEquals(before + 15, quiz.mGameProc.getGameData().getAvailableCoins());

		// a finished activity gets no onStart on a device
		WordActivity none = Robolectric.buildActivity(WordActivity.class, intent(999)).create().get();
		// Id 999 has no word, so only create() is run.
		assertTrue(none.isFinishing());
		assertEquals(GuessOverActivity.class.getName(),
				shadowOf(none).getNextStartedActivity().getComponent().getClassName());
	}

	private static Intent intent(int wordId) {
		return new Intent(RuntimeEnvironment.getApplication(), WordActivity.class).putExtra("_id", wordId);
	}

	private static Button candidate(WordActivity quiz, String letter) {
		for (int rowId : new int[] {R.id.letters_first_row_container, R.id.letters_second_row_container}) {
			ViewGroup row = (ViewGroup) quiz.findViewById(rowId);
			for (int i = 0; i < row.getChildCount(); i++) {
				// Each cell of a row is a ViewGroup whose first child is the letter button. Hidden
				// buttons, whose letters are already placed, are skipped, so a repeated letter
				// takes the next copy.
				View b = row.getChildAt(i) instanceof ViewGroup ? ((ViewGroup) row.getChildAt(i)).getChildAt(0) : null;
				if (b instanceof Button && b.getVisibility() == View.VISIBLE && ((Button) b).getText().toString().equals(letter)) {
					return (Button) b;
				}
			}
		}
		// Fails the test when no visible button carries the letter.
		throw new AssertionError("no candidate " + letter);
	}
}
