package com.facebook.android;

/**
 * Stand-in for the old Facebook SDK's dialog error: a message and the address that failed.
 */
public class DialogError extends Throwable {
	private final String mFailingUrl;

	public DialogError(String message, String failingUrl) {
		super(message);
		mFailingUrl = failingUrl;
	}

	public String getFailingUrl() {
		return mFailingUrl;
	}
}
