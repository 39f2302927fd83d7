/*
 * Maps the framework activity's ad hooks onto a smaller set of abstract answers that each screen
 * gives. These cover whether the banner shows and its container, whether the promo popup shows,
 * and whether back goes through the exit ad.
 */
package com.mimetra.base;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;

/**
 * Base of the more-games screen: the quiz's BaseActivity (ads with the remove-ad check, the
 * install award) with the hooks that screen answers.
 */
public abstract class BaseActivity extends veldetec.icon.pop.quiz.common.BaseActivity {

	protected abstract boolean shouldShowBannerAd();

	protected abstract boolean shouldShowExitAd();

	protected abstract boolean shouldShowPromoDialog();

	/**
	 * The banner's container view; 0 for none.
	 */
	protected abstract int getBannerContainerId();

	/**
	 * Where the screen puts its banner, -1 for nowhere.
	 */
	protected abstract int getBannerPosition();

	/**
	 * The screen's own action button, if it has one.
	 */
	protected abstract void showActionButton(boolean inCenter, String btnText, boolean show2);

	@Override
	protected boolean displayAd() {
		// The screen's own answer is checked first, so a screen that refuses the banner never
		// reaches the parent's check.
		return shouldShowBannerAd() && super.displayAd();
	}

	@Override
	protected int getAdViewId() {
		return getBannerContainerId();
	}

	@Override
	protected boolean isAutoShowPopupAd() {
		return shouldShowPromoDialog();
	}

	/**
	 * The exit ad comes with the framework's back handling; without it back just closes.
	 */
	@Override
	public void onBackPressed() {
		if (shouldShowExitAd()) {
			super.onBackPressed();
		} else {
			finish();
		}
	}

	/**
	 * Screens built on this base show no title game stats.
	 */
	@Override
	protected void displayTitleGameStats() {
	}

	@Override
	protected ActivityClassGetterBase getActivityGetter() {
		return null;
	}
}
