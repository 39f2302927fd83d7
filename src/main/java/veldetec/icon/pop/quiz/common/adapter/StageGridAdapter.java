/*
 * Supplies the cells of a stage-selection grid: each cell shows one Stage from a list, with its
 * icon, title, a guessed/total count and either a progress bar or an unlock hint. The constructor
 * checks the AppConfig variant flags in a fixed order and runs the first matching table setup.
 * That setup fills the static stageImages array by stage position, and for GuessTheBrand_2 also
 * the category badges and numbered titles. getView reads the stage and the table entries at the
 * same position. It inflates a layout only when no recycled view is given, then restyles the cell
 * from the variant flags and the stage's lock state. The tables hold 42 slots, so positions must
 * stay below that and inside the filled part of the active table.
 */
package veldetec.icon.pop.quiz.common.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.graphics.DrawableUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Items are not exposed through getItem or getItemId; getView reads mStages directly by position.
 */
public class StageGridAdapter extends BaseAdapter {
	static final String TAG = StageGridAdapter.class.getSimpleName();

	/**
	 * Stages in grid order, held by reference without a copy, so later changes the caller makes to
	 * the list show up on the next getView; setStgesDatasource swaps it outright.
	 */
	private ArrayList<Stage> mStages;
	private Activity mAct;
	LayoutInflater mLi;

	/**
	 * Icon key per stage position, filled from index 0 by whichever setup method the constructor
	 * picks. Being static, it is shared by every adapter instance: a later construction overwrites
	 * the leading slots, and slots past the new table's length keep whatever an earlier fill left,
	 * or null if none did.
	 */
	static String[] stageImages = new String[42];
	/**
	 * Number of stages of each category seen so far, used only while building stageNames; once it
	 * holds any entry, setupStageName_Gtb_2 does nothing more.
	 */
	HashMap<String, Integer> stageCategoryCount = new HashMap<String, Integer>();
	/**
	 * Display titles by position, filled only for GuessTheBrand_2; every other variant builds its
	 * title in getView.
	 */
	String[] stageNames = new String[42];
	/**
	 * Category badge drawable names by position, filled only by setupStageImageGtb_2 and read only
	 * when GuessTheBrand_2 is active.
	 */
	String[] stageCategoryImages = new String[42];

	/**
	 * Stores the list and inflater, then fills the position tables once; they are not rebuilt
	 * later, even if the list is replaced.
	 */
	public StageGridAdapter(Activity act, ArrayList<Stage> stages) {
		mAct = act;
		mStages = stages;
		mLi = LayoutInflater.from(mAct);

		// Only the first matching variant fills the tables; if none matches, stageImages keeps its
		// earlier contents, which are all null in a fresh process.
		if (AppConfig.isGuessTheBrand_1(mAct)) {
			setupStageImage();
		} else if (AppConfig.isVeldeTec_1(mAct)) {
			setupStageImageVeldeTec_1();
		} else if (AppConfig.is4Pics1Word_4(mAct)) {
			setupStageImage4Pics1Word_4();
		} else if (AppConfig.is4Pics1Song_1(mAct)) {
			setupStageImage4Pics1Song_1();
		} else if (AppConfig.isVeldeTec_2(mAct)) {
			setupStageImageVeldeTec_2();
		} else if (AppConfig.isGuessTheBrand_2(mAct)) {
			// GuessTheBrand_2 is the only variant that also builds per-position titles, taken from
			// the categories in the list passed to this constructor.
			setupStageImageGtb_2();
			setupStageName_Gtb_2();
		} else if (AppConfig.isLogoQuizCar_2(mAct)) {
			setupStageImageLogoQuizCar_2();
		} else if (AppConfig.isShadowQuiz_1(mAct)) {
			setupStageImageShdwQz_1();
		} else if (AppConfig.isGuessTheBrand_3(mAct)) {
			setupStageImageGtb_3();
		} else if (AppConfig.isGuessTheBrand_4(mAct)) {
			setupStageImageGtb_4();
		} else if (AppConfig.isVeldeTec_3(mAct)) {
			setupStageImageVeldeTec_3();
		} else if (AppConfig.isFootballLogoQuiz_3(mAct)) {
			setupStageImageFbLQ_3();
		} else if (AppConfig.isVeldeTec_4(mAct)) {
			setupStageImageVeldeTec_4();
		} else if (AppConfig.isMovieQuiz_1(mAct)) {
			setupStageImageMovieQuiz_1();
		}
	}
	
	/**
	 * Builds titles of the form "<n>.<category> (Lv<k>)", where n is the 1-based position and k
	 * counts the stages of that category up to and including this one. For categories A, B, A the
	 * titles are "1.A (Lv1)", "2.B (Lv1)" and "3.A (Lv2)".
	 */
	private void setupStageName_Gtb_2() {
		if (stageCategoryCount == null) {
			stageCategoryCount = new HashMap<String, Integer>();
			stageNames = new String[42];
		}

		// A non-empty map marks the titles as already built, so a repeated call neither recounts
		// levels nor overwrites stageNames.
		if (stageCategoryCount.size() > 0) {
			return;
		}

		String stageName = null;
		Stage stage;
		for (int i=0; i<mStages.size(); i++) {
			stage = mStages.get(i);
			String categoryName = stage.mCategory;
			
			// Keys are the raw category strings, so two categories that differ only in case or
			// spacing are counted as separate.
			Integer sameCategoryCountObj = stageCategoryCount.get(stage.mCategory);
			stageName = String.valueOf(i+1) + "." + categoryName + " (Lv"; 

			if (sameCategoryCountObj == null) {
				stageCategoryCount.put(stage.mCategory, 1);
				stageName += "1)";
			} else {
				int sameCategoryCount = sameCategoryCountObj.intValue() + 1;
				stageCategoryCount.put(stage.mCategory, sameCategoryCount);
				stageName += sameCategoryCount + ")";
			}
			
			// Index i must stay below 42; a stage list longer than the array throws
			// ArrayIndexOutOfBoundsException here.
			stageNames[i] = stageName;
		}
	}

	/**
	 * Fills all 42 slots of both arrays in pairs. Each pair writes stageImages and
	 * stageCategoryImages at the same index, and only the second write advances it.
	 */
	private void setupStageImageGtb_2() {
		int index = 0;

        stageImages[index] = "icon_categ_1";
        stageCategoryImages[index++] = "ic_categ_airlines";
        stageImages[index] = "icon_categ_2";
        stageCategoryImages[index++] = "ic_categ_banking";
        stageImages[index] = "icon_categ_3";
        stageCategoryImages[index++] = "ic_categ_cars";
        stageImages[index] = "icon_categ_4";
        stageCategoryImages[index++] = "ic_categ_cosmetics";
        stageImages[index] = "icon_categ_5";
        stageCategoryImages[index++] = "ic_categ_drinks";
        stageImages[index] = "icon_categ_6";
        stageCategoryImages[index++] = "ic_categ_elec";
        stageImages[index] = "icon_categ_7";
        stageCategoryImages[index++] = "ic_categ_fashion";
        stageImages[index] = "icon_categ_8";
        stageCategoryImages[index++] = "ic_categ_food";
        stageImages[index] = "icon_categ_9";
        stageCategoryImages[index++] = "ic_categ_games";
        stageImages[index] = "icon_categ_10";
        stageCategoryImages[index++] = "ic_categ_hotels";
        stageImages[index] = "icon_categ_11";
        stageCategoryImages[index++] = "ic_categ_industry";
        stageImages[index] = "icon_categ_12";
        stageCategoryImages[index++] = "ic_categ_it";
        stageImages[index] = "icon_categ_13";
        stageCategoryImages[index++] = "ic_categ_media";
        stageImages[index] = "icon_categ_14";
        stageCategoryImages[index++] = "ic_categ_music";
        stageImages[index] = "icon_categ_15";
        stageCategoryImages[index++] = "ic_categ_orgs";
        stageImages[index] = "icon_categ_16";
        stageCategoryImages[index++] = "ic_categ_others";
        stageImages[index] = "icon_categ_17";
        stageCategoryImages[index++] = "ic_categ_petrol";
        stageImages[index] = "icon_categ_18";
        stageCategoryImages[index++] = "ic_categ_pop";
        stageImages[index] = "icon_categ_19";
        stageCategoryImages[index++] = "ic_categ_restaus";
        stageImages[index] = "icon_categ_20";
        stageCategoryImages[index++] = "ic_categ_shops";
        stageImages[index] = "icon_categ_21";
        stageCategoryImages[index++] = "ic_categ_sports";
        stageImages[index] = "icon_categ_22";
        stageCategoryImages[index++] = "ic_categ_watches";
        stageImages[index] = "icon_categ_23";
        stageCategoryImages[index++] = "ic_categ_webm";
        // The icon sequence wraps back to icon_categ_1 at index 23, after its 23 distinct names;
        // the later pairs reuse icon and badge names.
        stageImages[index] = "icon_categ_1";
        stageCategoryImages[index++] = "ic_categ_wine";
        stageImages[index] = "icon_categ_2";
        stageCategoryImages[index++] = "ic_categ_cars";

        stageImages[index] = "icon_categ_3";
        stageCategoryImages[index++] = "ic_categ_fashion";
        stageImages[index] = "icon_categ_4";
        stageCategoryImages[index++] = "ic_categ_industry";
        stageImages[index] = "icon_categ_5";
        stageCategoryImages[index++] = "ic_categ_food";
        stageImages[index] = "icon_categ_6";
        stageCategoryImages[index++] = "ic_categ_media";
        stageImages[index] = "icon_categ_7";
        stageCategoryImages[index++] = "ic_categ_others";
        stageImages[index] = "icon_categ_8";
        stageCategoryImages[index++] = "ic_categ_shops";

        stageImages[index] = "icon_categ_9";
        stageCategoryImages[index++] = "ic_categ_fashion";
        stageImages[index] = "icon_categ_10";
        stageCategoryImages[index++] = "ic_categ_industry";
        stageImages[index] = "icon_categ_11";
        stageCategoryImages[index++] = "ic_categ_sports";
        stageImages[index] = "icon_categ_12";
        stageCategoryImages[index++] = "ic_categ_webm";
        stageImages[index] = "icon_categ_13";
        stageCategoryImages[index++] = "ic_categ_industry";
        stageImages[index] = "icon_categ_14";
        stageCategoryImages[index++] = "ic_categ_sports";
        stageImages[index] = "icon_categ_15";
        stageCategoryImages[index++] = "ic_categ_cars";
        stageImages[index] = "icon_categ_16";
        stageCategoryImages[index++] = "ic_categ_wine";
        stageImages[index] = "icon_categ_17";
        stageCategoryImages[index++] = "ic_categ_airlines";
        stageImages[index] = "icon_categ_18";
        stageCategoryImages[index++] = "ic_categ_it";
        stageImages[index] = "icon_categ_19";
        stageCategoryImages[index++] = "ic_categ_banking";
	}

	/**
	 * Fills the first 32 positions. The entries are only passed on as lookup keys to
	 * ProjectConstants.getLevelIconName in getView and are never parsed as numbers.
	 */
	private void setupStageImageGtb_3() {
		int i=0;

		stageImages[i++] = "769";
		stageImages[i++] = "2360";
		stageImages[i++] = "1156";
		stageImages[i++] = "271";
		stageImages[i++] = "22";
		stageImages[i++] = "1059";
		stageImages[i++] = "100";
		stageImages[i++] = "475";
		stageImages[i++] = "624";
		stageImages[i++] = "548";
		stageImages[i++] = "335";
		stageImages[i++] = "2018";
		stageImages[i++] = "1271";
		stageImages[i++] = "1273";
		stageImages[i++] = "1395";
		stageImages[i++] = "2165";
		stageImages[i++] = "1132";
		stageImages[i++] = "410";
		stageImages[i++] = "555";
		stageImages[i++] = "937";
		stageImages[i++] = "1179";
		stageImages[i++] = "853";
		stageImages[i++] = "860";
		stageImages[i++] = "995";
		stageImages[i++] = "270";
		stageImages[i++] = "274";
		stageImages[i++] = "253";
		stageImages[i++] = "2226";
		stageImages[i++] = "970";
		stageImages[i++] = "1333";
		stageImages[i++] = "2151";
		stageImages[i++] = "210";
	}

	/**
	 * Fills the first 35 positions with lookup keys for getView.
	 */
	private void setupStageImageGtb_4() {
		int i=0;

		stageImages[i++] = "904";
		stageImages[i++] = "1411";
		stageImages[i++] = "769";
		stageImages[i++] = "877";
		stageImages[i++] = "624";
		stageImages[i++] = "46";
		stageImages[i++] = "230";
		stageImages[i++] = "2372";
		stageImages[i++] = "65";
		stageImages[i++] = "2404";
		stageImages[i++] = "494";
		stageImages[i++] = "1186";
		stageImages[i++] = "1140";
		stageImages[i++] = "490";
		stageImages[i++] = "892";
		stageImages[i++] = "1234";
		stageImages[i++] = "410";
		stageImages[i++] = "231";
		stageImages[i++] = "2089";
		stageImages[i++] = "2397";
		stageImages[i++] = "997";
		stageImages[i++] = "31";
		stageImages[i++] = "331";
		stageImages[i++] = "741";
		stageImages[i++] = "680";
		stageImages[i++] = "649";
		stageImages[i++] = "2295";
		stageImages[i++] = "1100";
		stageImages[i++] = "164";
		stageImages[i++] = "613";
		stageImages[i++] = "274";
		stageImages[i++] = "1293";
		stageImages[i++] = "192";
		stageImages[i++] = "137";
		stageImages[i++] = "844";
	}

	/**
	 * Fills the first 28 positions, grouped in runs of eight as the existing labels mark.
	 */
	private void setupStageImage() {
		int i=0;

		// Level 1-8
		stageImages[i++] = "nike";
		stageImages[i++] = "batman";
		stageImages[i++] = "kfc";
		stageImages[i++] = "instagram";
		stageImages[i++] = "youtube";
		stageImages[i++] = "rolling_stones";
		stageImages[i++] = "twitter";
		stageImages[i++] = "shell";

		// Level 9-16
		stageImages[i++] = "pepsi";
		stageImages[i++] = "bank_of_china";
		stageImages[i++] = "dominos_pizza";
		stageImages[i++] = "playboy";
		stageImages[i++] = "maestro";
		stageImages[i++] = "bluetooth";
		stageImages[i++] = "dodge";
		stageImages[i++] = "australianopen";

		// Level 17-24
		stageImages[i++] = "mcdonalds";
		stageImages[i++] = "comedy_central";
		stageImages[i++] = "michelin";
		stageImages[i++] = "philips";
		stageImages[i++] = "mozilla";
		stageImages[i++] = "generalelectric";
		stageImages[i++] = "american_airlines";
		stageImages[i++] = "seven_eleven";

		// Level 25-28
		stageImages[i++] = "cbs";
		stageImages[i++] = "umbro";
		stageImages[i++] = "googlemaps";
		stageImages[i++] = "hsbc";
	}

	/**
	 * Fills the first 24 positions, in three runs of eight.
	 */
	private void setupStageImageShdwQz_1() {
		int index = 0;

		stageImages[index++] = "1334";
		stageImages[index++] = "476";
		stageImages[index++] = "901";
		stageImages[index++] = "1380";
		stageImages[index++] = "733";
		stageImages[index++] = "1119";
		stageImages[index++] = "219";
		stageImages[index++] = "1393";

		stageImages[index++] = "644";
		stageImages[index++] = "741";
		stageImages[index++] = "1113";
		stageImages[index++] = "358";
		stageImages[index++] = "94";
		stageImages[index++] = "89";
		stageImages[index++] = "1100";
		stageImages[index++] = "1294";

		stageImages[index++] = "15";
		stageImages[index++] = "584";
		stageImages[index++] = "136";
		stageImages[index++] = "40";
		stageImages[index++] = "1295";
		stageImages[index++] = "695";
		stageImages[index++] = "647";
		stageImages[index++] = "1364";
	}

	/**
	 * Fills the first 19 positions; later stages find no entry of their own.
	 */
	private void setupStageImageVeldeTec_1() {
		int i=0;
		stageImages[i++] = "89";
		stageImages[i++] = "60";
		stageImages[i++] = "820";
		stageImages[i++] = "630";
		stageImages[i++] = "404";
		stageImages[i++] = "567";
		stageImages[i++] = "78";
		stageImages[i++] = "596";

		stageImages[i++] = "553";
		stageImages[i++] = "1047";
		stageImages[i++] = "312";
		stageImages[i++] = "187";
		stageImages[i++] = "865";
		stageImages[i++] = "225";
		stageImages[i++] = "1086";
		stageImages[i++] = "59";

		stageImages[i++] = "495";
		stageImages[i++] = "25";
		stageImages[i++] = "369";
	}

	/**
	 * Fills the first 25 positions.
	 */
	private void setupStageImageVeldeTec_2() {
		int i=0;
		stageImages[i++] = "1260";
		stageImages[i++] = "632";
		stageImages[i++] = "1116";
		stageImages[i++] = "1314";
		stageImages[i++] = "404";
		stageImages[i++] = "439";
		stageImages[i++] = "594";
		stageImages[i++] = "252";

		stageImages[i++] = "1109";
		stageImages[i++] = "542";
		stageImages[i++] = "629";
		stageImages[i++] = "55";
		stageImages[i++] = "971";
		stageImages[i++] = "1149";
		stageImages[i++] = "661";
		stageImages[i++] = "1284";

		stageImages[i++] = "690";
		stageImages[i++] = "397";
		stageImages[i++] = "102";
		stageImages[i++] = "1282";
		stageImages[i++] = "180";
		stageImages[i++] = "922";
		stageImages[i++] = "637";
		stageImages[i++] = "689";
		stageImages[i++] = "936";
	}

	/**
	 * Fills the first 32 positions, in four runs of eight.
	 */
	private void setupStageImageVeldeTec_3() {
		int i=0;
		stageImages[i++] = "921";
		stageImages[i++] = "901";
		stageImages[i++] = "219";
		stageImages[i++] = "109";
		stageImages[i++] = "549";
		stageImages[i++] = "743";
		stageImages[i++] = "187";
		stageImages[i++] = "315";

		stageImages[i++] = "299";
		stageImages[i++] = "12";
		stageImages[i++] = "992";
		stageImages[i++] = "180";
		stageImages[i++] = "469";
		stageImages[i++] = "1041";
		stageImages[i++] = "1295";
		stageImages[i++] = "630";

		stageImages[i++] = "97";
		stageImages[i++] = "414";
		stageImages[i++] = "135";
		stageImages[i++] = "734";
		stageImages[i++] = "89";
		stageImages[i++] = "1086";
		stageImages[i++] = "915";
		stageImages[i++] = "4";

		stageImages[i++] = "285";
		stageImages[i++] = "242";
		stageImages[i++] = "838";
		stageImages[i++] = "50";
		stageImages[i++] = "1401";
		stageImages[i++] = "1413";
		stageImages[i++] = "1259";
		stageImages[i++] = "288";
	}

	/**
	 * Fills the first 28 positions.
	 */
	private void setupStageImageVeldeTec_4() {
		int i=0;
		stageImages[i++] = "705";
		stageImages[i++] = "6";
		stageImages[i++] = "513";
		stageImages[i++] = "927";
		stageImages[i++] = "851";
		stageImages[i++] = "528";
		stageImages[i++] = "865";
		stageImages[i++] = "838";

		stageImages[i++] = "1364";
		stageImages[i++] = "1418";
		stageImages[i++] = "219";
		stageImages[i++] = "608";
		stageImages[i++] = "346";
		stageImages[i++] = "122";
		stageImages[i++] = "526";
		stageImages[i++] = "1050";

		stageImages[i++] = "1116";
		stageImages[i++] = "208";
		stageImages[i++] = "274";
		stageImages[i++] = "310";
		stageImages[i++] = "552";
		stageImages[i++] = "676";
		stageImages[i++] = "1283";
		stageImages[i++] = "936";

		stageImages[i++] = "581";
		stageImages[i++] = "216";
		stageImages[i++] = "743";
		stageImages[i++] = "868";
	}

	/**
	 * Fills the first 27 positions.
	 */
	private void setupStageImageMovieQuiz_1() {
		int i=0;
		stageImages[i++] = "59";
		stageImages[i++] = "976";
		stageImages[i++] = "289";
		stageImages[i++] = "1291";
		stageImages[i++] = "561";
		stageImages[i++] = "901";
		stageImages[i++] = "40";
		stageImages[i++] = "181";

		stageImages[i++] = "941";
		stageImages[i++] = "696";
		stageImages[i++] = "528";
		stageImages[i++] = "1041";
		stageImages[i++] = "1284";
		stageImages[i++] = "992";
		stageImages[i++] = "4";
		stageImages[i++] = "420";

		stageImages[i++] = "406";
		stageImages[i++] = "581";
		stageImages[i++] = "943";
		stageImages[i++] = "906";
		stageImages[i++] = "578";
		stageImages[i++] = "125";
		stageImages[i++] = "838";

		stageImages[i++] = "989";
		stageImages[i++] = "883";
		stageImages[i++] = "569";
		stageImages[i++] = "690";
	}

	/**
	 * Fills the first 18 positions.
	 */
	private void setupStageImageFbLQ_3() {
		int i=0;
		stageImages[i++] = "27";
		stageImages[i++] = "86";
		stageImages[i++] = "8";
		stageImages[i++] = "73";
		stageImages[i++] = "89";
		stageImages[i++] = "49";
		stageImages[i++] = "61";
		stageImages[i++] = "268";
		stageImages[i++] = "304";
		stageImages[i++] = "429";
		stageImages[i++] = "92";
		stageImages[i++] = "118";
		stageImages[i++] = "419";
		stageImages[i++] = "110";
		stageImages[i++] = "1";
		stageImages[i++] = "85";
		stageImages[i++] = "82";
		stageImages[i++] = "47";
	}

	/**
	 * Fills the first 21 positions, grouped in fours as the labels mark.
	 */
	private void setupStageImage4Pics1Word_4() {
		int i=0;
		// 01-04
		stageImages[i++] = "pop_1";
		stageImages[i++] = "bug_2";
		stageImages[i++] = "capital_2";
		stageImages[i++] = "emotion_1";

		// 05-08
		stageImages[i++] = "flush_1";
		stageImages[i++] = "goal_4";
		stageImages[i++] = "letter_1";
		stageImages[i++] = "mature_4";

		// 09-12
		stageImages[i++] = "might_3";
		stageImages[i++] = "breeze_4";
		stageImages[i++] = "needle_2";
		stageImages[i++] = "nose_3";

		// 13-16
		stageImages[i++] = "piece_4";
		stageImages[i++] = "breeze_3";
		stageImages[i++] = "sausage_4";
		stageImages[i++] = "shovel_2";

		// 17-20
		stageImages[i++] = "sky_1";
		stageImages[i++] = "sole_4";
		stageImages[i++] = "squash_1";
		stageImages[i++] = "zeus_2";

		// 21
		stageImages[i++] = "torch_3";
	}

	/**
	 * Fills the first 31 positions; unlike the other tables, these keys carry a file extension.
	 */
	private void setupStageImage4Pics1Song_1() {
		int i=0;
		// 01-04
		stageImages[i++] = "night_moves_1.jpg";
		stageImages[i++] = "jump_around_1.jpg";
		stageImages[i++] = "born_to_be_wild_1.jpg";
		stageImages[i++] = "float_on_1.jpg";

		// 05-08
		stageImages[i++] = "white_rabbit_1.jpg";
		stageImages[i++] = "little_wing_1.jpg";
		stageImages[i++] = "bubble_pop_1.jpg";
		stageImages[i++] = "fly_me_to_the_moon_4.jpg";

		// 09-12
		stageImages[i++] = "animal_1.jpg";
		stageImages[i++] = "shine_1.jpg";
		stageImages[i++] = "london_bridge_3.jpg";
		stageImages[i++] = "hey_man_nice_shot_1.jpg";

		// 13-16
		stageImages[i++] = "black_yellow_1.jpg";
		stageImages[i++] = "crawling_1.jpg";
		stageImages[i++] = "the_dragonfly_1.jpg";
		stageImages[i++] = "little_sister_1.jpg";

		// 17-20
		stageImages[i++] = "valley_girl_1.jpg";
		stageImages[i++] = "hair_1.jpg";
		stageImages[i++] = "the_great_curve_3.jpg";
		stageImages[i++] = "ghost_town_1.jpg";

		// 21-24
		stageImages[i++] = "running_on_empty_1.jpg";
		stageImages[i++] = "new_slang_1.jpg";
		stageImages[i++] = "cold_wind_4.jpg";
		stageImages[i++] = "candy_floss_2.jpg";

		// 25-28
		stageImages[i++] = "sound_the_alarm_1.jpg";
		stageImages[i++] = "plastic_beach_2.jpg";
		stageImages[i++] = "kangaroo_court_1.jpg";
		stageImages[i++] = "half_of_my_heart_1.jpg";

		// 29-31
		stageImages[i++] = "rabbit_heart_1.jpg";
		stageImages[i++] = "marble_house_1.jpg";
		stageImages[i++] = "big_cheese_1.jpg";
	}

	/**
	 * Fills the first 12 positions.
	 */
	private void setupStageImageLogoQuizCar_2() {
		int i=0;
		stageImages[i++] = "41";
		stageImages[i++] = "4";
		stageImages[i++] = "5";
		stageImages[i++] = "119";
		stageImages[i++] = "7";
		stageImages[i++] = "35";
		stageImages[i++] = "205";
		stageImages[i++] = "148";

		stageImages[i++] = "16";
		stageImages[i++] = "39";
		stageImages[i++] = "214";
		stageImages[i++] = "133";
	}

	/**
	 * Swaps only the backing list. The image tables and stageNames stay as the constructor built
	 * them, and no notifyDataSetChanged is issued here, so the caller has to trigger the refresh.
	 */
	public void setStgesDatasource(ArrayList<Stage> stages) {
		mStages = stages;
	}
	
	@Override
	public int getCount() {
		// The grid asks getView for positions 0 to size-1, and each of those positions also
		// indexes the 42-slot tables.
		return mStages.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; a caller that needs the Stage must read it from its own list
		// by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Stage stage = mStages.get(position);
		View v = convertView;

		// A recycled view already has its layout and adjustment, so inflation and
		// LayoutAdjuster.adjustAll run only for a new view. Because views are reused, anything set
		// from the lock state has to be set on both the locked and unlocked paths, or a cell keeps
		// the previous stage's look.
		if (v == null) {
            // GuessTheBrand_2 uses the layout with a category badge and lock overlay. Both layouts
            // must provide stage_layout, stage_icon, tv_stage, tv_icon_counts, text_unlock_info
            // and level_progress_bar, since these are used below without null checks.
            if (AppConfig.isGuessTheBrand_2(mAct)) {
                v = mLi.inflate(R.layout.stage_item_category_layout, null);
            } else {
                v = mLi.inflate(R.layout.stage_item_layout, null);
            }
			LayoutAdjuster.adjustAll(mAct, v);
		}

		// Get all resources to adjust
		View levelBackground = v.findViewById(R.id.stage_layout);
		View iconImg = v.findViewById(R.id.stage_icon);
        LinearLayout iconCategoryImg = (LinearLayout) v.findViewById(R.id.stage_category_icon);
		ImageView iconLockImg = (ImageView) v.findViewById(R.id.stage_lock_icon);
		TextView lvlText = (TextView) v.findViewById(R.id.tv_stage);
		TextView lvlIconCountText = (TextView) v.findViewById(R.id.tv_icon_counts);
		
		TextView unlockText = (TextView) v.findViewById(R.id.text_unlock_info);

		// Set value to controls
		String lvlIcon = ProjectConstants.getLevelIconName(mAct, stageImages[position]);
        // Anchors the unlock text to the parent's left edge; the rule is added again on every
        // bind, including recycled views that already carry it.
        if (AppConfig.isGuessTheBrand_2(mAct)) {
            RelativeLayout.LayoutParams unlockTextLp = (RelativeLayout.LayoutParams) unlockText.getLayoutParams();
			unlockTextLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            unlockText.setLayoutParams(unlockTextLp);
        }

		// In locked cells, GuessTheBrand_2 shows the real icon and badge under a visible lock
		// overlay, debug builds show the real icon, and any other variant shows the generic lock
		// drawable.
		if (stage.isLocked()) {
			levelBackground.setBackgroundResource(R.drawable.lock_stage_bkground);
            if (AppConfig.isGuessTheBrand_2(mAct)) {
                iconImg.setBackgroundDrawable(DrawableUtil.getDrawableByResName(mAct, lvlIcon));
                iconCategoryImg.setBackgroundDrawable(DrawableUtil.getDrawableByResName(mAct, stageCategoryImages[position]));
                iconLockImg.setVisibility(View.VISIBLE);
            }

			// This check runs after the GuessTheBrand_2 block. For that variant both paths end
			// with the real icon; for the others, debug builds pick the real icon and release
			// builds the lock drawable.
			if (ApplicationMetaInfo.isDebug(mAct)) {
				iconImg.setBackgroundDrawable(DrawableUtil.getDrawableByResName(mAct, lvlIcon));
            } else {
                if (!AppConfig.isGuessTheBrand_2(mAct)) {
                    iconImg.setBackgroundResource(R.drawable.stage_lock);
                }
			}
		} else {
			// Unlocked icons load either from the assets folder under pics/ or by resource name,
			// depending on where ProjectConstants says the content images live.
			if (ProjectConstants.hmIsContentImagesInAssetFolder(mAct)) {
				iconImg.setBackgroundDrawable(DrawableUtil.getDrawableFromAsset(mAct, "pics/"+lvlIcon));
			} else {
				iconImg.setBackgroundDrawable(DrawableUtil.getDrawableByResName(mAct, lvlIcon));
			}
			levelBackground.setBackgroundResource(R.drawable.unlock_stage_bkground);

			// The Riddle variants hide the icon's backdrop, on unlocked cells only.
			if (AppConfig.isRiddle_1(mAct) || AppConfig.isRiddle_2(mAct)) {
				View stageIconBk = v.findViewById(R.id.stage_icon_background);
				stageIconBk.setVisibility(View.GONE);
			}

            // Clears the lock overlay that a recycled locked cell may still show.
            if (AppConfig.isGuessTheBrand_2(mAct)) {
                iconCategoryImg.setBackgroundDrawable(DrawableUtil.getDrawableByResName(mAct, stageCategoryImages[position]));
                iconLockImg.setVisibility(View.GONE);
            }
		}

		int textColor;

		// These apps use the normal button text style, white text on unlocked stages
		if (AppConfig.isRiddle_1(mAct) || AppConfig.isRiddle_2(mAct) || AppConfig.isVeldeTec_2(mAct)
				|| AppConfig.is4Pics1Song_1(mAct)
				|| AppConfig.isLogoQuizCar_2(mAct)
				|| AppConfig.isShadowQuiz_1(mAct)
				|| AppConfig.isGuessTheBrand_1(mAct)
				|| AppConfig.isVeldeTec_3(mAct)
				|| AppConfig.isVeldeTec_4(mAct)
				|| AppConfig.isFootballLogoQuiz_3(mAct)
				|| AppConfig.isMovieQuiz_1(mAct)) {
			// setTextAppearance also applies the style's own colour, so the colour override below
			// has to come after it; locked cells keep the style colour.
			lvlText.setTextAppearance(mAct, R.style.normalButtonText);
			lvlIconCountText.setTextAppearance(mAct, R.style.normalButtonText);
			unlockText.setTextAppearance(mAct, R.style.normalButtonText);

			textColor = Color.WHITE;

			// MovieQuiz_1 uses brown text instead
			if (AppConfig.isMovieQuiz_1(mAct)) {
				textColor = mAct.getResources().getColor(R.color.brown_2);
			}

			if (!stage.isLocked()) {
				lvlText.setTextColor(textColor);
                lvlIconCountText.setTextColor(textColor);
				unlockText.setTextColor(textColor);
			}
		}

        if (AppConfig.isGuessTheBrand_2(mAct)) {
            // GuessTheBrand_2 titles come from stageNames, built once in the constructor. Other
            // variants show the stage string followed by the 1-based position, so position 4 gives
            // "<stage> 5".
            lvlText.setText(stageNames[position]);
        } else {
            lvlText.setText(mAct.getText(R.string.stage) + " " + (position + 1));
        }

		// Shows guessed over total: 3 guessed of 10 gives "3 / 10". String.valueOf only wraps a
		// string that is already built.
		lvlIconCountText.setText(String.valueOf(stage.mGuessedLogos + " / " + stage.mLogos));

		// Second colour pass, where 0 means no override. These three variants recolour all three
		// texts whatever the lock state. It runs after the first pass, so its colour wins for
		// MovieQuiz_1, which appears in both.
		textColor = 0;

		if (AppConfig.isGuessTheBrand_3(mAct)) {
			textColor = mAct.getResources().getColor(R.color.white);
		}
		else if (AppConfig.isGuessTheBrand_4(mAct)) {
			textColor = mAct.getResources().getColor(R.color.brown);
		}
		else if (AppConfig.isMovieQuiz_1(mAct)) {
			textColor = mAct.getResources().getColor(R.color.brown_2);
		}

		if (textColor != 0) {
			lvlText.setTextColor(textColor);
            lvlIconCountText.setTextColor(textColor);
			unlockText.setTextColor(textColor);
		}

		// GuessTheBrand_2 colours only the title, grey when locked and orange when unlocked; the
		// count and unlock texts keep their layout colours.
		if (stage.isLocked()) {
			if (AppConfig.isGuessTheBrand_2(mAct)) {
				textColor = mAct.getResources().getColor(R.color.gray2);
				lvlText.setTextColor(textColor);
			}
		} else {
			if (AppConfig.isGuessTheBrand_2(mAct)) {
				textColor = mAct.getResources().getColor(R.color.orange);
				lvlText.setTextColor(textColor);
			}
		}

		if (position > 0) {
			String stageCondition = mAct.getText(R.string.stage_condition).toString();
			int[] stageConditions = Stage.getConditions(mAct);
			int condition = stageConditions[stage.mStage-1];

			stageCondition = String.format(stageCondition, condition);
		}

		// The bar and the unlock hint swap visibility with the lock state, so exactly one of them
		// shows in each cell.
		ProgressBar pb = (ProgressBar) v.findViewById(R.id.level_progress_bar);

		if (stage.isLocked()) {
			pb.setVisibility(View.GONE);

			// The hint format is filled with the number of guesses needed for this position, taken
			// from Stage.getUnlockConditionForAStage, and with the localized word for icons.
			String unlockCondition = mAct.getText(R.string.guess_n_to_unlock_stage).toString();
			unlockCondition = String.format(unlockCondition,
					Stage.getUnlockConditionForAStage(mAct, position),
					mAct.getText(R.string.text_icons).toString());

			unlockText.setText(unlockCondition);
			unlockText.setVisibility(View.VISIBLE);
		} else {
			unlockText.setVisibility(View.GONE);

			pb.setVisibility(View.VISIBLE);
			// Float division keeps the fraction. With 0 guessed out of 0 logos the result is NaN,
			// which Math.round turns into 0, so the bar shows empty.
			float compPercent = (float)stage.mGuessedLogos / (float)stage.mLogos;

			// Round to 2 digit precision
			compPercent = Math.round(100 * compPercent);
			compPercent = compPercent / 100;

			int finishWidth = Math.round(100 * compPercent);

			pb.setProgress(finishWidth);
		}

		return v;
	}
}
