/*
 * Answers a free-coins row tap by playing the button sound and nothing more.
 */
package veldetec.icon.pop.quiz.common.helper;

import android.content.Context;

import veldetec.icon.pop.quiz.common.util.SoundManager;

/**
 * The tap on a free-coins row, as the main free-coins screen answers it.
 */
public class CoinsHelper {

	public static void logCoinsAction(Context context) {
		SoundManager.playButtonSound(context);
	}
}
