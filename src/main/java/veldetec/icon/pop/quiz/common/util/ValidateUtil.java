/*
 * Startup checks that throw IllegalStateException when quiz data or app configuration is
 * incomplete. ProjectConstants flags read from the Context decide which checks run. Each method
 * returns normally only if every item it inspects passes, and the first failure stops it with a
 * message naming the word id, resource or setting involved.
 */
package veldetec.icon.pop.quiz.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.mimetra.content.AppConfig;
import com.mimetra.graphics.DrawableUtil;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.pojo.Picture;
import veldetec.icon.pop.quiz.common.pojo.Word;

import java.util.ArrayList;

public class ValidateUtil {
	static final String TAG = "ValidateUtil";
	
	/**
	 * An empty list returns without any check.
	 */
	public static void validateEnableWords(Context context, ArrayList<Word> words) {
		for(Word w : words) {
			// A hint counts as missing when it is null, blank after trimming, or equals "debug" or
			// "na" in any case. The hint test comes first, so the hmHasHintsToHelpQuiz flag is
			// read only for words whose hint is missing, and a game without hints accepts any
			// value.
			if((w.mHint1==null || w.mHint1.trim().equals("")|| w.mHint1.trim().equalsIgnoreCase("debug") || w.mHint1.trim().equalsIgnoreCase("na")) 
					&& ProjectConstants.hmHasHintsToHelpQuiz(context)) {
				throw new IllegalStateException("Hint of word id - " + w.mId + " is [" + w.mHint1 + "]null or empty, or is not initialized!");
			}
		}
	}
	
	public static void checkIfAllImageExist(Context context, GameProcessor gameProc, ArrayList<Word> words) {
		if(ProjectConstants.hmHasImageToQuiz(context)) {
			for(Word w : words) {
				if(ProjectConstants.hmIs4PicsGame(context)) {
					ArrayList<Picture> pics = gameProc.getPicturesByWord(w);
					// A word passes only with exactly four pictures, so three or five both throw.
					// The null test keeps size() from being called on a null list.
					if(pics == null || pics.size() == 0 || pics.size() != 4) {
						throw new IllegalStateException("Record of wordId of " + w.mId + " does not have (enough) matched pictures information in pictures table!");
					}
					for(Picture pic : pics) {
						String picName = pic.mPicName;
						// The bitmap is decoded only to prove the named resource exists, and a
						// null result counts as missing.
						Bitmap bitmap = DrawableUtil.readBitMapForPerformance(context, picName);
						if(bitmap == null) {
							throw new IllegalStateException(picName + " does not exist in asset/resource folder!");
						}
					}
				} else {
					String resName = w.getImageName();
					Bitmap bitmap = null;
					
					// Resources.NotFoundException is rethrown as the same IllegalStateException a
					// null bitmap produces, so both ways of failing give one message.
					try {
						bitmap = DrawableUtil.readBitMapForPerformance(context, resName);
					} catch (Resources.NotFoundException e) {
						throw new IllegalStateException(resName + " does not exist in asset/resource folder!");
					}
					
					if(bitmap == null) {
						throw new IllegalStateException(resName + " does not exist in asset/resource folder!");
					}
				}
			}
		}
	}
	
	/**
	 * Each string is compared case-insensitively with its placeholder text, and the checks run in
	 * order, so only the first placeholder still in place is reported.
	 */
	public static void checkAppShareStringAndIconUrl(Context c) {
		if(((String)c.getText(R.string.app_share_string)).equalsIgnoreCase("FAKE_APP_STRING")) {
			throw new IllegalStateException("R.string.app_share_string has not been setup!");
		}	
		if(((String)c.getText(R.string.app_icon_url)).equalsIgnoreCase("FAKE_APP_ICON_URL")) {
			throw new IllegalStateException("R.string.app_icon_url has not been setup!");
		}
		if(((String)c.getText(R.string.app_short_desc)).equalsIgnoreCase("FAKE_APP_SHORT_DESC")) {
			throw new IllegalStateException("R.string.app_short_desc has not been setup!");
		}
	}	
	
	public static void checkFbPage2(Context c) {
		// The URL is checked only when the game needs a second page, and both null and "" throw.
		if(ProjectConstants.hmHas2FbPageToLike(c)) {
			String urlString = AppConfig.getFbPage2(c);
			if(urlString == null || urlString.equals("")) {
				throw new IllegalStateException("The FB Like Page 2 has not been set! It's " + urlString);
			}
		}		
	}			
}
