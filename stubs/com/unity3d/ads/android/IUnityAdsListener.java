package com.unity3d.ads.android;

/**
 * Stand-in for the Unity Ads SDK's listener: the video's end and the ad screen closing.
 */
public interface IUnityAdsListener {
	void onVideoCompleted(String itemKey, boolean skipped);

	void onHide();
}
