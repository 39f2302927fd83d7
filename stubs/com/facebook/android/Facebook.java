package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;

/**
 * Stand-in for the old Facebook Android SDK. There is no Facebook server here: authorize signs in
 * on this device only, dialog opens the web dialog of that name in the browser, and request has
 * no Graph API to reach, so it fails with an IOException.
 */
public class Facebook {
	public interface DialogListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	public interface ServiceListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(Error e);
	}

	private final String mAppId;
	private String mAccessToken;
	private long mAccessExpires;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	/** Valid while a token is held and not expired; 0 means it does not expire. */
	public boolean isSessionValid() {
		return mAccessToken != null && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	/** Signs in on this device: the session holds a local token with no expiry. */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		// The activity and permissions are ignored and onComplete runs before authorize returns;
		// the real SDK asks the user first and calls back later.
		mAccessToken = "local:" + mAppId;
		mAccessExpires = 0;
		listener.onComplete(new Bundle());
	}

	/** A local token never needs extending, so the listener is not called. */
	public void extendAccessTokenIfNeeded(Context context, ServiceListener listener) {
	}

	public void dialog(Context context, String action, Bundle params, DialogListener listener) {
		// The listener is never called here; the real SDK shows the dialog in the app and reports
		// its outcome to the listener.
		context.startActivity(new Intent(Intent.ACTION_VIEW, dialogUrl(mAppId, action, params)));
	}

	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		throw new IOException("No Graph API in this build: " + httpMethod + " " + graphPath);
	}

	/** The web address of a Facebook dialog, e.g. "feed", with each text parameter in the query. */
	public static Uri dialogUrl(String appId, String action, Bundle params) {
		Uri.Builder b = Uri.parse("https://www.facebook.com/dialog/" + action).buildUpon()
				.appendQueryParameter("app_id", appId);
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (value instanceof String) {
				b.appendQueryParameter(key, (String) value);
			}
		}
		return b.build();
	}
}
