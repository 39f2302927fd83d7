/*
 * Checks the play rules of one word quiz, mostly the PARIS word opened through the PlayScreens
 * helpers. It covers typing once every box is full, where the reveal hint puts its letter and what
 * it costs, how the remove hint thins the candidate letters in two steps, and that back closes the
 * screen.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song;

import static logo.quiz.veldetec.guess.the.brand.a4pics1song.PlayScreens.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import veldetec.icon.pop.quiz.common.GameProcessor;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {

	/** A candidate letter that is not in PARIS. */
	private static String notInAnswer(WordQuizActivity quiz) {
		return shown(quiz).replaceAll("[PARIS]", "").substring(0, 1);
	}

	private static String sorted(String s) {
		char[] c = s.toCharArray();
		Arrays.sort(c);
		return new String(c);
	}

	@Test
	public void fullBoxesTakeNoMoreLettersAndRevealedLettersStay() {
		WordQuizActivity quiz = openParis();
		String wrong = shown(quiz).replaceFirst("S", "");
		// Six taps into five boxes: only five letters leave the candidates, and no box is left
		// blank.
		type(quiz, wrong.substring(0, 6));
		assertEquals(9, shown(quiz).length());
		assertFalse(typed(quiz).contains("_"));

		quiz = openWord(openStage(0), 1);
		press(quiz, R.string.reveal);
		confirm();
		// Counts the leading blanks to find the box the reveal filled. Tapping that box must leave
		// its letter in place, so exactly one letter stays typed.
		int revealed = 0;
		while (typed(quiz).charAt(revealed) == '_') {
			revealed++;
		}
		boxes(quiz).get(revealed).performClick();
		assertEquals(1, typed(quiz).replace("_", "").length());
	}

	@Test
	public void revealNeverPicksTheFirstOfSeveralEmptyBoxes() {
		WordQuizActivity quiz = openParis();
		for (int i = 0; i < 4; i++) {
			press(quiz, R.string.reveal);
			confirm();
		}
		assertEquals("_ARIS", typed(quiz));
		assertEquals("80", coins(quiz));
	}

	@Test
	public void revealOnFullBoxesMendsTheWrongLetter() {
		WordQuizActivity quiz = openParis();
		// Fills all five boxes with a wrong second letter. The reveal then replaces that letter,
		// which completes PARIS and marks word 1 guessed in the database.
		type(quiz, "P" + notInAnswer(quiz) + "RIS");
		press(quiz, R.string.reveal);
		confirm();
		assertEquals("PARIS", typed(quiz));
		assertTrue(new GameProcessor(quiz).getWordById(1).mGuess);
		// The 15-coin award is checked only after idle(1200), so it is credited later than the
		// reveal's charge.
		idle(1200);
		// 160 - 20 for the reveal + 15 for the right answer
		assertEquals("155", coins(quiz));
	}

	@Test
	public void removeTakesHalfThenTheRestAndKeepsTheAnswer() {
		WordQuizActivity quiz = openParis();
		type(quiz, notInAnswer(quiz));
		press(quiz, R.string.remove);
		confirm();
		// 9 letters are not kept for the answer, the placed one too: 4 of them go first
		assertEquals(10, shown(quiz).length() + typed(quiz).replace("_", "").length());

		// The second remove also clears the placed letter, leaving only the letters of PARIS. Two
		// removes at 40 each take 160 to 80.
		press(quiz, R.string.remove);
		confirm();
		assertEquals("_____", typed(quiz));
		assertEquals("AIPRS", sorted(shown(quiz)));
		assertEquals("80", coins(quiz));
	}

	@Test
	public void backLeavesTheQuiz() {
		WordQuizActivity quiz = openParis();
		quiz.onBackPressed();
		assertTrue(quiz.isFinishing());
	}
}
