package com.facebook.android;

/**
 * Stand-in for the old Facebook SDK's asynchronous request runner; the callers only create it.
 */
public class AsyncFacebookRunner {
	/**
	 * The Facebook argument is ignored.
	 */
	public AsyncFacebookRunner(Facebook facebook) {
	}
}
