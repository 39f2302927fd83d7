/*
 * Casts the activity's application to BaseApplication, which throws ClassCastException for any
 * other application class, and shows a survey in the page.
 */
package veldetec.icon.pop.quiz.common.ad.survey;

import android.app.Activity;

import com.mimetra.app.BaseApplication;

/**
 * Surveys in every page: they pay the app, not the player, so no coins are given.
 */
public class SurveyMonetizeHandler {
	public static void setupForSurvey(Activity act) {
		((BaseApplication) act.getApplication()).getPollfishAdapter().showSurveyInPage(act);
	}
}
