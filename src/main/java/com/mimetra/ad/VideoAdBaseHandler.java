/*
 * An abstract video ad network: init with an app id, forward resume and pause, check for a cached
 * ad, set a listener, then play.
 */
package com.mimetra.ad;

import android.app.Activity;

/**
 * A video ad network as the activities use it; the application hands one out through
 * BaseApplication.getVideoAdHandler.
 */
public abstract class VideoAdBaseHandler {
	public abstract void init(Activity act, String appId);

	public abstract void onResume(Activity act);

	public abstract void onPause(Activity act);

	public abstract boolean isCachedAdAvailable(Activity act);

	public abstract void setEventListener(VideoAdEventListener listener);

	public abstract void playAd(Activity act);
}
