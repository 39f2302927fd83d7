package com.unity3d.ads.android;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.ads.android.view.UnityAdsFullscreenActivity;

/**
 * Stand-in for the Unity Ads SDK. There is no ad server: once initialized, show opens
 * UnityAdsFullscreenActivity, which plays no video. The video counts as watched only when a test
 * calls endVideo(true); leaving the screen ends it skipped.
 */
public class UnityAds {
	static final String ITEM_KEY = "rewardedVideo";

	private static Activity sActivity;
	private static IUnityAdsListener sListener;
	private static boolean sShowing;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		sActivity = activity;
		sListener = listener;
	}

	public static void changeActivity(Activity activity) {
		sActivity = activity;
	}

	public static void setListener(IUnityAdsListener listener) {
		sListener = listener;
	}

	/** Ads are there once the SDK is initialized. */
	public static boolean canShowAds() {
		// A listener alone is enough here; the real SDK also needs ads fetched from its server.
		return sListener != null;
	}

	/** Ready to show: initialized, with an activity, and no video on screen. */
	public static boolean canShow() {
		return canShowAds() && sActivity != null && !sShowing;
	}

	public static boolean show() {
		if (!canShow()) {
			return false;
		}
		sShowing = true;
		sActivity.startActivity(new Intent(sActivity, UnityAdsFullscreenActivity.class));
		return true;
	}

	/** Ends the video on screen: the listener hears whether it was skipped, then that it hid. */
	public static void endVideo(boolean watched) {
		if (!sShowing) {
			return;
		}
		sShowing = false;
		sListener.onVideoCompleted(ITEM_KEY, !watched);
		sListener.onHide();
	}
}
