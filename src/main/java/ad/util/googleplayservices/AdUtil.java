/*
 * Builds Google Mobile Ads objects: a plain ad request, a banner-sized view for an ad unit, and an
 * interstitial bound to an activity.
 */
package ad.util.googleplayservices;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Creates the Google Mobile Ads objects the ad keepers use.
 */
public class AdUtil {

	public static AdRequest createAdRequest() {
		return new AdRequest.Builder().build();
	}

	public static AdView createBannerAdViewAndLoadNewAdRequest(Activity act, String adUnitId) {
		AdView adView = new AdView(act);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(adUnitId);
		// Loading starts here, so the view may already be fetching before the caller adds it to a
		// layout.
		adView.loadAd(createAdRequest());
		return adView;
	}

	public static InterstitialAd createInterstitialAd(Activity act) {
		return new InterstitialAd(act);
	}
}
