/*
 * Central game logic for a word and picture quiz: it wraps three stores (game data with coin
 * balances, words, pictures) plus the shared settings, and turns game events into coin changes and
 * word-state updates. Spending follows a check-then-consume pattern: an isEnough* method re-reads
 * the balance, and a consume* method deducts the fixed price. Award methods and the daily award
 * add fixed amounts. Word lookups attach picture records found by the word's picture names, and
 * getCandidateLetters builds the shuffled letter pool for an answer. The remaining methods build
 * share texts, image URLs and store URLs for the app flavour reported by AppConfig and
 * ProjectConstants, and launch rating or tweet intents.
 */
package veldetec.icon.pop.quiz.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.graphics.DrawableUtil;
import com.mimetra.promotion.simple.PromoInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.DateUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;

import veldetec.icon.pop.quiz.common.db.GameDataDb;
import veldetec.icon.pop.quiz.common.db.PicturesDb;
import veldetec.icon.pop.quiz.common.db.WordsDb;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Picture;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.util.FacebookUtil;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class GameProcessor {
	
	/**
	 * Settings key under which getStages stores the stage count, so getStageCount can answer
	 * without querying the words database.
	 */
	static final String TAG_STAGE_COUNT = "game_processor_stage_count";
	static final String ADD_AWARD_DAY = "add_award_day";
	
	private static String TAG = "GameProcessor";
	
	/**
	 * Target size of the letter pool shown to the player; words shorter than this get random
	 * filler letters.
	 */
	private static final int CANDIDATE_LETTER_SIZE = 12;
	
	//coins related variables
	public static final int AWARD_DOWNLOAD_GAME = 150;
	public static final int AWARD_EVERYDAY = 60;
	public static final int AWARD_FOLLOW_TWITTER = 100;
	public static final int AWARD_LIKE_FB = 100;
	public static final int AWARD_SHARE_FB = 100;
	public static final int AWARD_SHARE_TWITTER = 100;
	public static final int AWARD_GOOGLE_PLUS_ADD_ONE = 100;
	public static final int AWARD_Subscribe_Youtube = 100;
	public static final int AWARD_Watch_Video_Ad = 10;
	public static final int AWARD_Take_Basic_Survey = 50;
	public static final int AWARD_Take_Playful_Survey = 30;
	public static final int AWARD_UNLOCK_LEVEL = 100;
	public static final int AWARD_RATE_APP_COUNT = 160;
	public static final int AWARD_DOWNLOAD_GAME_MULTIPLE_TIMES = 5;
	public static final int AWARD_UNLOCK_WORD_COUNT = 15;
	public static final int AWARD_UNLOCK_CERTAIN_WORD = 50;
	public static final int UNLOCK_CERTAIN_WORD_COUNT_TO_AWARD = 3;
	
	//coins related variables
	public static final int COINS_DEFAULT = 160;
	/**
	 * Prices in coins. consume* deducts them without checking the balance, so callers should test
	 * the matching isEnough* method first.
	 */
	public static final int COINS_TO_REMOVE = 40;
	public static final int COINS_TO_REVEAL = 20;
	public static final int COINS_TO_SHOW_HINT = 25;
	
	/**
	 * Filler letter sources. Picks are made with replacement, so fillers can repeat or match
	 * letters of the answer.
	 */
	private static final String[] consonants = new String[]{"b", "c", "d", "f", "g", "h", "j", "k", "l", "m", "n", "p", "q", "r", "s", "t", "v", "w", "x", "y", "z"};
	private static final String[] vowels = new String[]{"a", "e", "i", "o", "u"};
	/**
	 * Resource ids of the congratulation strings picked at random by getRandomGuessOkWordRes.
	 */
	private static final int[] guessOkStringRes = new int[]{R.string.guess_right_ok_1, R.string.guess_right_ok_2, R.string.guess_right_ok_3, R.string.guess_right_ok_4};
	
	private Context mContext;
	public GameDataDb mGdDb;
	public WordsDb mWordDb;
	private PicturesDb mPicDb;
	public static final String ICON_ID_TAG = "_id";
	public static final String ICON_POSITION_TAG = "_icon_pos";
	/**
	 * Static and shared by all instances; each constructor call replaces it. The static
	 * getRandomStrings depends on it, so at least one GameProcessor must exist before letters are
	 * generated.
	 */
	private static Random mRandom;
	/**
	 * Cache filled by getStages; it stays null until that method runs.
	 */
	ArrayList<Stage> mStages;
	
	/**
	 * Promotion entries filled once in the constructor by setupPromoInfos.
	 */
	public ArrayList<PromoInfo> mPis;
	
	/**
	 * Last snapshot read by getGameData; each balance check refreshes it before comparing.
	 */
	private GameData mGameData;
	
	/**
	 * WordsDb comes from a shared getInstance call, while the game-data and picture stores are
	 * created per processor.
	 */
	public GameProcessor(Context context) {
		mContext = context;
		mGdDb = new GameDataDb(mContext);
		mWordDb = WordsDb.getInstance(mContext);
		mPicDb = new PicturesDb(mContext);
		mRandom = new Random();
		setupPromoInfos();
	}
	
	private void setupPromoInfos() {
		mPis = new ArrayList<PromoInfo>();
		//a4pics1word
		PromoInfo pi = new PromoInfo();
		pi.mPackage = "four.pics.one.word.whats.the.word.a4pics1word";
		pi.mAppName = "4 Pics 1 Word: What's The Word";
		mPis.add(pi);
		//f4pics1word
		PromoInfo pi1 = new PromoInfo();
		pi1.mPackage = "four.pics.one.word.whats.the.word.f4pics1word";
		pi1.mAppName = "4 Pics 1 Word: What's The Word";
		mPis.add(pi1);
	}
	
	public void consumeRemoveCoins() {
		mGdDb.reduceCoins(COINS_TO_REMOVE);
	}

	public void consumeRevealCoins() {
		mGdDb.reduceCoins(COINS_TO_REVEAL);
	}
	
	public boolean isEnoughCoinsToReveal() {
		mGameData = getGameData();
		return mGameData.getAvailableCoins() >= COINS_TO_REVEAL;
	}
	
	public boolean isEnoughCoinsToRemove() {
		mGameData = getGameData();
		return mGameData.getAvailableCoins() >= COINS_TO_REMOVE;
	}
	
	public boolean isEnoughCoinsToShowHint() {
		mGameData = getGameData();
		return mGameData.getAvailableCoins() >= COINS_TO_SHOW_HINT;
	}
	/**
	 * Adds the unlock reward, marks the in-memory word as guessed and persists that flag. The
	 * mGuess value passed to the database is the true just set.
	 */
	public void unlockWordQuiz(Word word) {
		mGdDb.addAwardCoins(AWARD_UNLOCK_WORD_COUNT);
		word.mGuess = true;
		mWordDb.markWordGuessedAndClearGameState(word.mId, word.mGuess);
	}
	
	public void awardRateApp() {
		mGdDb.addAwardCoins(AWARD_RATE_APP_COUNT);
	}
	public void awardDownloadApp() {
		mGdDb.addAwardCoins(AWARD_DOWNLOAD_GAME);
	}
	public void awardLikeOnFb() {
		mGdDb.addAwardCoins(AWARD_LIKE_FB);
	}
	public void awardShareOnFb() {
		mGdDb.addAwardCoins(AWARD_SHARE_FB);
	}
	public void awardFollowTwitter() {
		mGdDb.addAwardCoins(AWARD_FOLLOW_TWITTER);
	}
	public void awardShareOnTwitter() {
		mGdDb.addAwardCoins(AWARD_SHARE_TWITTER);
	}
	public void awardGooglePlusAddOne() {
		mGdDb.addAwardCoins(AWARD_GOOGLE_PLUS_ADD_ONE);
	}
	public void awardSubscribeYoutube() {
		mGdDb.addAwardCoins(AWARD_Subscribe_Youtube);
	}
	public void awardWatchVideoAd() {
		mGdDb.addAwardCoins(AWARD_Watch_Video_Ad);
	}
	public void awardTakeBasicSurvey() {
		mGdDb.addAwardCoins(AWARD_Take_Basic_Survey);
	}
	public void awardTakePlayfulSurvey() {
		mGdDb.addAwardCoins(AWARD_Take_Playful_Survey);
	}
	
	/**
	 * The pool holds every letter of the answer plus fillers. For a 9-letter word, 3 fillers are
	 * added: 3/2 = 1 vowel and 3 - 1 = 2 consonants, giving 12 letters before the shuffle.
	 */
	public ArrayList<String> getCandidateLetters(Word wordInfo) {
		String wordText = wordInfo.mWord;
		// Filler letters top the pool up to CANDIDATE_LETTER_SIZE; a 5-letter word gets 7 fillers,
		// 3 vowels and 4 consonants. A word of 12 letters or more gets none.
		int letter2Get = Math.max(0, CANDIDATE_LETTER_SIZE - wordText.length());
		int count2GetVowels = letter2Get / 2;
		int count2GetConsonants = letter2Get - count2GetVowels;
		String[] candidateVowels = getRandomStrings(vowels, count2GetVowels);
		String[] candidateConsonants = getRandomStrings(consonants, count2GetConsonants);
		
		// Answer letters are appended unshuffled here; only the final Collections.shuffle hides
		// their order.
		String[] answer = TextUtil.getEveryCharAsString(wordText);
		
		String[] canLettersArray = new String[candidateVowels.length + candidateConsonants.length + answer.length];
		int aIndex = 0;
		for(int i=0;i<candidateVowels.length;i++) {
			canLettersArray[aIndex] = candidateVowels[i];
			aIndex++;
		}
		
		for(int i=0;i<candidateConsonants.length;i++) {
			canLettersArray[aIndex] = candidateConsonants[i];
			aIndex++;
		}
		
		for(int i=0;i<answer.length;i++) {
			canLettersArray[aIndex] = answer[i];
			aIndex++;
		}
		
		ArrayList<String> canLetters = new ArrayList<String>(Arrays.asList(canLettersArray));
		
		Collections.shuffle(canLetters);
		
		return canLetters;
				
	}
	

	/**
	 * Combines the stored game data with the unlock count from the words database, so callers see
	 * both in one object.
	 */
	public GameData getGameData() {
		mGameData = mGdDb.getGameData();
		mGameData.mUnlockWordsCount = mWordDb.getUnlockWordCount();
		return mGameData;
	}

	/**
	 * Selection rules, including the onlyGetUnlockWord filter, live in
	 * WordsDb.queryNextWordToGuess.
	 */
	public Word getNextWordToQuizInSameStage(int wordId, int stageId, boolean onlyGetUnlockWord) {
		Word word = mWordDb.queryNextWordToGuess(wordId, stageId, onlyGetUnlockWord);
		return word;
	}

	@Deprecated
	public Word getWordToQuiz() {
		
		// Resumes the word currently marked as guessing. Only when none exists is a random word
		// drawn from the current group.
		Word word = mWordDb.queryGuessingWord();
		
		if(word == null) {
			if(ALog.Debugable) {
				ALog.d(TAG, "getWordToQuiz(), no current guessing word");
			}
			word = getNextWord();
		}
		
		if(word == null) {
			if(ALog.Debugable) {
				ALog.d(TAG, "getWordToQuiz(), no any word available to guess");
			}
			word = null;
		} else {
			// Marks the chosen word as guessing, so the next call resumes it, then attaches its
			// pictures.
			mWordDb.setWordGuessing(word);
			ArrayList<Picture> pics = getPicturesByWord(word);
			word.mListPics = pics;
		}
		
		return word;
	}
	
	public Word getWordById(int wordId) {
		Word word = mWordDb.queryWordById(wordId);
		// Pictures are attached only for the four-pictures game type; otherwise mListPics keeps
		// whatever the query left there.
		if(ProjectConstants.hmIs4PicsGame(mContext)) {
			ArrayList<Picture> pics = getPicturesByWord(word);
			word.mListPics = pics;
		}
		return word;
	}
	
	private Word getNextWord() {
		
		ArrayList<Integer> wordIds = mWordDb.getCurrentGroupWordIds();
		
		if(ALog.Debugable) {
			ALog.d(TAG, "size of current group words to quiz:" + wordIds.size());
		}
		
		int wordId = -1;
		
		// One id is taken directly, an empty list returns null, and larger lists are sampled
		// uniformly with mRandom.
		if(wordIds.size() == 1) {
			wordId = wordIds.get(0);
		} else if(wordIds.size() <= 1) {
			if(ALog.Debugable) {
				ALog.d(TAG, "getNextWord(), there is no word to quiz.");
			}
			return null;
		} else {
			int randomIndex = mRandom.nextInt(wordIds.size());
			wordId = wordIds.get(randomIndex);
		}
		
		Word word = mWordDb.queryWordById(wordId);
		if(ALog.Debugable) {
			ALog.d(TAG, "getNextWord(), wordId = " + word.mId);
		}
		
		return word;		
	}
	
	/**
	 * Collects up to five picture names in pic1..pic5 order and skips nulls. The fifth name is
	 * also skipped when it reads NA after trimming. The names are then resolved in one
	 * picture-database query.
	 */
	public ArrayList<Picture> getPicturesByWord(Word word) {
		ArrayList<String> picNames = new ArrayList<String>(5);
		if(word.mPic1  != null) {
			picNames.add(word.mPic1);
		}
		if(word.mPic2  != null) {
			picNames.add(word.mPic2);
		}
		if(word.mPic3  != null) {
			picNames.add(word.mPic3);
		}
		if(word.mPic4  != null) {
			picNames.add(word.mPic4);
		}
		if(word.mPic5  != null && !word.mPic5.trim().equals("NA")) {
			picNames.add(word.mPic5);
		}
		ArrayList<Picture> pics = mPicDb.getPicturesByNames(picNames);
		return pics;
	}
	
	/**
	 * Samples with replacement, so duplicates are possible. A count of 0 yields an empty array.
	 */
	private static String[] getRandomStrings(String[] source, int count) {
		String[] result = new String[count];
		for(int i=0;i<count;i++) {
			int index2Get = mRandom.nextInt(source.length);
			result[i] = source[index2Get];
		}		
		return result;
	}
	
	public void addAwardCoins(int coins) {
		if(ALog.Debugable) {
			ALog.d(TAG, "addAwardCoins(), coins:" + coins);
		}		
		mGdDb.addAwardCoins(coins);
	}
	
	public int addBuyCoins(int coins) {
		if(ALog.Debugable) {
			ALog.d(TAG, "addBuyCoins(), coins:" + coins);
		}		
		return mGdDb.addBuyCoins(coins);
	}
	
	public void reduceBuyCoins(int coins) {
		if(ALog.Debugable) {
			ALog.d(TAG, "reduceBuyCoins(), coins:" + coins);
		}		
		mGdDb.reduceBuyCoins(coins);
	}
	
	/**
	 * Awards once per calendar day. An empty last-award date (never awarded) or a positive day
	 * difference pays 60 coins and stores today. For example, last award yesterday gives a
	 * difference of 1, which pays; last award today gives 0, which does not. If the dates cannot
	 * be parsed, dayDiff stays 0 and only the empty-date case pays.
	 */
	public boolean addAwardForEveryday(Context context) {
		String today = DateUtil.getTodayDateStringInDetailFormat();
		String lastAwardDay = SettingsCommonUtil.getLastAwardDay(mContext);
		
		int dayDiff = 0;
		try {
			dayDiff = DateUtil.calculateDayDifference(lastAwardDay, today);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		boolean awarded = false;
		if(lastAwardDay.equals("")  || dayDiff > 0) {
			mGdDb.addAwardCoins(AWARD_EVERYDAY);
			SettingsCommonUtil.setLastAwardDay(mContext, today);
			awarded = true;
		}
		return awarded;
	}
	
	public String getCreditInfo(Picture pic) {
		String author = pic.mAuthor;
		String site = pic.mFromSite;
		String credit = "";
		if(site.indexOf("Stock Free Images") != -1) {
			credit = "© " + author + ", www.stockfreeimages.com & www.dreamstime.com";
		}else {
			credit = "© " + author + ", "+pic.mFromSite; 
		}				
		return credit;
	}
	
	/**
	 * Riddle flavours start with the question on its own line. Then come the answer letter count
	 * and the candidate letters, space-separated in brackets. A flavour-specific tagline is
	 * appended last.
	 */
	public String getHelpQuizStringForFacebook(Word word) {
		ArrayList<String> answerLett = word.getAnswerStringAsListOnlyDigitAndNumber();
		StringBuilder sb = new StringBuilder("");
		if(AppConfig.isRiddle_1(mContext) || AppConfig.isRiddle_2(mContext)) {
			sb.append(word.mQuest1).append(System.getProperty("line.separator"));
		}
		sb.append("It has "+answerLett.size()+" letters. Possible letters: [");
		String candLett = word.getCandLettersAsString();
		String[] candArray = TextUtil.getEveryCharAsString(candLett);
		for(int i=0;i<candArray.length;i++) {
			sb.append(candArray[i]).append(" ");
		}
		sb.append("]");
		if(AppConfig.isRiddle_1(mContext) || AppConfig.isRiddle_2(mContext)) {
			sb.append(" Join the Riddle Quiz fun on iOS and Android!");
		} else if(AppConfig.isVeldeTec_1(mContext) || AppConfig.isVeldeTec_2(mContext) 
				|| AppConfig.isVeldeTec_3(mContext) || AppConfig.isVeldeTec_4(mContext)
				|| AppConfig.isMovieQuiz_1(mContext)) {
			// For this group of flavours the hint built so far is discarded, and the text is only
			// an invitation to download.
			sb.setLength(0);
			sb.append("Download the game and play with me!");
		} else if(AppConfig.isShadowQuiz_1(mContext)) {
			sb.append(" Join the Shadow Quiz fun on iOS and Android!");
		} else if(AppConfig.is4Pics1Song_1(mContext)) {
			sb.append(" Join the Song quiz fun on iOS and Android!");
		} else {
			sb.append(" Join the puzzle brand/logo quiz fun on iOS and Android!");
		}
		return sb.toString();
	}
	
	/**
	 * Riddle flavours share a fixed icon URL. The others join the server image base URL with the
	 * picture name.
	 */
	public String getImgUrl(String picName) {
		String url = "";
		if(AppConfig.isRiddle_1(mContext) || AppConfig.isRiddle_2(mContext)) {
			url = mContext.getString(R.string.app_share_icon_url);
		} else {
			String picFileName = picName;
			String postFix = ProjectConstants.getImagePostfixInUrl(mContext);
			// The postfix is appended only when the lower-cased name does not already contain it.
			// If the postfix were ".jpg", both "cat" and "cat.JPG" would end up with one
			// extension.
			if(picFileName.toLowerCase().indexOf(postFix) == -1) {
				picFileName += postFix;
			}
			url = mContext.getText(R.string.image_in_server_url).toString() + picFileName;
			if(ALog.Debugable) {
				ALog.d(TAG, "getImgUrl(), url - "+url);
			}
		}
		
		return url;
	}
	
	/**
	 * Selects which store-URL string resource getAppInStoreUrl returns for a given sharing or
	 * asking context.
	 */
	public static enum AppUrlType{
		Default,
		ShareOnFb,
		ShareOnOthers,
		AskInFB,
		AskInOthers
	}
	
	public static String getAppInStoreUrl(Context context, AppUrlType urlType) {
		String url = "";
		// Amazon builds with a specific short URL get that URL whatever the requested type.
		if(ApplicationMetaInfo.isAmazonApp() && ProjectConstants.hmUseSpecificAmazonStoreShortUrl(context)) {
			url = context.getText(R.string.app_in_store_url_amazon).toString();
		} else {
			if(urlType == AppUrlType.Default) {
				url = context.getString(R.string.app_in_store_url);
			} else if(urlType == AppUrlType.ShareOnFb) {
				url = context.getString(R.string.app_in_store_url_share_fb);
			} else if(urlType == AppUrlType.ShareOnOthers) {
				url = context.getString(R.string.app_in_store_url_share_others);
			} else if(urlType == AppUrlType.AskInFB) {
				url = context.getString(R.string.app_in_store_url_ask_fb);
			} else if(urlType == AppUrlType.AskInOthers) {
				url = context.getString(R.string.app_in_store_url_ask_others);
			}
			// A type-specific resource holding the placeholder FAKE_APP_URL (any case) falls back
			// to the default store URL. A null urlType matches no branch and leaves the URL empty.
			if(url.equalsIgnoreCase("FAKE_APP_URL")) {
				url = context.getString(R.string.app_in_store_url);
			}
		}
		if(ALog.Debugable) {
			ALog.d(TAG, "getAppInStoreUrl(), url - "+url);
		}
		return url;
	}
	
	/**
	 * Clears guessed and guessing word states and the award-coin balance through the two
	 * databases.
	 */
	public void resetGameProgress() {
		mWordDb.clearGuessedAndGuessing();
		mGdDb.clearAwardCoins();
	}
	
	public ArrayList<Stage> getStages() {
		// Refreshes the cache and records the stage count in settings for later getStageCount
		// calls.
		mStages = mWordDb.getStages();
		SettingsCommonUtil.setIntValue(mContext, TAG_STAGE_COUNT, mStages.size());
		return mStages;
	}
	
	/**
	 * Returns the count saved by the most recent getStages call, not a fresh database count.
	 */
	public int getStageCount() {
		int stageCount = SettingsCommonUtil.getIntValue(mContext, TAG_STAGE_COUNT);
		
		return stageCount;
	}

	public int queryGuessedWordCount() {
		return mWordDb.queryGuessedWordCount();
	}
	
	/**
	 * Picks one of the four congratulation strings uniformly. An id of 0 or -1 is replaced by the
	 * second string.
	 */
	public int getRandomGuessOkWordRes() {
		int count = guessOkStringRes.length;
		int index = mRandom.nextInt(count);
		
		int res = guessOkStringRes[index];
		
		if(res == 0 || res == -1) {
			res = R.string.guess_right_ok_2;
		}
		
		return res;
	}

	/**
	 * The app title is passed both as the name and as the caption. The link is the ask-on-Facebook
	 * store URL, and the description comes from getAppShortDescForShare.
	 */
	public void shareAppOnFacebook(FacebookUtil fbUtil, Runnable onCompleteRunner) {
		fbUtil.shareApp(mContext.getString(R.string.app_title_agg), 
				  			mContext.getString(R.string.app_title_agg), 
				  			mContext.getString(R.string.app_icon_url),
				  			GameProcessor.getAppInStoreUrl(mContext, AppUrlType.AskInFB), getAppShortDescForShare(), onCompleteRunner);
	}
	
	
	/**
	 * Builds a web tweet-intent URL. The text is the localized ask string followed by the word's
	 * help-image URL, and the url parameter is the ask-in-others store URL. ACTION_VIEW hands it
	 * to whatever app handles the link.
	 */
	public void askInTwitterUsingWebIntent(Activity act, Word word) {
		final int stringId = ProjectConstants.getTwitterAskStringId(mContext);
		String url = "https://twitter.com/intent/tweet?text=" +
	            // Language dependent text
	            act.getText(stringId)	
	            + getImgUrl(word.getHelpImageName())
	            + "&url="
	            + GameProcessor.getAppInStoreUrl(mContext, AppUrlType.AskInOthers);
	
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		act.startActivity(intent);
	}
	
	/**
	 * Delegates to WordsDb, which marks words as guessed starting from the given id.
	 */
	public void doForDebug(int startWordId) {
		mWordDb.setWordGuessedForDebug(startWordId);
	}
	
	/**
	 * Opens this app's store page. It can also count the rating in settings; coins for rating are
	 * added separately by awardRateApp.
	 */
	public void doRateAction(Activity act, boolean addAppRateCount) {
		IntentUtil.go2MarketByPackageName(act, mContext.getPackageName());
		if(addAppRateCount) {
			SettingsCommonUtil.addAppRatedCount(mContext);
		}
	}
	
	/**
	 * Asset images are read from pics/<name><postfix>. Otherwise the name is resolved as a
	 * resource.
	 */
	public Bitmap getBitmapFromAssetOrResource(Context context, String bitmapName) {
		if(ProjectConstants.hmIsContentImagesInAssetFolder(context)) {
			return DrawableUtil.getBitmapFromAsset(context, TAG_Images_Folder_In_Asset + bitmapName + ProjectConstants.getImagePostfixInUrl(context));
		} else {
			return DrawableUtil.readBitMapForPerformance(context, bitmapName);
		}
	}
	
	public static final String TAG_Images_Folder_In_Asset = "pics/";
	
	/**
	 * The short description resource is a format string. Two flavours fill it with the
	 * guessed-word count and then the default store URL; the others fill it with the URL alone, so
	 * the placeholders in each flavour's resource must match this order.
	 */
	public String getAppShortDescForShare() {
		String desc = mContext.getString(R.string.app_short_desc);
		if(AppConfig.isGuessTheBrand_4(mContext) || AppConfig.isMovieQuiz_1(mContext)) {
			desc = String.format(desc, queryGuessedWordCount(), GameProcessor.getAppInStoreUrl(mContext, AppUrlType.Default));
		} else {
			desc = String.format(desc, GameProcessor.getAppInStoreUrl(mContext, AppUrlType.Default));
		}
		return desc;
	}
	
}
