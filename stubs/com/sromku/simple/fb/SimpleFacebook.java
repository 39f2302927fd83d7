package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.android.Facebook;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.listeners.OnLoginListener;

/**
 * Stand-in for the Simple Facebook library. There is no Facebook server here: login signs in on
 * this device; a publish with the dialog opens the web feed dialog for a result, and its
 * completion runs when that screen returns RESULT_OK. Publishing without the dialog and photo
 * uploads need the Graph API, which this build lacks: nothing is posted and nothing completes.
 */
public class SimpleFacebook {
	static final int REQUEST_PUBLISH = 0xFB01;

	private static SimpleFacebookConfiguration sConfiguration;
	private static SimpleFacebook sInstance;

	private Activity mActivity;
	private boolean mLogin;
	private Runnable mOnPublished;

	public static void setConfiguration(SimpleFacebookConfiguration configuration) {
		sConfiguration = configuration;
	}

	/** One instance, bound to the activity of the latest call. */
	public static SimpleFacebook getInstance(Activity activity) {
		if (sInstance == null) {
			sInstance = new SimpleFacebook();
		}
		sInstance.mActivity = activity;
		return sInstance;
	}

	public boolean isLogin() {
		return mLogin;
	}

	public void login(OnLoginListener listener) {
		// No permissions are asked and onLogin runs before login returns; the real library opens
		// the Facebook login first.
		mLogin = true;
		listener.onLogin();
	}

	public void publish(Photo photo, Runnable onComplete) {
		publish(photo, true, onComplete);
	}

	public void publish(Photo photo, boolean withDialog, Runnable onComplete) {
		if (!withDialog) {
			return;
		}
		mOnPublished = onComplete;
		mActivity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
				Facebook.dialogUrl(sConfiguration.mAppId, "feed", photo.getParams())), REQUEST_PUBLISH);
	}

	public void publishSimplePhoto(Bitmap bitmap, String name, Runnable onComplete) {
	}

	public void publishSimplePhoto(Bitmap bitmap, String name, boolean withDialog, Runnable onComplete) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PUBLISH) {
			return;
		}
		Runnable onPublished = mOnPublished;
		mOnPublished = null;
		if (resultCode == Activity.RESULT_OK && onPublished != null) {
			onPublished.run();
		}
	}
}
