/*
 * Robolectric tests that drive the real activities to check ads end to end. They cover the bottom
 * banner and house banner, the interstitial's timing and close, two mediation adapters, and the
 * coins paid for installing a promoted app. The helpers nextAd, banner and recorder read the
 * started-activity queue, the banner container and the listener calls. Several tests idle the main
 * looper so that posted ad work runs before they assert.
 */
package com.mimetra.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.mimetra.ad.adapter.impl.appodeal.AppodealAdapterImpl;
import com.mimetra.ad.adapter.impl.appodeal.AppodealEventInterstitial;
import com.mimetra.ad.adapter.impl.facebook.FacebookEventBanner;
import com.mimetra.ad.adapter.impl.facebook.FacebookEventInterstitial;
import com.mimetra.ad.interstitial.BaseInterstitialAd;
import com.mimetra.app.config.ConfigManager;
import com.mimetra.promotion.simple.DownloadAppPromoMgr;
import com.mimetra.util.SettingsCommonUtil;

import logo.quiz.veldetec.guess.the.brand.a4pics1song.MainActivity;
import logo.quiz.veldetec.guess.the.brand.a4pics1song.R;
import logo.quiz.veldetec.guess.the.brand.a4pics1song.StageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void bannerAndHouseBannerAppearOnTheMainScreen() {
		// Kept as a controller so the main screen can be destroyed later.
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = first.get();
		assertEquals("Ad", banner(main).getText().toString());
		ImageView house = main.findViewById(R.id.houseAdImgView);
		int image = shadowOf(house.getDrawable()).getCreatedFromResId();
		// Either banner of MyHouseAdData may be shown, and both are accepted.
		assertTrue(image == R.drawable.house_ad_banner_1 || image == R.drawable.house_ad_banner_2);

		// the banner moves on to the stage list and stays there when the main screen goes
		StageListActivity stages = Robolectric.buildActivity(StageListActivity.class).setup().get();
		// The stage list is set up before the main screen is destroyed, so the banner must survive
		// that destroy and still read "Ad" there.
		first.pause().stop().destroy();
		assertEquals("Ad", banner(stages).getText().toString());
	}

	/**
	 * Returns the last AdView among adsBottom's children, or null, in which case the caller's
	 * getText fails the test.
	 */
	private static AdView banner(Activity act) {
		ViewGroup ads = act.findViewById(R.id.adsBottom);
		AdView banner = null;
		for (int i = 0; i < ads.getChildCount(); i++) {
			if (ads.getChildAt(i) instanceof AdView) banner = (AdView) ads.getChildAt(i);
		}
		return banner;
	}

	@Test
	public void startScreenPopupShowsAndBackClosesTheAdFirst() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The main screen opens a start-up interstitial, which nextAd finds among the started
		// activities.
		Intent adIntent = nextAd(main);
		ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, adIntent).setup();
		// Set to 0 first, so the later assert proves that the close wrote a fresh time.
		SettingsCommonUtil.setInterstitialLastLoadTime(main, 0, "test");
		ad.get().onBackPressed();
		assertTrue(ad.get().isFinishing());
		// Back closes only the ad; the main screen stays open.
		assertFalse(main.isFinishing());
		ad.pause().stop().destroy();
		// the close starts the interval before the next ad
		assertTrue(SettingsCommonUtil.getInterstitialLastLoadTime(main) > 0);
	}

	@Test
	public void popupWaitsForTheIntervalSinceTheLastAd() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		nextAd(main);
		AdmobInterstitialAdHandler popup = new AdmobInterstitialAdHandler(main);
		popup.loadInterstitialAd(false);
		// A load was just requested, so another cannot start yet.
		assertFalse(popup.canLoadAdNow());
		// Idling runs the posted load, after which an ad is ready.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(popup.isAdAvailable());

		long interval = AdConfig.getIntervalLoad3rdPartyAd(main);
		assertEquals(168000L, interval);
		// With the last load 5 s short of the 168000 ms interval, show is refused. One ms past it,
		// show succeeds and a new AdActivity start is queued.
		SettingsCommonUtil.setInterstitialLastLoadTime(main, System.currentTimeMillis() - interval + 5000, "test");
		assertFalse(popup.showAd(true));
		SettingsCommonUtil.setInterstitialLastLoadTime(main, System.currentTimeMillis() - interval - 1, "test");
		assertTrue(popup.showAd(true));
		assertNotNull(nextAd(main));

		// the remote config's interval (minutes) wins
		ConfigManager.setInterval3rdPartyAd(main, 1.5f);
		// 1.5 minutes is 1.5 × 60000 = 90000 ms.
		assertEquals(90000L, AdConfig.getIntervalLoad3rdPartyAd(main));
	}

	@Test
	public void facebookBannerRequestsKeepTheirOwnInterval() {
		Context ctx = RuntimeEnvironment.getApplication();
		List<String> calls = new ArrayList<String>();
		CustomEventBannerListener banner = recorder(CustomEventBannerListener.class, calls);
		// Two banner requests in a row: only the second answers at once, with no fill, because the
		// first is still pending.
		new FacebookEventBanner().requestBannerAd(ctx, banner, null, AdSize.BANNER, null, null);
		new FacebookEventBanner().requestBannerAd(ctx, banner, null, AdSize.BANNER, null, null);
		assertEquals("[onAdFailedToLoad " + AdRequest.ERROR_CODE_NO_FILL + "]", calls.toString());
		// a banner request does not hold back the interstitial
		new FacebookEventInterstitial().requestInterstitialAd(ctx,
				recorder(CustomEventInterstitialListener.class, calls), null, null, null);
		// After idling, the first banner and the interstitial both load, so the list ends with two
		// onAdLoaded entries.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[onAdFailedToLoad " + AdRequest.ERROR_CODE_NO_FILL + ", onAdLoaded, onAdLoaded]", calls.toString());
	}

	@Test
	public void appodealCachesTheNextAdAfterACloseWhateverContextTheLastRequestHad() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		CustomEventInterstitialListener listener = recorder(CustomEventInterstitialListener.class, new ArrayList<String>());
		AppodealEventInterstitial event = new AppodealEventInterstitial();
		// This first request, made with an activity, is the one whose ad is later shown.
		event.requestInterstitialAd(act, listener, null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		// a later request comes with the application context
		new AppodealEventInterstitial().requestInterstitialAd(act.getApplicationContext(), listener, null, null, null);
		// Showing starts Appodeal's AdActivity, which the test builds from the queued intent and
		// then closes.
		event.showInterstitial();
		ActivityController<com.appodeal.ads.AdActivity> ad = Robolectric.buildActivity(com.appodeal.ads.AdActivity.class,
				shadowOf(act).getNextStartedActivity()).setup();
		ad.get().finish();
		ad.pause().stop().destroy();
		// Requesting means the adapter began caching the next ad after the close.
		assertEquals(BaseInterstitialAd.AdStatus.Requesting, AppodealAdapterImpl.getInstance(act).mAdStatus);
	}

	@Test
	public void houseAdOpensTheStorePageAndTheInstallPaysOnce() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		nextAd(main);
		// The click sets currentHouseAdPkg and opens that package's store page.
		main.findViewById(R.id.houseAdImgView).performClick();
		String pkg = HouseAdKeeper.currentHouseAdPkg;
		assertEquals("market://details?id=" + pkg, shadowOf(main).getNextStartedActivity().getDataString());

		int coins = main.mGameProc.getGameData().getAvailableCoins();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// Installing through the shadow package manager makes the promoted app appear installed.
		shadowOf(main.getPackageManager()).installPackage(info);
		// The resume checks installs: 150 coins the first time, and nothing on a second resume.
		controller.pause().resume();
		assertEquals(coins + 150, main.mGameProc.getGameData().getAvailableCoins());
		controller.pause().resume();
		assertEquals(coins + 150, main.mGameProc.getGameData().getAvailableCoins());
		// promoted again later: a repeat install pays 5
		new DownloadAppPromoMgr(main).recordPromotedApp(pkg, "again");
		// Recording the package as promoted again makes a repeat install pay 5, for 155 in all.
		controller.pause().resume();
		assertEquals(coins + 155, main.mGameProc.getGameData().getAvailableCoins());
	}

	/** The next ad screen the activity opened, skipping other screens. */
	private static Intent nextAd(MainActivity main) {
		// Idle first, so ad screens posted to the main looper have been started.
		shadowOf(Looper.getMainLooper()).idle();
		// Each getNextStartedActivity call removes an intent, so skipped screens are used up; null
		// ends the search.
		for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
			// An intent with no component is treated as not an ad.
			if (AdActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) return i;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T> T recorder(Class<T> type, final List<String> calls) {
		// Each listener call is recorded by method name, followed by its first argument when that
		// is an Integer, such as a failure code.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			calls.add(method.getName() + (args != null && args[0] instanceof Integer ? " " + args[0] : ""));
			// Returns null for every call, so only methods returning void or an object can be
			// proxied; a primitive return would throw on unboxing.
			return null;
		});
	}
}
