/*
 * Forwards every call to the static Unity Ads SDK through one lazily made instance. Only create
 * and resume act, each pointing the SDK at that activity; start, pause, stop and destroy do
 * nothing. The listener given by init or setListener is held by the SDK, so a later setListener
 * replaces it for every caller.
 */
package com.mimetra.ad.adapter.impl.unityads;

import android.app.Activity;

import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;
import com.unity3d.ads.android.UnityAds;

/**
 * Process-wide wrapper around the Unity Ads SDK, which shows its video over the activity that
 * was created or resumed last.
 */
public class UnityAdsAdapterImpl implements UnityAdsAdapter {
	static UnityAdsAdapterImpl instance = null;

	private UnityAdsAdapterImpl() {
	}

	public static UnityAdsAdapterImpl getInstance() {
		if (instance == null) {
			instance = new UnityAdsAdapterImpl();
		}
		return instance;
	}

	@Override
	public void init(Activity act, String gameId, UnityAdsCustomListener listener) {
		UnityAds.init(act, gameId, listener);
	}

	@Override
	public void onCreate(Activity act) {
		UnityAds.changeActivity(act);
	}

	@Override
	public void onStart(Activity act) {
	}

	@Override
	public void onResume(Activity act) {
		// Repeated on resume so that returning to an earlier screen points the SDK back at that
		// screen.
		UnityAds.changeActivity(act);
	}

	@Override
	public void onPause(Activity act) {
	}

	@Override
	public void onStop(Activity act) {
	}

	@Override
	public void onDestroy(Activity act) {
	}

	@Override
	public boolean canShow() {
		return UnityAds.canShow();
	}

	@Override
	public boolean canShowAds() {
		return UnityAds.canShowAds();
	}

	@Override
	public void setListener(UnityAdsCustomListener listener) {
		UnityAds.setListener(listener);
	}

	@Override
	public void show() {
		UnityAds.show();
	}
}
