/*
 * Maps the running app variant, as reported by AppConfig predicates on a Context, to layout, style
 * and string resource ids, feature switches, file suffixes and share or ask texts, so one shared
 * code base can serve several quiz apps. Most methods test AppConfig predicates in a fixed order,
 * and the first matching branch decides the result, so a variant matching two tests gets the
 * earlier one. getWordQuizLayout and getMainLayout cache their answer in static fields that start
 * at -1, so only their first call per process consults AppConfig. The text builders share the
 * static format strings at the end of the class, and getTextAskContent calls getFacebookAskTitle
 * and then appends to its result.
 */
package veldetec.icon.pop.quiz.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;

import com.mimetra.content.AppConfig;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.pojo.Word;

public class ProjectConstants {
	static final String TAG_Real_Project = "tag_real_project";
	
	/**
	 * Resolves the quiz screen layout once and keeps it in Res_Layout_Id_Word_Quiz; because the
	 * cache is static, later calls return the first result even when they pass another Context.
	 */
	public static int getWordQuizLayout(Context mContext){
		// -1 means not yet resolved; any other value is returned without checking AppConfig again.
		if(Res_Layout_Id_Word_Quiz != -1){
			return Res_Layout_Id_Word_Quiz;
		}
		// Order matters: a variant matching this first test gets gtb_1_word_quiz_layout even if it
		// also matches a later branch.
		if(AppConfig.isGuessTheBrand_1(mContext) ||
				AppConfig.isGuessTheBrand_2(mContext)){
			Res_Layout_Id_Word_Quiz = R.layout.gtb_1_word_quiz_layout;
		} else if(AppConfig.is4Pics1Word_4(mContext)){
			Res_Layout_Id_Word_Quiz = R.layout.f4pics_word_quiz_layout;
		} else if(AppConfig.isRiddle_1(mContext)){
			Res_Layout_Id_Word_Quiz = R.layout.riddle_1_word_quiz_layout;
		} else if(AppConfig.isRiddle_2(mContext)){
			Res_Layout_Id_Word_Quiz = R.layout.riddle_2_word_quiz_layout;
		} else if(AppConfig.is4Pics1Song_1(mContext)){
			Res_Layout_Id_Word_Quiz = R.layout.f4pics1song_word_quiz_layout;
		} else if(
				AppConfig.isLogoQuizCar_2(mContext) ||
				AppConfig.isGuessTheBrand_3(mContext)||
				AppConfig.isGuessTheBrand_4(mContext) ||
				AppConfig.isMovieQuiz_1(mContext) ||
				AppConfig.isFootballLogoQuiz_3(mContext)){
			Res_Layout_Id_Word_Quiz = R.layout.loqz_quiz_layout;
		} else{
			// Variants not matched above, such as isVeldeTec_1 or isShadowQuiz_1, fall back to the
			// generic word quiz layout.
			Res_Layout_Id_Word_Quiz = R.layout.word_quiz_layout;
		}
		return Res_Layout_Id_Word_Quiz;
	}
	
	/**
	 * Cache for getWordQuizLayout; it is package-private and not final, so code in this package
	 * can reset it to -1 to force a new lookup.
	 */
	static int Res_Layout_Id_Word_Quiz = -1;
	
	/**
	 * Cache for getMainLayout, with the same -1 rule as Res_Layout_Id_Word_Quiz.
	 */
	static int Res_Layout_Id_Main = -1;
	
	/**
	 * Same lazy pattern as getWordQuizLayout. isGuessTheBrand_2 and isLogoQuizCar_2 share
	 * gtb_2_main, isGuessTheBrand_3 and isVeldeTec_3 share gtb_3_main, and unmatched variants such
	 * as isGuessTheBrand_1 or isRiddle_1 get main.
	 */
	public static int getMainLayout(Context mContext){
		if(Res_Layout_Id_Main != -1){
			return Res_Layout_Id_Main;
		}
		if(AppConfig.is4Pics1Word_4(mContext)){
			Res_Layout_Id_Main = R.layout.f4pics_main;
		} else if(AppConfig.isGuessTheBrand_2(mContext) || AppConfig.isLogoQuizCar_2(mContext)){
			Res_Layout_Id_Main = R.layout.gtb_2_main;
		} else if(AppConfig.isGuessTheBrand_3(mContext) || AppConfig.isVeldeTec_3(mContext) ){
			Res_Layout_Id_Main = R.layout.gtb_3_main;
		} else if(AppConfig.isRiddle_2(mContext) ){
			Res_Layout_Id_Main = R.layout.riddle_main;
		} else if(AppConfig.isFootballLogoQuiz_3(mContext) ){
			Res_Layout_Id_Main = R.layout.fblq_3_main;
		} else if(AppConfig.isVeldeTec_4(mContext) ){
			Res_Layout_Id_Main = R.layout.icom_4_main;
		} else if(AppConfig.isGuessTheBrand_4(mContext)){
			Res_Layout_Id_Main = R.layout.gtb_4_main;
		} else if(AppConfig.isMovieQuiz_1(mContext)){
			Res_Layout_Id_Main = R.layout.movq_1_main;
		} else{
			Res_Layout_Id_Main = R.layout.main;
		}
		return Res_Layout_Id_Main;
	}
	
	/**
	 * Layout for one cell of the logo grid; only isGuessTheBrand_4 and isMovieQuiz_1 get the
	 * second item layout, and every other variant gets the first.
	 */
	public static int getLogoGridAdterLayout(Context mContext){
		if(AppConfig.isGuessTheBrand_4(mContext) || 
				AppConfig.isMovieQuiz_1(mContext)){
			return R.layout.icon_item_layout_2;
		}
		return R.layout.icon_item_layout;
	}
	
	/**
	 * The same seven-variant test picks the _2 layouts here and in getFreeCoinsDialogLayout,
	 * getStoreDialogLayout and getUnlockLevelDialogLayout, so a variant added to only one of these
	 * lists ends up with mixed dialog layouts.
	 */
	public static int getOptionDialogLayout(Context mContext){
		if(AppConfig.isGuessTheBrand_3(mContext) ||
				AppConfig.isGuessTheBrand_4(mContext) ||
				AppConfig.isVeldeTec_3(mContext)||
				AppConfig.isVeldeTec_4(mContext) ||
				AppConfig.isRiddle_2(mContext) ||
				AppConfig.isFootballLogoQuiz_3(mContext) ||
				AppConfig.isMovieQuiz_1(mContext)){
			return R.layout.dialog_option_2;
		}
		return R.layout.dialog_option;
	}
	
	/**
	 * Only isRiddle_2 gets the second helper dialog layout; every other variant uses
	 * dialog_helper.
	 */
	public static int getHelperDialogLayout(Context mContext){
		if(AppConfig.isRiddle_2(mContext) ){
			return R.layout.dialog_helper_2;
		}
		return R.layout.dialog_helper;
	}
	
	public static int getFreeCoinsDialogLayout(Context mContext){
		if(AppConfig.isGuessTheBrand_3(mContext) ||
				AppConfig.isGuessTheBrand_4(mContext) ||
				AppConfig.isVeldeTec_3(mContext)||
				AppConfig.isVeldeTec_4(mContext) ||
				AppConfig.isRiddle_2(mContext) ||
				AppConfig.isFootballLogoQuiz_3(mContext) ||
				AppConfig.isMovieQuiz_1(mContext)){
			return R.layout.dialog_free_coins_2;
		}
		return R.layout.dialog_free_coins;
	}
	
	public static int getStoreDialogLayout(Context mContext){
		if(AppConfig.isGuessTheBrand_3(mContext) ||
				AppConfig.isGuessTheBrand_4(mContext) ||
				AppConfig.isVeldeTec_3(mContext)||
				AppConfig.isVeldeTec_4(mContext) ||
				AppConfig.isRiddle_2(mContext) ||
				AppConfig.isFootballLogoQuiz_3(mContext) ||
				AppConfig.isMovieQuiz_1(mContext)){
			return R.layout.dialog_store_word_2;
		}
		return R.layout.dialog_store_word;
	}
	
	public static int getUnlockLevelDialogLayout(Context mContext){
		if(AppConfig.isGuessTheBrand_3(mContext) ||
				AppConfig.isGuessTheBrand_4(mContext) ||
				AppConfig.isVeldeTec_3(mContext)||
				AppConfig.isVeldeTec_4(mContext) ||
				AppConfig.isRiddle_2(mContext) ||
				AppConfig.isFootballLogoQuiz_3(mContext) ||
				AppConfig.isMovieQuiz_1(mContext)){
			return R.layout.dialog_unlock_level_2;
		}
		return R.layout.dialog_unlock_level;
	}
	
	/**
	 * Builds the level icon resource name from a base. For a base of "3", VeldeTec 1/2 get
	 * "_icon_3" and the later listed apps get "_3". Riddle apps ignore the base and always get
	 * "icon_level_unlock", and any other app gets "3" back unchanged.
	 */
	public static String getLevelIconName(Context mContext,String levelIconBase){
		if(AppConfig.isVeldeTec_1(mContext) || AppConfig.isVeldeTec_2(mContext)){
			levelIconBase = "_icon_" + levelIconBase;
		}else if(AppConfig.isRiddle_1(mContext) || AppConfig.isRiddle_2(mContext)){
			levelIconBase = "icon_level_unlock";
		}else if(AppConfig.isLogoQuizCar_2(mContext) || AppConfig.isShadowQuiz_1(mContext) ||
				AppConfig.isGuessTheBrand_3(mContext) || AppConfig.isGuessTheBrand_4(mContext) ||
				AppConfig.isVeldeTec_3(mContext) || AppConfig.isVeldeTec_4(mContext) ||
				AppConfig.isFootballLogoQuiz_3(mContext) ||
				AppConfig.isMovieQuiz_1(mContext)){
			levelIconBase = "_" + levelIconBase;
		}
		return levelIconBase;
	}
	
	/**
	 * Ask text for the given word. Only the VeldeTec-style branch reads word, so other apps may
	 * pass a word that is never touched.
	 */
	public static String getTextAskContent(Context mContext, Word word){
		String textAsk;
		// The branch order here is the same as in getFacebookAskTitle, so each variant gets the
		// same base text from both methods.
		if(AppConfig.is4Pics1Word_4(mContext)){
			textAsk = fourPics1WordFbAskTitle;
		} else if(AppConfig.isRiddle_1(mContext) || AppConfig.isRiddle_2(mContext)){
			textAsk = riddleFbAskTitle;
		} else if(AppConfig.isVeldeTec_1(mContext) || AppConfig.isVeldeTec_2(mContext)
				|| AppConfig.isShadowQuiz_1(mContext) || AppConfig.isVeldeTec_3(mContext) 
				|| AppConfig.isVeldeTec_4(mContext) || AppConfig.isMovieQuiz_1(mContext)){
			// Reuses the formatted title, then states the letter count a second time as a plain
			// sentence; for a count of 5 the text ends with " It has 5 letters. Download it and
			// play with me!".
			textAsk = getFacebookAskTitle(mContext, word);
			// word must be non-null in this branch, since it is dereferenced here and again inside
			// getFacebookAskTitle.
			int wordL = word.getAnswerStringAsListOnlyDigitAndNumber().size();
			textAsk = textAsk + " It has "+ wordL + " letters. Download it and play with me!";
		}else if(AppConfig.is4Pics1Song_1(mContext)){
			textAsk = fourPics1SongFbAskTitle;
		}else if(AppConfig.isLogoQuizCar_2(mContext)){
			textAsk = carBrandFbAskTitle;
		}else if(AppConfig.isFootballLogoQuiz_3(mContext)){
			textAsk = footballLogoFbAskTitle;
		}else{
			textAsk = brandFbAskTitle;
		}
		return textAsk;
	}
	
	/**
	 * Title for a Facebook help request. For VeldeTec-style apps it fills veldeTecFbAskTitle with
	 * the letter count, the category and the candidate letters.
	 */
	public static String getFacebookAskTitle(Context mContext,Word word) {
		String fbAskTitle;
		if(AppConfig.is4Pics1Word_4(mContext)){
			fbAskTitle = fourPics1WordFbAskTitle;
		}else
			if(AppConfig.isRiddle_1(mContext) || AppConfig.isRiddle_2(mContext)){
				fbAskTitle = riddleFbAskTitle;
			}else
				if(AppConfig.isVeldeTec_1(mContext) || AppConfig.isVeldeTec_2(mContext)
						|| AppConfig.isShadowQuiz_1(mContext) || AppConfig.isVeldeTec_3(mContext) 
						|| AppConfig.isVeldeTec_4(mContext) || AppConfig.isMovieQuiz_1(mContext)){
					// The count is the size of the list returned by
					// getAnswerStringAsListOnlyDigitAndNumber and fills %1$s.
					int wordL = word.getAnswerStringAsListOnlyDigitAndNumber().size();
					StringBuilder sb = new StringBuilder();
					String candLetterString = word.getCandLettersAsString();
					// Each string from getEveryCharAsString is appended followed by a space, so
					// pieces A, B and C give "A B C ", and with a count of 4 the title reads "Help
					// guess the 4 letter <category> in [A B C ]".
					String[] candLetters = TextUtil.getEveryCharAsString(candLetterString);
					for (int i = 0; i < candLetters.length; i++) {
						sb.append(candLetters[i])
								.append(" ");
					}
					// The argument order must match %1$s (count), %2$s (category) and %3$s
					// (letters) in veldeTecFbAskTitle.
					fbAskTitle = String.format(veldeTecFbAskTitle
							, wordL
							, word.getSimpleCategory(mContext)
							, sb.toString()
							);
				}else
					if(AppConfig.is4Pics1Song_1(mContext)){
						fbAskTitle = fourPics1SongFbAskTitle;
					}else if(AppConfig.isLogoQuizCar_2(mContext)){
						fbAskTitle = carBrandFbAskTitle;
					}else if(AppConfig.isFootballLogoQuiz_3(mContext)){
						fbAskTitle = footballLogoFbAskTitle;
					}else{
						fbAskTitle = brandFbAskTitle;
					}
		return fbAskTitle;
	}
	
	/**
	 * Text shared after a correct guess. Only VeldeTec-style and GuessTheBrand 1/2 apps are
	 * supported, and any other app throws, so callers must limit this to those apps.
	 */
	public static String getShareJustGuessedText(Context mContext, Word word) {
		String justGuessd;
		if(AppConfig.isVeldeTec_1(mContext) || AppConfig.isVeldeTec_2(mContext) || AppConfig.isShadowQuiz_1(mContext)
				|| AppConfig.isVeldeTec_3(mContext) || AppConfig.isVeldeTec_4(mContext) || AppConfig.isMovieQuiz_1(mContext)){
			justGuessd = String.format(veldeTecShareJustGuessed
					, word.getCleanWord()
					, mContext.getString(R.string.app_title_agg) 
					);
		}else
			if(AppConfig.isGuessTheBrand_1(mContext) || AppConfig.isGuessTheBrand_2(mContext)){
				// Same arguments as the branch above, but the text says logo instead of icon.
				justGuessd = String.format(logoQuizShareJustGuessed
						, word.getCleanWord()
						, mContext.getString(R.string.app_title_agg) 
						);
			}else
			{
				throw new IllegalStateException("Share Just Guessd text has not been configured.");
			}
		return justGuessd;
	}

	/**
	 * Suffix for content image URLs: the two four-picture variants use ".jpg", and every other
	 * variant uses ".png".
	 */
	public static String getImagePostfixInUrl(Context mContext) {
		String postfix;
		if(AppConfig.is4Pics1Word_4(mContext) || AppConfig.is4Pics1Song_1(mContext)){
			postfix = ".jpg";
		}else{
			postfix = ".png";
		}
		return postfix;
	}
	
	/**
	 * Each hm switch below returns true for its own fixed set of variants; the sets are not
	 * derived from one another, so a new variant must be added to each switch it needs.
	 */
	public static boolean hmShowTopBarLittleBar(Context mContext) {
		if(AppConfig.isGuessTheBrand_1(mContext) ||
				AppConfig.isRiddle_1(mContext) ||
				AppConfig.isVeldeTec_2(mContext) ||
				AppConfig.isGuessTheBrand_2(mContext) ||
				AppConfig.isShadowQuiz_1(mContext) ||
				AppConfig.isGuessTheBrand_3(mContext) ||
				AppConfig.isVeldeTec_3(mContext) ||
				AppConfig.isVeldeTec_4(mContext) ||
				AppConfig.isFootballLogoQuiz_3(mContext) ){
			return true;
		}
		return false;
	}
	
	public static boolean hmUseSpecificAmazonStoreShortUrl(Context mContext) {
		if(AppConfig.isVeldeTec_1(mContext) ||
				AppConfig.isGuessTheBrand_2(mContext) ||
				AppConfig.isGuessTheBrand_1(mContext) ||
				AppConfig.isGuessTheBrand_3(mContext) ||
				AppConfig.isMovieQuiz_1(mContext)){
			return true;
		}
		return false;
	}
	
	public static boolean hmShowCategoryInQuizPage(Context mContext) {
		if(AppConfig.isVeldeTec_1(mContext) ||
				AppConfig.isVeldeTec_2(mContext) ||
				AppConfig.isGuessTheBrand_2(mContext) ||
				AppConfig.isShadowQuiz_1(mContext)||
				AppConfig.isVeldeTec_3(mContext)||
				AppConfig.isVeldeTec_4(mContext) ||
				AppConfig.isMovieQuiz_1(mContext)){
			return true;
		}
		return false;
	}
	
	public static boolean hmShowHint2BtnInQuizPage(Context mContext) {
		if(AppConfig.isGuessTheBrand_1(mContext) ||
				AppConfig.isGuessTheBrand_2(mContext) ||
				AppConfig.isLogoQuizCar_2(mContext)
				){
			return true;
		}
		return false;
	}
	
	/**
	 * These are the same two variants that getImagePostfixInUrl serves with ".jpg".
	 */
	public static boolean hmIs4PicsGame(Context mContext) {
		if(AppConfig.is4Pics1Word_4(mContext) ||
				AppConfig.is4Pics1Song_1(mContext)){
			return true;
		}
		return false;
	}

	/**
	 * True only for is4Pics1Word_4 and isRiddle_2; every other variant gets false.
	 */
	public static boolean hmIs4FbAndHelperButtonInInputCandPanel(Context mContext) {
		if(AppConfig.is4Pics1Word_4(mContext) ||
				AppConfig.isRiddle_2(mContext)
				){
			return true;
		}
		return false;
	}
	
	public static boolean hmHasHintsToHelpQuiz(Context mContext) {
		if(AppConfig.isVeldeTec_1(mContext) ||
				AppConfig.isGuessTheBrand_1(mContext)||
				AppConfig.isVeldeTec_2(mContext)||
				AppConfig.isGuessTheBrand_2(mContext) ||
				AppConfig.isGuessTheBrand_3(mContext) ||
				AppConfig.isGuessTheBrand_4(mContext) ||
				AppConfig.isLogoQuizCar_2(mContext) ||
				AppConfig.isShadowQuiz_1(mContext)||
				AppConfig.isVeldeTec_3(mContext) ||
				AppConfig.isVeldeTec_4(mContext) ||
				AppConfig.isFootballLogoQuiz_3(mContext) ||
				AppConfig.isMovieQuiz_1(mContext) ){
			return true;
		}
		return false;
	}
	
	/**
	 * Both riddle variants are missing from this list and get false, which matches
	 * hmShowIconImageInIconListPage hiding icons only for them.
	 */
	public static boolean hmHasImageToQuiz(Context mContext) {
		if(AppConfig.isVeldeTec_1(mContext) ||
				AppConfig.isGuessTheBrand_1(mContext)||
				AppConfig.is4Pics1Word_4(mContext)||
				AppConfig.isVeldeTec_2(mContext)||
				AppConfig.isGuessTheBrand_2(mContext) ||
				AppConfig.is4Pics1Song_1(mContext) ||
				AppConfig.isLogoQuizCar_2(mContext) || 
				AppConfig.isShadowQuiz_1(mContext)||
				AppConfig.isGuessTheBrand_3(mContext) ||
				AppConfig.isGuessTheBrand_4(mContext)||
				AppConfig.isVeldeTec_3(mContext) ||
				AppConfig.isVeldeTec_4(mContext) ||
				AppConfig.isFootballLogoQuiz_3(mContext) ||
				AppConfig.isMovieQuiz_1(mContext)
				){
			return true;
		}
		return false;
	}
	
	/**
	 * The default is inverted here: an unlisted variant gets true, while most other switches
	 * default to false.
	 */
	public static boolean hmShowIconImageInIconListPage(Context mContext) {
		if(AppConfig.isRiddle_1(mContext) ||
				AppConfig.isRiddle_2(mContext) 
				){
			return false;
		}
		return true;
	}

	/**
	 * Only is4Pics1Song_1 reads its content images from the asset folder.
	 */
	public static boolean hmIsContentImagesInAssetFolder(Context mContext) {
		if(AppConfig.is4Pics1Song_1(mContext) 
				){
			return true;
		}
		return false;
	}
	
	public static boolean hmGuessRightPanelInLettersPanel(Context mContext) {
		if(AppConfig.isLogoQuizCar_2(mContext) ||
				AppConfig.isGuessTheBrand_3(mContext) ||
				AppConfig.isGuessTheBrand_4(mContext) ||
				AppConfig.isFootballLogoQuiz_3(mContext)||
				AppConfig.isMovieQuiz_1(mContext)
			){
			return true;
		}
		return false;
	}
	
	/**
	 * Three variants show the complete image after a right guess; unlisted variants get false.
	 */
	public static boolean hmShowCompleteImageWhenGuessRight(Context mContext) {
		if(AppConfig.isLogoQuizCar_2(mContext) 
				||AppConfig.isFootballLogoQuiz_3(mContext)
				||AppConfig.isGuessTheBrand_4(mContext)
				){
			return true;
		}
		return false;
	}
	
	/**
	 * Narrower than hmShowCompleteImageWhenGuessRight: of its three variants, only
	 * isGuessTheBrand_4 reports this extra state.
	 */
	public static boolean hmHasStateIndicatingIfHasCompleteImage(Context mContext) {
		boolean hm = false;
		if(AppConfig.isGuessTheBrand_4(mContext)){
			hm = true;
		}
		return hm;
	}
	
	/**
	 * Returns an asset font path, or null for variants outside both branches, so callers must skip
	 * loading a typeface when the result is null.
	 */
	public static String getTypeFaceForGuessRight(Context mContext) {
		String fontFaceName = null;
		if(AppConfig.isLogoQuizCar_2(mContext)){
			fontFaceName = "fonts/TitanOne-Regular.ttf";
		}else if(AppConfig.isGuessTheBrand_3(mContext) 
				|| AppConfig.isGuessTheBrand_4(mContext)
				|| AppConfig.isVeldeTec_3(mContext)
				|| AppConfig.isMovieQuiz_1(mContext)){
			fontFaceName = "fonts/TamilSangamBold.ttf";
		}
		return fontFaceName;
	}

	/**
	 * Hidden for only three variants; every other variant, including an unlisted one, shows the
	 * top bar.
	 */
	public static boolean hmShowTopBarInMainActivity(Context mContext) {
		if(
				AppConfig.isVeldeTec_4(mContext) 
				|| AppConfig.isGuessTheBrand_4(mContext)
				|| AppConfig.isMovieQuiz_1(mContext)){
			return false;
		}
		
		return true;
	}

	public static boolean hmClickContinueToNextWord(Context mContext) {
		if(
				AppConfig.isVeldeTec_4(mContext) 
				|| AppConfig.isVeldeTec_3(mContext)
				|| AppConfig.isGuessTheBrand_4(mContext)
				|| AppConfig.isMovieQuiz_1(mContext)){
			return true;
		}
		
		return false;
	}

	/**
	 * Ignores the Context and always returns true.
	 */
	public static boolean hmIsLoadPopupAdOnStartScreen(Context mContext) {
		return true;
	}

	public static boolean hmHas2FbPageToLike(Context mContext) {
		boolean result = false;
		if (AppConfig.isVeldeTec_2(mContext)
				|| AppConfig.isGuessTheBrand_2(mContext)
				|| AppConfig.is4Pics1Song_1(mContext)
				|| AppConfig.isLogoQuizCar_2(mContext)
				|| AppConfig.isShadowQuiz_1(mContext)
				|| AppConfig.isGuessTheBrand_3(mContext)
				|| AppConfig.isGuessTheBrand_4(mContext)
				|| AppConfig.isVeldeTec_3(mContext)
				|| AppConfig.isVeldeTec_4(mContext)
				|| AppConfig.isMovieQuiz_1(mContext)
				|| AppConfig.isRiddle_2(mContext)
				|| AppConfig.isFootballLogoQuiz_3(mContext)
				) {
			result = true;
		}
		return result;
	}

	
	public static boolean hmUseHintDialogToShowHint(Context mContext) {
		return AppConfig.isGuessTheBrand_3(mContext) || AppConfig.isGuessTheBrand_4(mContext) 
				|| AppConfig.isVeldeTec_3(mContext) || AppConfig.isVeldeTec_4(mContext) 
				|| AppConfig.isFootballLogoQuiz_3(mContext) || AppConfig.isMovieQuiz_1(mContext);
	}
	
	/**
	 * Every variant here is also in hmUseHintDialogToShowHint, so the one-hint case always implies
	 * the hint dialog case.
	 */
	public static boolean hmOnlyOneHintAndUseHintDialogToShowHint(Context mContext) {
		return AppConfig.isVeldeTec_3(mContext) || AppConfig.isVeldeTec_4(mContext) 
				|| AppConfig.isMovieQuiz_1(mContext);
	}
	
	/**
	 * Only isGuessTheBrand_3 and isVeldeTec_3 use the Twitter ask flow.
	 */
	public static boolean hmUseTwitterToAsk(Context mContext) {
		return AppConfig.isGuessTheBrand_3(mContext)
				|| AppConfig.isVeldeTec_3(mContext);
	}

	public static boolean hmIsBlackColorForCandInputButtons(Context mContext) {
		return AppConfig.isGuessTheBrand_1(mContext)
				|| AppConfig.isVeldeTec_4(mContext)
				;
	}
	
	/**
	 * The first match wins, so VeldeTec_4 gets normalButtonBoldText even though it is not tested
	 * later. Unlisted apps get candButtonText.
	 */
	public static int getCandInputButtonsTextStyle(Context mContext){
		if(AppConfig.isShadowQuiz_1(mContext)
				|| AppConfig.isVeldeTec_3(mContext)
				|| AppConfig.isVeldeTec_4(mContext)
				|| AppConfig.isGuessTheBrand_4(mContext)
				|| AppConfig.isMovieQuiz_1(mContext)
				){
			return R.style.normalButtonBoldText;
		}else if(AppConfig.isGuessTheBrand_1(mContext)){
			return R.style.candButtonTextNoShadow;
		}else if(AppConfig.isVeldeTec_2(mContext)){
			return R.style.candButtonBoldText2;
		}
		return R.style.candButtonText;
	}
	/**
	 * Applies normalButtonBoldText and then sets a bold typeface with a null family, which gives
	 * the default bold face whatever font the style sets; buttons of unlisted variants are left
	 * unchanged.
	 */
	public static void setCandInputButtonsTextStyle(Context mContext,Button btn){
		int res = R.style.normalButtonBoldText;
		if(AppConfig.isVeldeTec_2(mContext) 
				|| AppConfig.isShadowQuiz_1(mContext)
				|| AppConfig.isVeldeTec_3(mContext)
				|| AppConfig.isVeldeTec_4(mContext)
				|| AppConfig.isMovieQuiz_1(mContext)
				){
			btn.setTextAppearance(mContext, res);
			btn.setTypeface(null, Typeface.BOLD);
		}
	}
	
	/**
	 * True for the two riddle variants, which show their position in the header instead of a
	 * solved count.
	 */
	public static boolean showPositionInHeaderButNotSolvedCount(Context mContext) {
		if(AppConfig.isRiddle_2(mContext) 
				|| AppConfig.isRiddle_1(mContext)
				){
			return true;
		}
		return false;
	}

	/**
	 * Ten variants qualify; isVeldeTec_1, isVeldeTec_2, isShadowQuiz_1, isRiddle_1 and the two
	 * four-picture variants are not listed and get false.
	 */
	public static boolean hmShowFreeCoinsDialogAsActivity(Context mContext) {
		if(AppConfig.isGuessTheBrand_3(mContext) 
				|| AppConfig.isGuessTheBrand_4(mContext) 
				|| AppConfig.isVeldeTec_3(mContext)
				|| AppConfig.isVeldeTec_4(mContext)
				|| AppConfig.isRiddle_2(mContext)
				|| AppConfig.isFootballLogoQuiz_3(mContext)
				|| AppConfig.isMovieQuiz_1(mContext)
				|| AppConfig.isGuessTheBrand_1(mContext)
				|| AppConfig.isLogoQuizCar_2(mContext)
				|| AppConfig.isGuessTheBrand_2(mContext)
				){
			return true;
		}
		return false;
	}
	
	/**
	 * Ignores the Context and always returns false.
	 */
	public static boolean hmShowOptionDialogAsActivity(Context mContext) {
		return false;
	}
	
	/**
	 * The result starts at true. is4Pics1Word_4 keeps it, isRiddle_1 keeps it unless the package
	 * name equals "app.promo", and every other variant gets false.
	 */
	public static boolean hmIsSqlEnced(Context mContext){
		boolean result = true;
		if(AppConfig.is4Pics1Word_4(mContext) 
				){
			result = true;
		}else if (AppConfig.isRiddle_1(mContext)){
			if(mContext.getPackageName().equals("app.promo")){
				result = false;
			}
		}else{
			result = false;
		}
		return result;
	}
	
	/**
	 * VeldeTec apps get the icon wording. GuessTheBrand 1-3 and every unlisted app get the logo
	 * wording.
	 */
	public static int getTwitterAskStringId(Context mContext){
		if(AppConfig.isGuessTheBrand_1(mContext) ||
				AppConfig.isGuessTheBrand_2(mContext) || 
				AppConfig.isGuessTheBrand_3(mContext)){
			
			return R.string.twitter_web_intent_ask_logo;
		}else if(AppConfig.isVeldeTec_1(mContext) ||
				AppConfig.isVeldeTec_2(mContext) || 
				AppConfig.isVeldeTec_3(mContext) || 
				AppConfig.isVeldeTec_4(mContext)){
			
			return R.string.twitter_web_intent_ask_icon;
		}
		return R.string.twitter_web_intent_ask_logo;
	}
	
	/**
	 * These ask titles are returned unchanged by getTextAskContent and getFacebookAskTitle; only
	 * veldeTecFbAskTitle is a format string.
	 */
	static final String brandFbAskTitle 			= "Please help to guess the logo:";
	static final String veldeTecFbAskTitle 			= "Help guess the %1$s letter %2$s in [%3$s]";
	static final String riddleFbAskTitle			= "Guess The Riddle! Riddle Me That!";
	static final String fourPics1WordFbAskTitle 	= "What\'s the word in this pictures?";
	static final String fourPics1SongFbAskTitle 	= "What\'s the song in this pictures?";
	static final String carBrandFbAskTitle 	= "What\'s the car brand?";
	static final String footballLogoFbAskTitle 	= "What\'s the football logo?";
	
	/**
	 * Format strings for getShareJustGuessedText, with %1$s the clean word and %2$s the app title;
	 * the "\n" splits the shared text into two lines.
	 */
	static final String veldeTecShareJustGuessed 			= "It\'s %1$s! I just guessed this icon in the game %2$s.\n"
			+ "Download it and play with me!";
	static final String logoQuizShareJustGuessed 			= "It\'s %1$s! I just guessed this logo in the game %2$s.\n" +
	"Download it and play with me!";
	
	static final String TAG = "ProjectConstants";
}
