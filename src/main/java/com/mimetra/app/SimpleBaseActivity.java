/*
 * Lifecycle steps are forwarded to BaseApplication and the shared AdsLifecycler, with the screen's
 * own banner and popup work in between. The banner is one view that AdsKeeper carries from screen
 * to screen. Each resume places it and records in a static flag, for the next screen, whether it
 * was placed. A popup handler exists only when the subclass, its ad switch and the manifest all
 * allow it; loadPopupAd or workOnInterstitialAd then drive it.
 */
package com.mimetra.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mimetra.ad.AdmobInterstitialAdHandler;
import com.mimetra.ad.AdsKeeper;
import com.mimetra.ad.AdsLifecycler;
import com.mimetra.ad.HouseAdKeeper;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.promotion.simple.DownloadAppPromoMgr;
import com.mimetra.promotion.simple.PromoInfo;

/**
 * Base of the framework's screens: reports each lifecycle step to BaseApplication and to
 * AdsLifecycler, places the shared banner and the house banner in the screen's ad container,
 * runs the popup ad and pays the award for an installed promoted app.
 */
public abstract class SimpleBaseActivity extends Activity {
	static final String TAG = "SimpleBaseActivity";

	/**
	 * Whether the screen shown before this one carried the third-party banner, so AdsKeeper can
	 * move that banner instead of making a new one.
	 */
	private static boolean bannerShownInLastActivity = false;

	/**
	 * Null when popup ads are off for this screen; every popup method checks for that first.
	 */
	private AdmobInterstitialAdHandler mPopupAd;

	protected abstract boolean displayAd();

	protected abstract boolean handlePopupAdInSimpleBaseActivity();

	protected abstract boolean isAutoShowPopupAd();

	protected abstract void awardInstalledApp(boolean installFirstTime, String appName);

	protected abstract boolean runGcOnDestory();

	protected abstract int getAdViewId();

	protected abstract String getAdUniqueId();

	protected abstract int getHouseAdViewId();

	protected abstract HouseAdKeeper.HouseAdData getHouseAdData();

	public abstract void promo(View v);

	protected abstract int getPromoDialogAwardType();

	/**
	 * A screen that must not be covered by a popup ad returns false.
	 */
	protected boolean shouldShowInterstitialAd() {
		return true;
	}

	private BaseApplication getBaseApp() {
		return (BaseApplication) getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getBaseApp().onActivityCreate(this, isTaskRoot());
		AdsLifecycler.getInstance(this).init(this);
		AdsLifecycler.getInstance(this).onCreate(this);
		// All four checks must pass. A screen that opts out through shouldShowInterstitialAd never
		// gets a handler.
		if (handlePopupAdInSimpleBaseActivity() && displayAd() && shouldShowInterstitialAd()
				&& ApplicationMetaInfo.isAdInterstitialEnable(this)) {
			mPopupAd = new AdmobInterstitialAdHandler(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		getBaseApp().onActivityStart(this);
		AdsLifecycler.getInstance(this).onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsLifecycler.getInstance(this).onResume(this);
		// Placed before onResumeBannerAd, so the banner being resumed is the one now in this
		// screen.
		placeBanner();
		AdsKeeper.onResumeBannerAd(this, getAdViewId());

		// Runs on every resume, so coming back from the store after installing a promoted app pays
		// the award here. markAppAwarded's result tells the subclass whether this is the first
		// time.
		DownloadAppPromoMgr mgr = new DownloadAppPromoMgr(this);
		PromoInfo pi = mgr.getInstalledPromotedApp();
		if (pi != null) {
			awardInstalledApp(mgr.markAppAwarded(pi), pi.mAppName);
		}
	}

	/**
	 * Only a screen whose layout holds the ad container shows banners.
	 */
	private void placeBanner() {
		// Example: ads are on but the layout has no ad container, so show is false. Nothing is
		// placed, and the next screen is told no banner was shown.
		boolean show = displayAd() && findViewById(getAdViewId()) != null;
		boolean bannerEnable = ApplicationMetaInfo.isAdBannerEnable(this);
		if (show) {
			AdsKeeper.putAdsHere(this, null, getAdViewId(), AdsKeeper.USE_ADMOB, getAdUniqueId(),
					getHouseAdViewId(), getHouseAdData(), bannerShownInLastActivity, bannerEnable);
		}
		// Written after placing, so putAdsHere above saw the previous screen's value.
		bannerShownInLastActivity = show && bannerEnable;
	}

	/**
	 * The start screen's popup ad. In auto-show mode it shows as soon as it has loaded.
	 */
	protected void loadPopupAd() {
		if (mPopupAd != null && mPopupAd.canLoadAdNow()) {
			// Auto show needs both the subclass and the manifest setting; a setting of 0 or below
			// loads without showing.
			mPopupAd.loadInterstitialAd(isAutoShowPopupAd() && ApplicationMetaInfo.isAutoShowInterstitialAd(this) > 0);
		}
	}

	/**
	 * Shows a loaded popup ad once the interval since the last one has passed; with none loaded,
	 * loads the next one.
	 */
	protected void workOnInterstitialAd() {
		if (mPopupAd == null) {
			return;
		}
		if (mPopupAd.isAdAvailable()) {
			mPopupAd.showAd(true);
		} else if (mPopupAd.canLoadAdNow()) {
			mPopupAd.loadInterstitialAd(false);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		getBaseApp().onActivityWindowFocusChanged(this, hasFocus);
	}

	@Override
	public void onBackPressed() {
		// An ad network that consumed the back press keeps the screen open.
		if (AdsLifecycler.getInstance(this).handleOnBackPressed(this)) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		// The banner pauses before the lifecycle forwarding and super.onPause, the reverse of the
		// order used in resume.
		AdsKeeper.onPauseBannerAd(this, getAdViewId());
		AdsLifecycler.getInstance(this).onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		AdsLifecycler.getInstance(this).onStop(this);
		getBaseApp().onActivityStop(this, isFinishing());
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The banner moves from screen to screen, so it goes only with the task's root screen.
		if (isTaskRoot()) {
			AdsKeeper.onDestroyBannerAd(this, getAdViewId());
		}
		AdsLifecycler.getInstance(this).onDestroy(this);
		getBaseApp().onActivityDestroy(this, isFinishing());
		super.onDestroy();
		// A subclass can opt into a forced garbage collection after teardown.
		if (runGcOnDestory()) {
			System.gc();
		}
	}
}
