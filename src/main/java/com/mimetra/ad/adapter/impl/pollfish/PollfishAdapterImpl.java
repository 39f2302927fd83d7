/*
 * Wraps the Pollfish SDK for one application. init reads the api key from the manifest, and it
 * must run before either kind of survey starts. onResume starts an incentive survey with the
 * stored listener in listed screens. showSurveyInPage starts a plain survey behind a time gate.
 */
package com.mimetra.ad.adapter.impl.pollfish;

import android.app.Activity;

import com.mimetra.ad.AdConfig;
import com.mimetra.ad.adapter.PollfishAdapter;
import com.mimetra.ad.adapter.listener.PollfishCustomListener;
import com.pollfish.main.PollFish;

import java.util.Arrays;
import java.util.List;

/**
 * Pollfish through one adapter per application. Incentive screens ask for a survey each time they
 * resume; a survey in a normal page is offered first after firstSurveyDelayMillis from the
 * adapter's creation, then at most once every surveyIntervalMillis.
 */
public class PollfishAdapterImpl implements PollfishAdapter {
	private final long mSurveyIntervalMillis;
	/**
	 * Earliest time a page survey may start; each allowed call moves it one interval ahead.
	 */
	private long mNextPageSurveyTime;
	private String mApiKey;
	/**
	 * Starts empty, so no screen counts as an incentive screen until the names are set. A screen
	 * is matched by its full class name.
	 */
	private List<String> mIncentiveActivities = Arrays.asList(new String[0]);
	private PollfishCustomListener mIncentiveListener;

	public PollfishAdapterImpl(long firstSurveyDelayMillis, long surveyIntervalMillis) {
		mNextPageSurveyTime = System.currentTimeMillis() + firstSurveyDelayMillis;
		mSurveyIntervalMillis = surveyIntervalMillis;
	}

	@Override
	public void init(Activity act) {
		mApiKey = AdConfig.getPollfishApiKeyId(act);
	}

	@Override
	public void onCreate(Activity act) {
	}

	@Override
	public void onResume(Activity act) {
		if (mIncentiveListener != null && mIncentiveActivities.contains(act.getClass().getName())) {
			PollFish.customInit(act, mApiKey, mIncentiveListener);
		}
	}

	@Override
	public void setActivitiesToIncentiveSurvey(String[] activityClassNames) {
		mIncentiveActivities = Arrays.asList(activityClassNames);
	}

	@Override
	public void setPollfishCustomListenerForIncentiveActivity(PollfishCustomListener listener) {
		mIncentiveListener = listener;
	}

	@Override
	public void showSurvey() {
		PollFish.show();
	}

	@Override
	public void showSurveyInPage(Activity act) {
		long now = System.currentTimeMillis();
		if (now < mNextPageSurveyTime) {
			return;
		}
		// Example: delay 60000, interval 300000, created at T. A call at T+30 s is ignored; one at
		// T+61 s starts a survey and moves the next chance to T+361 s.
		mNextPageSurveyTime = now + mSurveyIntervalMillis;
		PollFish.init(act, mApiKey);
	}
}
