/*
 * Keeps one shared keeper that walks round-robin through the house ads an app supplies, skipping
 * apps already installed. It also opens the store page of the ad on show. Each instance call
 * replaces the data source, so the last caller's list is used. The on-show package is a static
 * field set from outside and read by promoHouseAd.
 */
package com.mimetra.ad;

import android.app.Activity;
import android.content.Context;

import com.mimetra.promotion.simple.DownloadAppPromoMgr;
import com.mimetra.util.IntentUtil;

import java.util.ArrayList;

/**
 * Picks the house banner (one of the maker's apps not installed yet, in turn) and sends the user
 * to its store page when it is tapped.
 */
public class HouseAdKeeper {
	static final String TAG = "HouseAdKeeper";
	/** The house ad on show, set by AdsKeeper. */
	public static String currentHouseAdPkg = null;
	public static int currentHouseAdImg = 0;
	private static HouseAdKeeper sInstance = null;
	private HouseAdData mData;
	/**
	 * Index to start the next search from. It may equal the list size, which the modulo below
	 * wraps to 0.
	 */
	private int mNextAd = 0;

	public interface HouseAdData {
		ArrayList<HouseAd> getHouseAds();
	}

	public static class HouseAd {
		public String mPackage;
		public String mName;
		public int mBannerImage;

		public HouseAd(String pkg, String name, int bannerImage) {
			mPackage = pkg;
			mName = name;
			mBannerImage = bannerImage;
		}
	}

	public static HouseAdKeeper instance(Context context, HouseAdData data) {
		if (sInstance == null) {
			sInstance = new HouseAdKeeper();
		}
		sInstance.mData = data;
		return sInstance;
	}

	/**
	 * The next house ad whose app is not installed, or null when all of them are.
	 */
	public HouseAd getUnpromoedAd(Context context) {
		ArrayList<HouseAd> ads = mData.getHouseAds();
		for (int i = 0; i < ads.size(); i++) {
			// Example: with three ads, mNextAd 2 and ad 2 installed, index goes 2 then 0. Ad 0 is
			// returned and mNextAd becomes 1.
			int index = (mNextAd + i) % ads.size();
			if (!DownloadAppPromoMgr.isAppInstalled(context, ads.get(index).mPackage)) {
				mNextAd = index + 1;
				return ads.get(index);
			}
		}
		return null;
	}

	/**
	 * Opens the store page of the house ad on show; its install is then awarded once.
	 */
	public void promoHouseAd(Activity act) {
		if (currentHouseAdPkg == null) {
			return;
		}
		// Falls back to the package name when no listed ad matches; if several match, the last one
		// wins.
		String appName = currentHouseAdPkg;
		for (HouseAd ad : mData.getHouseAds()) {
			if (ad.mPackage.equals(currentHouseAdPkg)) {
				appName = ad.mName;
			}
		}
		new DownloadAppPromoMgr(act).recordPromotedApp(currentHouseAdPkg, appName);
		IntentUtil.go2MarketByPackageName(act, currentHouseAdPkg);
	}
}
