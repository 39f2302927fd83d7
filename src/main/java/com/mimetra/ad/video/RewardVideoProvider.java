/*
 * Bridges the Unity Ads adapter to a RewardVideoListener. It checks readiness, installs a listener
 * for this one video, then shows it. A null adapter counts as never ready.
 */
package com.mimetra.ad.video;

import android.app.Activity;

import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListenerBase;
import com.mimetra.ad.listener.RewardVideoListener;

/**
 * The rewarded video of the older free-coins screen, played by the app's Unity Ads adapter.
 */
public class RewardVideoProvider {
	private final UnityAdsAdapter mUnityAds;

	public RewardVideoProvider(UnityAdsAdapter unityAds) {
		mUnityAds = unityAds;
	}

	public boolean isVideoReady(Activity act) {
		return mUnityAds != null && mUnityAds.canShow() && mUnityAds.canShowAds();
	}

	/**
	 * A video hidden with no completion counts as skipped; one that can no longer play is an
	 * error.
	 */
	public void showVideo(Activity act, final RewardVideoListener listener) {
		if (!isVideoReady(act)) {
			listener.onVideoError();
			return;
		}
		// Set before show so that this video's events reach this listener.
		mUnityAds.setListener(new UnityAdsCustomListenerBase() {
			// Starts true so a hide with no completion event before it reports a skip.
			// onVideoCompleted then takes the SDK's skipped flag.
			boolean mSkipped = true;

			@Override
			public void onVideoCompleted(String itemKey, boolean skipped) {
				mSkipped = skipped;
			}

			@Override
			public void onHide() {
				if (mSkipped) {
					listener.onVideoSkipped();
				} else {
					listener.onVideoCompleted();
				}
			}
		});
		mUnityAds.show();
	}
}
