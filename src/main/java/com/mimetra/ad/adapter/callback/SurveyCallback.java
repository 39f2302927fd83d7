/*
 * Survey events for the older free-coins screen; each coins value is the survey's price.
 */
package com.mimetra.ad.adapter.callback;

/**
 * What the older free-coins screen hears of a survey.
 */
public interface SurveyCallback {
	void onSurveyAvailable(boolean adExist, int coins);

	void onSurveyNotAvailable();

	void onSurveyFailed();

	void onSurveyCompleted(boolean success, int coins);

	void onSurveyClosed();
}
