/*
 * A promo app for an install award, built through the base class from a config promo app and
 * keeping its name as title. Premium means the base class's high reward check.
 */
package com.mimetra.app.award.model;

import com.mimetra.base.promo.model.PromoApp;

/**
 * A promoted app offered for an install award.
 */
public class AwardAdData extends PromoApp {
	public final String title;

	public AwardAdData(com.mimetra.app.config.model.PromoApp app) {
		super(app, 0);
		title = app.mName;
	}

	public boolean isPremium() {
		return isHighRewardApp();
	}

	public enum PreferredAdType {
		Dont_Care
	}
}
