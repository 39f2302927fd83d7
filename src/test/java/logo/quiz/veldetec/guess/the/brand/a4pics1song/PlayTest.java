/*
 * End-to-end play tests built on PlayScreens. Each test starts from the shipped database, with 160
 * coins and PARIS as the first word of stage 1. Coin amounts are read from the screen's label.
 * Whether a word is guessed is read through a new GameProcessor on the activity. markGuessed
 * writes the database directly to reach unlock thresholds without paying coins.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song;

import static logo.quiz.veldetec.guess.the.brand.a4pics1song.PlayScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.db.base.DBHelper;
import veldetec.icon.pop.quiz.common.view.HelperDialog;
import veldetec.icon.pop.quiz.common.view.StoreWordActivityDialog;
import veldetec.icon.pop.quiz.common.view.UnlockLevelDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	@Test
	public void openStageThenWord() {
		StageListActivity stages = stageList();
		// 21 stages are listed, and play starts with 160 coins.
		assertEquals(21, ((GridView) stages.findViewById(R.id.logo_stage_grid)).getAdapter().getCount());
		assertEquals("160", ((TextView) stages.findViewById(R.id.coins_text)).getText().toString());

		IconListActivity icons = openStage(1);
		// Position 1 opens stage 2, which holds 6 words.
		assertEquals("2", ((TextView) icons.findViewById(R.id.text_level_no)).getText().toString());
		assertEquals(6, ((GridView) icons.findViewById(R.id.logo_list_grid)).getAdapter().getCount());

		WordQuizActivity quiz = openWord(icons, 0);
		assertEquals("COUNTRY", ((TextView) quiz.findViewById(R.id.icon_category_rec_iv)).getText().toString());
		assertNotNull(((ImageView) quiz.findViewById(R.id.quiz_pic)).getDrawable());
		// The first word of stage 2 has six empty boxes and 14 letters on the panel.
		assertEquals("______", typed(quiz));
		assertEquals(14, shown(quiz).length());
	}

	@Test
	public void putAndTakeBackLetters() {
		WordQuizActivity quiz = openParis();
		// Each placed letter hides its candidate: 14 - 2 = 12.
		type(quiz, "PA");
		assertEquals("PA___", typed(quiz));
		assertEquals(12, shown(quiz).length());

		// Tapping a filled box empties it and returns its letter to the panel: 12 + 1 = 13.
		boxes(quiz).get(0).performClick();
		assertEquals("_A___", typed(quiz));
		assertEquals(13, shown(quiz).length());
	}

	@Test
	public void rightAnswerPaysMarksAndContinuesToTheIconList() {
		IconListActivity icons = openStage(0);
		// The intent is kept so the quiz's result can later be delivered back to the icon list.
		Intent word = tapCell(icons, R.id.logo_list_grid, 0);
		WordQuizActivity quiz = Robolectric.buildActivity(WordQuizActivity.class, word).setup().get();
		type(quiz, "PARIS");
		// 1200 ms lets the right-answer handling run: 160 + 15 = 175.
		idle(1200);
		assertEquals("175", coins(quiz));
		assertTrue(new GameProcessor(quiz).getWordById(1).mGuess);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.guess_right_container).getVisibility());
		assertEquals("PARIS", ((TextView) quiz.findViewById(R.id.text_answer_words)).getText().toString());

		click(quiz, R.id.btn_to_continue);
		assertTrue(quiz.isFinishing());
		// Delivers the quiz's result intent to the icon list with result code 1; the list must
		// then mark cell 0 as guessed and show the new coin count.
		shadowOf(icons).receiveResult(word, 1, shadowOf(quiz).getResultIntent());
		GridView grid = (GridView) icons.findViewById(R.id.logo_list_grid);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.icon_item_guessed).getVisibility());
		assertEquals("175", ((TextView) icons.findViewById(R.id.coins_text)).getText().toString());
	}

	@Test
	public void rightAnswersThatOpenStagesShowTheUnlockDialog() {
		// Stage 20 opens at 100 guessed words: all words of the open stages 1 to 19 but PARIS are guessed.
		markGuessed(1, 19, 1);
		// Word 1 is PARIS, the one word left out of markGuessed.
		WordQuizActivity quiz = openParis();
		type(quiz, "PARIS");
		assertUnlockDialog("Stage 20 is unlocked!");
		// A right answer alone gives 175; the other 100 come with the unlock.
		assertEquals("275", coins(quiz));
		// Stage 20, at index 19, now starts an activity when tapped.
		assertNotNull(tapCell(stageList(), R.id.logo_stage_grid, 19));

		// Stage 21 opens at 110: all words of stage 20 but RUGBY are guessed.
		markGuessed(20, 20, 96);
		// Index 19 is stage 20, whose first word is RUGBY, id 96.
		WordQuizActivity rugby = openWord(openStage(19), 0);
		type(rugby, "RUGBY");
		assertUnlockDialog("Stage 21 is unlocked!");
		// 275 + 15 + 100 for the unlock = 390.
		assertEquals("390", coins(rugby));
		assertNotNull(tapCell(stageList(), R.id.logo_stage_grid, 20));
	}

	/** Marks guessed, as play would, every word of stages first to last but one. */
	private static void markGuessed(int first, int last, int exceptId) {
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = DBHelper.getInstance(app, DBHelper.getDbVersion(app)).getWritableDatabase();
		// BETWEEN includes both end stages; exceptId leaves that one word unguessed.
		db.execSQL("UPDATE words SET guess = 1 WHERE stage BETWEEN ? AND ? AND _id <> ?",
				new Object[] { first, last, exceptId });
		db.close();
	}

	private static void assertUnlockDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof UnlockLevelDialog);
		assertEquals(text, ((TextView) dialog.findViewById(R.id.tv_unlock_level)).getText().toString());
		// Gives the handling after the right answer time to finish before the next step, as in the
		// payout test.
		idle(1200);
	}

	@Test
	public void lockedStageShowsItsCondition() {
		StageListActivity stages = stageList();
		GridView grid = (GridView) stages.findViewById(R.id.logo_stage_grid);
		// Position 20 is stage 21, which is locked at the start.
		View cell = grid.getAdapter().getView(20, null, grid);
		assertEquals("21.Instrument (Lv2)", ((TextView) cell.findViewById(R.id.tv_stage)).getText().toString());
		assertEquals("Guess 110 pictures in all to unlock", ((TextView) cell.findViewById(R.id.text_unlock_info)).getText().toString());

		// A locked stage starts nothing when tapped and shows its condition in an alert.
		assertNull(tapCell(stages, R.id.logo_stage_grid, 20));
		assertEquals("Guess 110 pictures in all to unlock this stage.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void wrongAnswerFlashesAndPaysNothing() {
		WordQuizActivity quiz = openParis();
		// With the first P taken out of the panel letters, the five typed letters, if the panel
		// has no second P, cannot begin with P and so cannot be PARIS.
		String wrong = shown(quiz).replaceFirst("P", "");
		type(quiz, wrong.substring(0, 5));
		// A full wrong answer turns the boxes red and disables them for a short time.
		assertEquals(Color.RED, boxes(quiz).get(0).getCurrentTextColor());
		assertFalse(boxes(quiz).get(0).isEnabled());
		// After 900 ms they are white and enabled again, and no coins are paid.
		idle(900);
		assertEquals(Color.WHITE, boxes(quiz).get(0).getCurrentTextColor());
		assertTrue(boxes(quiz).get(0).isEnabled());
		assertEquals("160", coins(quiz));
		assertFalse(new GameProcessor(quiz).getWordById(1).mGuess);
	}

	@Test
	public void revealCostsTwentyAndFillsABoxRight() {
		WordQuizActivity quiz = openParis();
		// press finds the Reveal button by its text, and confirm accepts the cost: 160 - 20 = 140.
		press(quiz, R.string.reveal);
		confirm();
		assertEquals("140", coins(quiz));
		String t = typed(quiz);
		// Exactly one box is filled, and the check below requires it to hold PARIS's letter for
		// that place, shown in green.
		assertEquals(1, t.replace("_", "").length());
		for (int i = 0; i < 5; i++) {
			if (t.charAt(i) != '_') {
				assertEquals("PARIS".charAt(i), t.charAt(i));
				assertEquals(Color.GREEN, boxes(quiz).get(i).getCurrentTextColor());
			}
		}
	}

	@Test
	public void removeCostsFortyAndKeepsTheAnswer() {
		WordQuizActivity quiz = openParis();
		press(quiz, R.string.remove);
		confirm();
		// 160 - 40 = 120, and 14 - 4 = 10 letters stay on the panel, still including all of PARIS.
		assertEquals("120", coins(quiz));
		assertEquals(10, shown(quiz).length());
		type(quiz, "PARIS");
		assertEquals("PARIS", typed(quiz));
	}

	@Test
	public void hintsCostTwentyFiveOnceEach() {
		WordQuizActivity quiz = openParis();
		// The first hint costs 25 after a confirm: 160 - 25 = 135.
		click(quiz, R.id.show_hint_btn);
		confirm();
		assertEquals("Capital city on the river Seine.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("135", coins(quiz));
		// Opening the same hint again costs nothing and needs no confirm.
		click(quiz, R.id.show_hint_btn);
		assertEquals("135", coins(quiz));

		// The second hint is paid for separately: 135 - 25 = 110.
		click(quiz, R.id.show_hint_btn_2);
		confirm();
		assertEquals("Home of a tall iron tower built in 1889.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("110", coins(quiz));
	}

	@Test
	public void tooFewCoinsOpensTheStore() {
		WordQuizActivity quiz = openParis();
		// 160 - 150 leaves 10 coins, less than the 20 a reveal costs, so Reveal opens the store
		// and fills no box.
		new GameProcessor(quiz).mGdDb.reduceCoins(150);
		press(quiz, R.string.reveal);
		Intent store = shadowOf(quiz).getNextStartedActivity();
		assertEquals(StoreWordActivityDialog.class.getName(), store.getComponent().getClassName());
		assertEquals("_____", typed(quiz));
	}

	@Test
	public void skipShowsTheNextWordOfTheStage() {
		WordQuizActivity quiz = openParis();
		// Skip shows the next word of the stage, which has six letters, and takes no coins.
		press(quiz, R.string.skip);
		assertEquals("______", typed(quiz));
		assertEquals("160", coins(quiz));
	}

	@Test
	public void zoomInAndOut() {
		WordQuizActivity quiz = openParis();
		// Tapping the picture shows the zoom container holding the picture.
		click(quiz, R.id.quiz_pic);
		View zoom = quiz.findViewById(R.id.zoom_pic_container);
		assertEquals(View.VISIBLE, zoom.getVisibility());
		assertNotNull(((ImageView) quiz.findViewById(R.id.zoom_pic)).getDrawable());

		zoom.performClick();
		idle(1000);
		// After a tap and 1000 ms the container is gone from the view tree, and tapping the
		// picture again builds a new one.
		assertNull(quiz.findViewById(R.id.zoom_pic_container));
		click(quiz, R.id.quiz_pic);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.zoom_pic_container).getVisibility());
	}

	@Test
	public void noWordLeftLeadsToGuessOver() {
		// Id 999 has no word, so the activity finishes in onCreate and only create() is run; Back
		// on GuessOverActivity then finishes that screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordQuizActivity.class).putExtra("_id", 999);
		WordQuizActivity quiz = Robolectric.buildActivity(WordQuizActivity.class, intent).create().get();
		assertTrue(quiz.isFinishing());
		Intent over = shadowOf(quiz).getNextStartedActivity();
		assertEquals(GuessOverActivity.class.getName(), over.getComponent().getClassName());

		GuessOverActivity screen = Robolectric.buildActivity(GuessOverActivity.class, over).setup().get();
		press(screen, R.string.back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void lettersAreKeptWhenTheScreenIsLeft() {
		IconListActivity icons = openStage(0);
		Intent word = tapCell(icons, R.id.logo_list_grid, 0);
		ActivityController<WordQuizActivity> first = Robolectric.buildActivity(WordQuizActivity.class, word).setup();
		type(first.get(), "RA");
		// The activity is torn down completely, so the placed letters must be kept somewhere
		// beyond it.
		first.pause().stop().destroy();

		// Rebuilt from the same intent, the screen shows RA___ and 14 - 2 = 12 panel letters.
		WordQuizActivity again = Robolectric.buildActivity(WordQuizActivity.class, word).setup().get();
		assertEquals("RA___", typed(again));
		assertEquals(12, shown(again).length());
	}

	@Test
	public void helperOffersToBuyCoins() {
		WordQuizActivity quiz = openParis();
		// Get coins opens a HelperDialog; its buy button closes the dialog and starts the store.
		press(quiz, R.string.get_coins);
		Dialog helper = ShadowDialog.getLatestDialog();
		assertTrue(helper instanceof HelperDialog);
		helper.findViewById(R.id.btn_buy_coins).performClick();
		assertFalse(helper.isShowing());
		assertEquals(StoreWordActivityDialog.class.getName(),
				shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
	}
}
