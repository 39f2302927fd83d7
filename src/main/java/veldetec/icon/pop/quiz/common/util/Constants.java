/*
 * Forwards the AdMob banner id lookup to AdsKeeper, and supplies a pass-code piece that ignores
 * its part argument.
 */
package veldetec.icon.pop.quiz.common.util;

import android.content.Context;

import com.mimetra.ad.AdsKeeper;

public class Constants {
	
	/**
	 * A piece of the pass code for encrypted quiz data. This app's data is plain, so the piece
	 * is empty.
	 */
	public static String getEncode2(int part) {
		return "";
	}
	
	public static String getAdmobBannerId(Context context) {
		// Nothing is kept here; each call asks AdsKeeper.
		return AdsKeeper.getAdmobBannerId(context);
	}
}
