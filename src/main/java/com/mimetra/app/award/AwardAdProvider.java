/*
 * Asks PromoAppProvider for promo apps, applying the self and installed exclusions, and wraps the
 * first one as AwardAdData.
 */
package com.mimetra.app.award;

import com.mimetra.app.BaseApplication;
import com.mimetra.app.award.model.AwardAdData;
import com.mimetra.base.promo.PromoAppProvider;
import com.mimetra.base.promo.model.PromoApp;

import java.util.ArrayList;

/**
 * The promoted app to offer for an install award.
 */
public class AwardAdProvider {

	/**
	 * @return the first promoted app of the config, or null when there is none
	 */
	public static AwardAdData findAward(BaseApplication app, int count, boolean excludeSelf,
			boolean excludeInstalled, AwardAdData.PreferredAdType type) {
		// count matters only as whether more than one app is wanted, passed as the last flag.
		// Install state is left to excludeInstalled.
		ArrayList<PromoApp> promoApps = PromoAppProvider.getPromoApps(app, excludeSelf, excludeInstalled,
				PromoApp.InstallFilter.Dont_Care, count > 1);
		if (promoApps == null || promoApps.isEmpty()) {
			return null;
		}
		return new AwardAdData(promoApps.get(0).app);
	}
}
