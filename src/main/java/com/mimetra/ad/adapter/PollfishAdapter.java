/*
 * Survey adapter driven only by an activity's create and resume, with no pause, stop, destroy or
 * back press steps. The screen names and the incentive listener must be set before the incentive
 * screen resumes, because resume is where the survey is asked for.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.adapter.listener.PollfishCustomListener;

/**
 * Pollfish surveys: incentive surveys in the screens named by setActivitiesToIncentiveSurvey,
 * which pay coins through their listener, and surveys in any page, which pay none.
 */
public interface PollfishAdapter {
	void init(Activity act);

	void onCreate(Activity act);

	/** In an incentive screen with a listener set, asks for a survey for that listener. */
	void onResume(Activity act);

	void setActivitiesToIncentiveSurvey(String[] activityClassNames);

	void setPollfishCustomListenerForIncentiveActivity(PollfishCustomListener listener);

	void showSurvey();

	/** Offers a survey in this page, no sooner than the adapter's delay and interval allow. */
	void showSurveyInPage(Activity act);
}
