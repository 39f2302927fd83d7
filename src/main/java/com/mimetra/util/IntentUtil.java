/*
 * Builds and starts Android intents from an Activity: a store page for a package, plain text
 * shares through a chooser, a quiz share that may attach a picture, and a tweet. The store and
 * Twitter launches catch ActivityNotFoundException and retry with a browser URL, so neither needs
 * the matching app installed. Link prefixes come from ApplicationMetaInfo and the picture share's
 * settings from AppConfig, looked up on each call.
 */
package com.mimetra.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;

/**
 * Store, share and Twitter intents.
 */
public class IntentUtil {
	static final String TAG = "IntentUtil";

	/**
	 * Opens the store app's page, or the web store page on a device without a store app.
	 */
	public static void go2MarketByPackageName(Activity act, String packageName) {
		try {
			// The package name is appended to the store prefix as is, with no encoding.
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationMetaInfo.getMarketLinkPrefix() + packageName)));
		} catch (ActivityNotFoundException e) {
			ALog.w(TAG, "No store app, opening the web store page.");
			// This second launch has no catch, so if nothing can open the web link either, its
			// ActivityNotFoundException reaches the caller.
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationMetaInfo.getWebMarketLinkPrefix() + packageName)));
		}
	}

	public static void simpleShareText(Activity act, String chooserTitle, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser lists every app that accepts text/plain, with chooserTitle as its heading.
		act.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	/**
	 * Shares the quiz picture with the text where the project's quiz has one; the picture goes
	 * through the media store, and a picture that can't be stored leaves a text-only share.
	 */
	public static void askFriendInShareIntent(Activity act, String subject, String text, String chooserTitle, Bitmap bitmap) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		String imageUri = null;
		if (bitmap != null && AppConfig.isQuizIntentHasImage(act)) {
			try {
				// insertImage stores the bitmap in the shared image store and returns its content
				// URI as a string, or null on failure, so a null return and an exception both end
				// in a text-only share.
				imageUri = MediaStore.Images.Media.insertImage(act.getContentResolver(), bitmap, subject, text);
			} catch (Exception e) {
				ALog.w(TAG, "askFriendInShareIntent, the picture can't be stored - " + e.getMessage());
			}
		}
		if (imageUri != null) {
			// The MIME type for the picture share is this project's AppConfig setting rather than
			// a fixed image type.
			intent.setType(AppConfig.getQuizIntentType(act));
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
		} else {
			intent.setType("text/plain");
		}
		act.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	/**
	 * Sends the text to the Twitter app, or to Twitter's web intent when the app is missing.
	 */
	public static void tryToShareViaTwitter(Activity act, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// setPackage restricts the send to the Twitter app; when it is missing, startActivity
		// throws and the catch opens the web intent instead.
		intent.setPackage("com.twitter.android");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		try {
			act.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Title and text are joined with a space and encoded into the text parameter, e.g.
			// "Quiz" and "Try it" become text=Quiz%20Try%20it.
			act.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(title + " " + text))));
		}
	}
}
