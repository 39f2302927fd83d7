/*
 * Wraps PromoAppLoader's config entries in the more-games model, giving each one its index in the
 * loaded list as its order. Any JSON error becomes a null result plus a log line.
 */
package com.mimetra.base.promo;

import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.base.promo.model.PromoApp;
import com.mimetra.util.ALog;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The promoted apps of the locally saved remote config, read by PromoAppLoader.
 */
public class PromoAppProvider {
	static final String TAG = "PromoAppProvider";

	/**
	 * @param allApps every app of the config, else the first one
	 * @return null when there is no valid local config
	 */
	public static ArrayList<PromoApp> getPromoApps(BaseApplication app, boolean excludeSelf,
			boolean excludeInstalled, PromoApp.InstallFilter filter, boolean allApps) {
		ArrayList<com.mimetra.app.config.model.PromoApp> pas;
		try {
			// maxCount 0 means no limit; 1 keeps only the first valid app.
			pas = PromoAppLoader.getValidatedPromoAppsFromLocalAppConfig(app, allApps ? 0 : 1,
					excludeSelf, excludeInstalled);
		} catch (JSONException e) {
			ALog.e(TAG, "getPromoApps(), " + e.getMessage());
			return null;
		}
		if (pas == null) {
			return null;
		}
		ArrayList<PromoApp> promoApps = new ArrayList<PromoApp>(pas.size());
		for (int i = 0; i < pas.size(); i++) {
			// The order is the position after filtering, not the index in the raw config array.
			promoApps.add(new PromoApp(pas.get(i), i));
		}
		return promoApps;
	}
}
