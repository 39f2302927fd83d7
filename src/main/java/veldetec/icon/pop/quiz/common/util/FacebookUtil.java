/*
 * Shares the app to a Facebook feed through the Facebook Android SDK, logging in first when no
 * valid session can be restored. shareApp calls isAuthorized, which loads the saved token and
 * expiry from permanent preferences into the Facebook object. If the session is valid, it opens
 * the feed dialog directly. Otherwise it runs the authorize dialog and posts from its success
 * callback after saving the new token. isAuthorized must run before loginFacebook, because the
 * login callback writes through mPrefs, which only isAuthorized assigns.
 */
package veldetec.icon.pop.quiz.common.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.mimetra.util.ALog;
import com.mimetra.util.PreferencesUtil;

import veldetec.icon.pop.quiz.common.R;

public class FacebookUtil {
	// for logger
	public static final String TAG = "FacebookUtil";
	private SharedPreferences mPrefs;
	/**
	 * Passed to authorize; it is empty, so no extra permissions are requested.
	 */
	String[] perms = new String[] {};
	Activity mHostAct;
	public Facebook mFacebook;
	AsyncFacebookRunner mAsyncRunner;

	public FacebookUtil(Activity act) {
		mHostAct = act;
		mFacebook = new Facebook(mHostAct.getText(R.string.fb_app_id).toString());
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
	}

	/**
	 * Restores the values loginFacebook saved; a null token or zero expiry leaves the Facebook
	 * object's current values in place, and the result is whatever isSessionValid reports.
	 */
	private boolean isAuthorized() {
		mPrefs = PreferencesUtil.getPermanentSettings(mHostAct);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		if (access_token != null) {
			mFacebook.setAccessToken(access_token);
		}
		if (expires != 0) {
			mFacebook.setAccessExpires(expires);
		}
		// valid is checked automatically.
		return mFacebook.isSessionValid();
	}

	private void loginFacebook(final FbTaskExecutor executor) {
		// Only onComplete continues; on a Facebook error, dialog error or cancel the executor
		// never runs, so nothing is posted.
		mFacebook.authorize(mHostAct, perms, new Facebook.DialogListener() {
			@Override
			public void onComplete(Bundle values) {
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putString("access_token", mFacebook.getAccessToken());
				editor.putLong("access_expires", mFacebook.getAccessExpires());

				if (ALog.Debugable) {
					ALog.d(TAG, "facebook access expires : " + mFacebook.getAccessExpires());
				}

				// The token is committed before the executor runs, so later isAuthorized calls can
				// restore it without a new login.
				editor.commit();

				if (executor != null) {
					executor.run();
				}
			}

			@Override
			public void onFacebookError(FacebookError error) {
			}

			@Override
			public void onError(DialogError e) {
			}

			@Override
			public void onCancel() {
			}
		});
	}

	public void extendAccessTokenIfNeeded() {
		// With a null listener, the outcome of the refresh is not reported back here.
		mFacebook.extendAccessTokenIfNeeded(mHostAct, null);
	}

	public void shareApp(final String name, final String caption, final String picUrl, final String appUrl,
			final String appDesc, final Runnable onCompleteRunner) {
		if (isAuthorized()) {
			post2Facebook(name, caption, picUrl, appUrl, appDesc, onCompleteRunner);
		} else {
			// log in first, then post once authorization completes
			loginFacebook(new FbTaskExecutor() {
				@Override
				public void run() {
					post2Facebook(name, caption, picUrl, appUrl, appDesc, onCompleteRunner);
				}
			});
		}
	}

	private void post2Facebook(String name, String caption, String picUrl, String appUrl, String desc,
			final Runnable onCompleteRunner) {
		Bundle b = new Bundle();
		b.putString("name", name);
		b.putString("description", desc);
		b.putString("picture", picUrl);
		b.putString("link", appUrl);
		b.putString("caption", caption);
		// onCompleteRunner runs only from onComplete; errors are just logged and cancel does
		// nothing.
		mFacebook.dialog(mHostAct, "feed", b, new Facebook.DialogListener() {

			@Override
			public void onFacebookError(FacebookError e) {
				ALog.w(TAG, "onFacebookError - " + e.getMessage());
			}

			@Override
			public void onError(DialogError e) {
				ALog.w(TAG, "onError, failing url - " + e.getFailingUrl() + ", error msg - " + e.getMessage());
			}

			@Override
			public void onComplete(Bundle values) {
				if (onCompleteRunner != null) {
					onCompleteRunner.run();
				}
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * Work that loginFacebook runs after the new token has been saved.
	 */
	private static interface FbTaskExecutor {
		void run();
	}
}
