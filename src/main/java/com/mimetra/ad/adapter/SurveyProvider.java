/*
 * Adapts Pollfish listener events to a SurveyCallback. loadSurvey installs a listener on the
 * shared adapter, the incentive screen's next resume requests the survey, and showSurvey displays
 * it.
 */
package com.mimetra.ad.adapter;

import com.mimetra.ad.adapter.callback.SurveyCallback;
import com.mimetra.ad.adapter.listener.PollfishCustomListener;

/**
 * The older free-coins screen's survey: the app's Pollfish adapter, whose incentive screen asks
 * for a survey when it resumes.
 */
public class SurveyProvider {
	private final PollfishAdapter mPollfish;

	public SurveyProvider(PollfishAdapter pollfish) {
		mPollfish = pollfish;
	}

	public void loadSurvey(final SurveyCallback callback) {
		// Replaces any listener set before, so only the latest callback hears of the survey.
		mPollfish.setPollfishCustomListenerForIncentiveActivity(new PollfishCustomListener() {
			@Override
			public void onPollfishSurveyReceived(boolean playfulSurveys, int surveyPrice) {
				callback.onSurveyAvailable(playfulSurveys, surveyPrice);
			}

			@Override
			public void onPollfishSurveyNotAvailable() {
				callback.onSurveyNotAvailable();
			}

			@Override
			public void onPollfishSurveyCompleted(boolean playfulSurveys, int surveyPrice) {
				// Completion is always reported as a success. The playful flag is dropped and only
				// the price passes on as coins.
				callback.onSurveyCompleted(true, surveyPrice);
			}

			@Override
			public void onPollfishClosed() {
				callback.onSurveyClosed();
			}

			@Override
			public void onUserNotEligible() {
				callback.onSurveyFailed();
			}
		});
	}

	public void showSurvey() {
		mPollfish.showSurvey();
	}
}
