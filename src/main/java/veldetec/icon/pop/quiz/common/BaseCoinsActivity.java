/*
 * onCreate runs BaseActivity's setup first, then locks portrait orientation and sets up the
 * toolbar when the subclass asks for them. The interstitial ad decision is handed to isAdsEnabled.
 * On Back the screen checks isBackEnabled first, then shouldCloseOnBack, and only then falls back
 * to the normal behavior.
 */
package veldetec.icon.pop.quiz.common;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * Base of the older free-coins screen: the main BaseActivity (game processor, reward flags paid
 * by checkIfAwardFacebookOrTwitter) with the hooks that screen answers.
 */
public abstract class BaseCoinsActivity extends BaseActivity {

	protected abstract boolean isAdsEnabled();

	protected abstract boolean shouldCloseOnBack();

	/**
	 * Null when the screen has no toolbar.
	 */
	protected abstract ToolbarConfig getToolbarConfig();

	protected abstract void setupToolbar();

	protected abstract boolean isPortraitOnly();

	protected abstract boolean isBackEnabled();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isPortraitOnly()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if (getToolbarConfig() != null) {
			setupToolbar();
		}
	}

	@Override
	protected boolean shouldShowInterstitialAd() {
		return isAdsEnabled();
	}

	@Override
	public void onBackPressed() {
		if (!isBackEnabled()) {
			return;
		}
		if (shouldCloseOnBack()) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void displayTitleGameStats() {
	}

	@Override
	protected ActivityClassGetterBase getActivityGetter() {
		// Returns null, so any BaseActivity path that asks this screen for the getter receives
		// null.
		return null;
	}
}
