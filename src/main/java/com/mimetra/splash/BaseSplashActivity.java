/*
 * Builds its only view in code from the application icon and posts a delayed runnable on the main
 * looper. onDestroy removes that runnable, so onSplashFinished never runs for a destroyed screen.
 */
package com.mimetra.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows the app icon for getSplashDuration milliseconds, then calls onSplashFinished. Leaving the
 * splash earlier cancels the call.
 */
public abstract class BaseSplashActivity extends Activity {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Kept as a single field so that removeCallbacks matches the same runnable that was posted.
	 */
	private final Runnable mFinishRunner = new Runnable() {
		@Override
		public void run() {
			onSplashFinished();
		}
	};

	protected abstract void onSplashFinished();

	/**
	 * The delay in milliseconds, read once in onCreate.
	 */
	protected abstract long getSplashDuration();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView icon = new ImageView(this);
		icon.setImageResource(getApplicationInfo().icon);
		setContentView(icon);
		mHandler.postDelayed(mFinishRunner, getSplashDuration());
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mFinishRunner);
		super.onDestroy();
	}
}
