/*
 * All the work happens in the constructor, which hands the url and the request code to the button.
 */
package com.mimetra.googleplayservices;

import android.app.Activity;

import com.google.android.gms.plus.PlusOneButton;

/**
 * Binds a +1 button to the page it +1s; the result reaches the activity under requestCode.
 */
public class PlusOneHelper {
	public PlusOneHelper(Activity act, PlusOneButton button, int requestCode, String url) {
		button.initialize(url, requestCode);
	}
}
