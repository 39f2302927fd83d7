/*
 * Callbacks a VideoAdBaseHandler fires over a video ad's life: start, viewing progress, end, and
 * whether an ad is cached or unavailable with a reason.
 */
package com.mimetra.ad;

/**
 * Events of a video ad from a VideoAdBaseHandler.
 */
public interface VideoAdEventListener {
	void onAdStart();

	/** The ad closed; true when its call to action was clicked. */
	void onAdEnd(boolean wasCallToActionClicked);

	/** The video was viewed for watchedMillis of its videoDurationMillis; isCompletedView when to its end. */
	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

	void onCachedAdAvailable();

	void onAdUnavailable(String reason);
}
