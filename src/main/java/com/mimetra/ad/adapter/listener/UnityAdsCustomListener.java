package com.mimetra.ad.adapter.listener;

import com.unity3d.ads.android.IUnityAdsListener;

/**
 * What an app hears from Unity Ads: the video's end (skipped or not) and the ad screen hiding.
 */
public interface UnityAdsCustomListener extends IUnityAdsListener {
}
