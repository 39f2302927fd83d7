/*
 * Holds the fixed list of house banners, built once in a lazily created singleton and handed to
 * HouseAdKeeper through getHouseAds.
 */
package veldetec.icon.pop.quiz.common.util;

import android.content.Context;

import com.mimetra.ad.HouseAdKeeper;

import veldetec.icon.pop.quiz.common.R;

import java.util.ArrayList;

/**
 * The quiz apps' house banners: the maker's apps this app promotes.
 */
public class MyHouseAdData implements HouseAdKeeper.HouseAdData {
	private static MyHouseAdData sInstance = null;
	/**
	 * Two entries in a fixed order. They share a title and differ in package name and banner
	 * image.
	 */
	private ArrayList<HouseAdKeeper.HouseAd> mAds = new ArrayList<HouseAdKeeper.HouseAd>();

	private MyHouseAdData() {
		mAds.add(new HouseAdKeeper.HouseAd("four.pics.one.word.whats.the.word.a4pics1word",
				"4 Pics 1 Word: What's The Word", R.drawable.house_ad_banner_1));
		mAds.add(new HouseAdKeeper.HouseAd("four.pics.one.word.whats.the.word.f4pics1word",
				"4 Pics 1 Word: What's The Word", R.drawable.house_ad_banner_2));
	}

	/**
	 * The context is not used; the first call builds the list.
	 */
	public static MyHouseAdData instance(Context context) {
		if (sInstance == null) {
			sInstance = new MyHouseAdData();
		}
		return sInstance;
	}

	@Override
	public ArrayList<HouseAdKeeper.HouseAd> getHouseAds() {
		// Returns the live list, not a copy, so changes a caller makes show up on every later
		// call.
		return mAds;
	}
}
