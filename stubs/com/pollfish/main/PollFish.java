package com.pollfish.main;

import android.app.Activity;

/**
 * Stand-in for the Pollfish survey SDK. There is no survey server: no survey is there unless a
 * test's own call to offerSurvey puts one, and a shown survey is completed only when a test calls
 * completeSurvey.
 */
public class PollFish {
	public interface Listener {
		void onPollfishSurveyReceived(boolean playfulSurveys, int surveyPrice);

		void onPollfishSurveyNotAvailable();

		void onPollfishSurveyCompleted(boolean playfulSurveys, int surveyPrice);

		void onPollfishClosed();

		void onUserNotEligible();
	}

	private static Listener sListener;
	private static int sSurveyPrice = -1;
	private static boolean sShown;

	/** Asks for a survey; the listener hears at once whether one is there. */
	public static void customInit(Activity activity, String apiKey, Listener listener) {
		sListener = listener;
		// The answer comes before customInit returns; the real SDK answers later, after asking its
		// server.
		if (sSurveyPrice < 0) {
			listener.onPollfishSurveyNotAvailable();
		} else {
			listener.onPollfishSurveyReceived(false, sSurveyPrice);
		}
	}

	/** Asks for a survey with no listener: one that is there shows itself. */
	public static void init(Activity activity, String apiKey) {
		sListener = null;
		show();
	}

	public static void show() {
		sShown = sSurveyPrice >= 0;
	}

	/** For tests only: a survey paying surveyPrice is there. */
	public static void offerSurvey(int surveyPrice) {
		sSurveyPrice = surveyPrice;
	}

	/** For tests only: the user completes the survey on screen. */
	public static void completeSurvey() {
		if (!sShown) {
			return;
		}
		int price = sSurveyPrice;
		sShown = false;
		sSurveyPrice = -1;
		if (sListener != null) {
			sListener.onPollfishSurveyCompleted(false, price);
			sListener.onPollfishClosed();
		}
	}
}
