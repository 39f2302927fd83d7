/*
 * Adds a text bubble naming a promoted app to the top right of the activity's content view. It is
 * removed after a delay or on a tap. The shown count per bubble key is kept in settings, so the
 * limit holds across launches. The current bubble is held on the instance, so one instance never
 * puts up two at once.
 */
package com.mimetra.ad.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.app.config.ConfigLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.promotion.simple.DownloadAppPromoMgr;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;

import java.util.ArrayList;

/**
 * A small bubble over the screen offering the first app of the locally stored promo list; a tap
 * opens its store page. Each bubble key is shown at most a given number of times.
 */
public class PromoAppOfferBubble {
	private final String mShownCountKey;
	private View mBubble;

	public PromoAppOfferBubble(Activity act, String bubbleKey) {
		// Each key keeps its own count; for example, key home is stored under
		// offer_bubble_shown_home.
		mShownCountKey = "offer_bubble_shown_" + bubbleKey;
	}

	/**
	 * Shows the bubble unless it is already up or has been shown maxShowTimes, and closes it
	 * closeAfterMillis later. Apps already installed are offered only when offerInstalledApp.
	 */
	public void showBubbleAndCloseItLater(final Activity act, Handler handler, long closeAfterMillis,
			int maxShowTimes, boolean offerInstalledApp) {
		int shown = SettingsCommonUtil.getIntValue(act, mShownCountKey);
		if (mBubble != null || shown >= maxShowTimes) {
			return;
		}
		// The app is picked before anything is counted, so with no app to offer nothing is shown
		// and the count stays the same.
		final PromoApp pa = pickApp(act, offerInstalledApp);
		if (pa == null) {
			return;
		}

		TextView tv = new TextView(act);
		tv.setText(pa.mName);
		tv.setTextColor(act.getResources().getColor(R.color.white));
		tv.setBackgroundResource(R.color.offer_bubble);
		tv.setPadding(16, 8, 16, 8);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2MarketByPackageName(act, pa.mPackage);
				closeBubble();
			}
		});
		ViewGroup content = (ViewGroup) act.findViewById(android.R.id.content);
		content.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		mBubble = tv;
		// Counted when shown, not when tapped. With maxShowTimes 3, the fourth call returns early
		// whether or not the user ever tapped.
		SettingsCommonUtil.setIntValue(act, mShownCountKey, shown + 1);

		// A tap closes the bubble early; when this later call runs, mBubble is already null and it
		// does nothing.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				closeBubble();
			}
		}, closeAfterMillis);
	}

	public void closeBubble() {
		if (mBubble != null && mBubble.getParent() != null) {
			((ViewGroup) mBubble.getParent()).removeView(mBubble);
		}
		mBubble = null;
	}

	/**
	 * Returns the first app, in stored order, that qualifies. Returns null when there is no stored
	 * list or every app is installed and installed ones are excluded.
	 */
	private static PromoApp pickApp(Context context, boolean offerInstalledApp) {
		ArrayList<PromoApp> pas = ConfigLoader.getAllLocalPromoApps(context);
		if (pas != null) {
			for (PromoApp pa : pas) {
				if (offerInstalledApp || !DownloadAppPromoMgr.isAppInstalled(context, pa.mPackage)) {
					return pa;
				}
			}
		}
		return null;
	}
}
