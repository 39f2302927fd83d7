/*
 * Parses the saved remote config into a list of promo apps. The JSON text from ConfigLoader is
 * read, and each entry of the promo app array becomes a PromoApp. Entries without a name, package
 * or icon url are skipped, as are entries dropped by the self or installed checks, until maxCount
 * apps are kept.
 */
package com.mimetra.app.config;

import android.content.Context;

import com.mimetra.app.config.model.PromoApp;
import com.mimetra.promotion.simple.DownloadAppPromoMgr;
import com.mimetra.util.ALog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the promo apps from the locally saved copy of the remote config.
 */
public class PromoAppLoader {
	static final String TAG = "PromoAppLoader";

	/**
	 * The promo apps of the local config that have a name, a package and an icon.
	 * @param maxCount at most this many; 0 or less for all
	 * @param excludeSelf leave this app out
	 * @param excludeInstalled leave installed apps out
	 * @return null when there is no local config
	 */
	public static ArrayList<PromoApp> getValidatedPromoAppsFromLocalAppConfig(Context context, int maxCount,
			boolean excludeSelf, boolean excludeInstalled) throws JSONException {
		String json = ConfigLoader.readConfigFromLocal(context);
		if (json == null) {
			ALog.w(TAG, "No local app config.");
			return null;
		}
		// A config that is not a JSON object, or that lacks the promo array, throws JSONException
		// to the caller instead of giving an empty list.
		JSONArray ja = new JSONObject(json).getJSONArray(ConfigLoader.Promo_Type_App_Array);
		ArrayList<PromoApp> promoApps = new ArrayList<PromoApp>();
		// The limit is checked before each entry, so with maxCount 1 the loop ends once one app
		// passes; skipped entries do not count toward it.
		for (int i = 0; i < ja.length() && (maxCount <= 0 || promoApps.size() < maxCount); i++) {
			// An entry with no name or package throws JSONException here and ends the whole read;
			// only empty values reach the length checks below.
			PromoApp pa = new PromoApp(ja.getJSONObject(i));
			if (pa.mName.length() == 0 || pa.mPackage.length() == 0 || pa.mIconUrl.length() == 0
					|| (excludeSelf && pa.mPackage.equals(context.getPackageName()))
					|| (excludeInstalled && DownloadAppPromoMgr.isAppInstalled(context, pa.mPackage))) {
				continue;
			}
			promoApps.add(pa);
		}
		return promoApps;
	}
}
