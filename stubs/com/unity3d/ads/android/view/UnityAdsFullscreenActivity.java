package com.unity3d.ads.android.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.unity3d.ads.android.UnityAds;

/**
 * Stand-in for Unity Ads' full-screen video screen. It plays no video; leaving it ends the video
 * unwatched.
 */
public class UnityAdsFullscreenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Video ad");
		setContentView(text);
	}

	@Override
	public void onBackPressed() {
		UnityAds.endVideo(false);
		super.onBackPressed();
	}
}
