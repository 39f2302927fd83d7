/*
 * RewardVideoProvider reports each video through one of these calls.
 */
package com.mimetra.ad.listener;

/**
 * How a rewarded video ended.
 */
public interface RewardVideoListener {
	void onVideoCompleted();

	void onVideoSkipped();

	void onVideoError();
}
