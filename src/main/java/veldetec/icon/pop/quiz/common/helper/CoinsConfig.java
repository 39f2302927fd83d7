/*
 * Gives the older free-coins screen its layout, and tells it whether a second like-page row is
 * shown, as ProjectConstants decides.
 */
package veldetec.icon.pop.quiz.common.helper;

import android.content.Context;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;

/**
 * The older free-coins screen's layout and switches.
 */
public class CoinsConfig {

	/**
	 * Its own layout: besides the main free-coins rows it has the download-app row.
	 */
	public static int getLayout(Context context) {
		// The context is unused, so every caller gets the same layout.
		return R.layout.dialog_old_free_coins;
	}

	public static boolean isFbPage2Enabled(Context context) {
		// The context is passed through unchanged, and the answer comes from ProjectConstants.
		return ProjectConstants.hmHas2FbPageToLike(context);
	}
}
