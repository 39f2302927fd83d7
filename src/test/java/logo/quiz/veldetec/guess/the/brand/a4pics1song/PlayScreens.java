/*
 * Helpers, imported statically by PlayTest, that move through the screens as a player would.
 * tapCell clicks a grid cell and returns the intent that was started. openStage and openWord build
 * the next activity from that intent, so each screen gets what the previous one really sends.
 * buttons reads the letter panels, where each row holds ViewGroups whose first child is a Button.
 * click, press and confirm run the main looper at zero delay, so work posted by the tap is done
 * before the next check.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the play screens as a player would: from the stage list to a stage, a word and its letters.
 */
class PlayScreens {

	static StageListActivity stageList() {
		return Robolectric.buildActivity(StageListActivity.class).setup().get();
	}

	/** Taps a grid cell and returns the intent the screen started. */
	static Intent tapCell(Activity act, int gridId, int position) {
		GridView grid = (GridView) act.findViewById(gridId);
		// The click gets a fresh adapter view for the position and id 0; the return is null when
		// the tap starts nothing, as on a locked stage.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
		return shadowOf(act).getNextStartedActivity();
	}

	/**
	 * position is the stage's index from 0, so stage 1 is position 0.
	 */
	static IconListActivity openStage(int position) {
		return Robolectric.buildActivity(IconListActivity.class,
				tapCell(stageList(), R.id.logo_stage_grid, position)).setup().get();
	}

	static WordQuizActivity openWord(IconListActivity icons, int position) {
		return Robolectric.buildActivity(WordQuizActivity.class,
				tapCell(icons, R.id.logo_list_grid, position)).setup().get();
	}

	/** The first word of the first stage, PARIS. */
	static WordQuizActivity openParis() {
		return openWord(openStage(0), 0);
	}

	static List<Button> buttons(Activity act, int... containerIds) {
		List<Button> list = new ArrayList<Button>();
		for (int id : containerIds) {
			ViewGroup row = (ViewGroup) act.findViewById(id);
			for (int i = 0; i < row.getChildCount(); i++) {
				View child = row.getChildAt(i);
				// Row children that are not ViewGroups are skipped; a first child that is not a
				// Button makes the cast throw.
				if (child instanceof ViewGroup) {
					list.add((Button) ((ViewGroup) child).getChildAt(0));
				}
			}
		}
		return list;
	}

	static List<Button> boxes(Activity quiz) {
		return buttons(quiz, R.id.inputbox_container_1, R.id.inputbox_container_2);
	}

	static List<Button> candidates(Activity quiz) {
		return buttons(quiz, R.id.letters_first_row_container, R.id.letters_second_row_container);
	}

	/** The letters on the candidate panel, in panel order. */
	static String shown(Activity quiz) {
		StringBuilder sb = new StringBuilder();
		for (Button b : candidates(quiz)) {
			// Hidden buttons, whose letters are already in boxes, are skipped, so the length is
			// the count of letters left.
			if (b.getVisibility() == View.VISIBLE) {
				sb.append(b.getText());
			}
		}
		return sb.toString();
	}

	/** Taps, for each letter, the first candidate on the panel that carries it. */
	static void type(Activity quiz, String letters) {
		for (char c : letters.toCharArray()) {
			for (Button b : candidates(quiz)) {
				// break makes each letter tap one button; a letter with no visible button taps
				// nothing.
				if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(c))) {
					b.performClick();
					break;
				}
			}
		}
	}

	/** The answer boxes, an empty one as "_". */
	static String typed(Activity quiz) {
		StringBuilder sb = new StringBuilder();
		for (Button b : boxes(quiz)) {
			// For example, with P and A placed in a five-letter word this gives "PA___".
			sb.append(b.getText().length() == 0 ? "_" : b.getText());
		}
		return sb.toString();
	}

	static String coins(Activity quiz) {
		return ((TextView) quiz.findViewById(R.id.btn_coins_view)).getText().toString();
	}

	static void click(Activity act, int id) {
		act.findViewById(id).performClick();
		// idle(0) runs the tasks due now without moving the clock.
		idle(0);
	}

	/** Presses the button that shows the given text. */
	static void press(Activity act, int textRes) {
		// Searches the whole window from the decor view, so the button can sit in any part of the
		// layout.
		find(act.getWindow().getDecorView(), act.getString(textRes)).performClick();
		idle(0);
	}

	/**
	 * Depth-first in child order; returns the first match, or null.
	 */
	private static View find(View v, String text) {
		if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Presses OK on the confirm dialog last shown. */
	static void confirm() {
		// Uses the alert dialog shown last, so call it right after the tap that opens the dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	static void idle(long millis) {
		// Moves the main looper's clock forward by millis and runs every task that falls due by
		// then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
