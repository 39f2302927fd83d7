/*
 * Gives empty bodies for the completion and hide callbacks, the two that RewardVideoProvider's
 * listener overrides.
 */
package com.mimetra.ad.adapter.listener;

/**
 * Ignores every Unity Ads event; subclasses override the ones they need.
 */
public abstract class UnityAdsCustomListenerBase implements UnityAdsCustomListener {
	@Override
	public void onVideoCompleted(String itemKey, boolean skipped) {
	}

	@Override
	public void onHide() {
	}
}
