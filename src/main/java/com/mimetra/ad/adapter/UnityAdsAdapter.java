/*
 * Unity Ads video driven through the activity lifecycle. Init it once with the game id and a
 * listener. Then check canShow and canShowAds before calling show, as RewardVideoProvider does.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;

/**
 * Unity Ads video as AdsLifecycler and the free coins screens use it.
 */
public interface UnityAdsAdapter {
	void init(Activity act, String gameId, UnityAdsCustomListener listener);

	void onCreate(Activity act);

	void onStart(Activity act);

	void onResume(Activity act);

	void onPause(Activity act);

	void onStop(Activity act);

	void onDestroy(Activity act);

	boolean canShow();

	boolean canShowAds();

	/** The listener for the next video, replacing the one before. */
	void setListener(UnityAdsCustomListener listener);

	void show();
}
