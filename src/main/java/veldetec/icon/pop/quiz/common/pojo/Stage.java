package veldetec.icon.pop.quiz.common.pojo;

import android.content.Context;

import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.util.SettingsUtil;

public class Stage {
	final static String TAG = "Stage";
	Context mContext = null;

	/**
	 * Empty until getConditions picks a table; an empty array means none has been chosen yet.
	 */
	private static int[] conditions = new int[] {};

	public int mStage;
	public int mLogos; //the level includes how many logos
	public int mGuessedLogos; //have guessed how many logos
	public int mAllGuessedLogos;
	public String mCategory;
	public int mScore;
	public int mWinScore;
	public boolean mIsLocked; // whether this level is locked

	/** stages unlock condition for GuessTheBrand */
	private static int[] condition_Gtb_1 = new int[] {
		0,8,18,28,40, // First level is unlocked initially.
		52,64,76,88,100,
		116,132,148,164,180,
		196,214,232,250,268,
		286,304,322,340,360,
		380,400,420};
	/** stages unlock condition for VeldeTec level one */
	private static int[] conditionIcoM_1 = new int[] {
		0,8,12,18,26,34,
		45,55,65,75,85,
		100,110,120,130,
		140,150,170,190};
	/** stages unlock condition for 4Pics1Word */
	private static int[] condition_4Pics1Word_4 = new int[] {
		0,12,24,36,48,60,
		78,90,103,116,
		138,152,166,180,194,
		216,230,245,272,288,
		306};
	/** stages unlock condition for 4Pics1Song */
	private static int[] condition_4Pics1Song_1 = new int[] {
		0,0,8,16,24,36,
		42,50,58,64,
		72,80,86,94,
		100,108,115,122,130,
		170,180,190,200,210,220,
		240,260,280,300,320,
		350,380,400};
	/** stages unlock condition for Riddle(glevel=one) */
	private static int[] condition_Riddle_1 = new int[]{
		0,8,16,26,36,46,
		58,70,82,95,108,
		121,135,149,164,
		179,194,209,
		221,233,245,257,
		269,281,293,305,
		317,329,341,353};
	/** stages unlock condition for Riddle(glevel=two) */
	private static int[] condition_Riddle_2 = new int[]{
		0,5,10,16,22,29,
		36,43,50,57,65,
		73,82,91,101,
		111,122,133,
		145,157,172,187,
		202,217,232,252,
		272,297,322,347};
	private static int[] conditionDebug = new int[]{
		0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,
		15,16,17,18,19,20,21,22,23,
		24,25,26,27,28,29,30,31,32,33,
		34,35,36,37,38,39,40};
	private static int[] conditionDebug_Gtb_2 = new int[]{
		0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,
		4,6,7,8,9,300,320,340,360,380,
		390,405,420,430,445,460,480,500,510,525,
		580,600,620};
	/** stages unlock condition for GuessTheBrand level two */
	private static int[] condition_Gtb_2 = new int[] {
		0,0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,
		100,110,130,140,160,
		180,200,220,240,
		260,280,300,330,350,
		380,400,420,460,480,
		500,560,580,600};
	/** stages unlock condition for LogoQuizCar(level=two) */
	private static int[] condition_LoqzCar_2 = new int[] {
		0,
		3,7,12,18,24,32,
		40,52,64,80,96};
	/** stages unlock condition for ShadowQuiz(level=one) */
	private static int[] conditionShdwQz_1 = new int[] {
		0,
		5,10,16,22,28,34,
		40,47,54,62,70,
		79,88,98,108,
		120,132,147,162,
		172,182,192,206};
	/** stages unlock condition for GuessTheBrand(glevel=three) */
	private static int[] condition_Gtb_3 = new int[] {
		0,8,18,28,40,52,64,
		76,88,100,116,132,
		148,164,180,196,214,
		232,250,268,286,304,
		322,340,360,380,400,
		420,450,480,500,520
	};
	/** stages unlock condition for FootballLogoQuiz(glevel=three) */
	private static int[] condition_FbLQ_3 = new int[] {
		0,5,10,16,22,29,
		36,44,52,61,70,
		79,88,98,108
		,120,
		132,147
	}; 
	/** stages unlock condition for VeldeTec(glevel=three) */
	private static int[] conditionIcoM_3 = new int[] {
		0,
		6,12,20,
		28,36,46,
		54,64,72,80,90,
		100,110,120,
		130,
		145,160,180,200,
		220,240,260,300,330,
		350,380,
		450,470,490,510,520};
	/** stages unlock condition for VeldeTec(glevel= four) */
	private static int[] conditionIcoM_4 = new int[]{
		0,
		0,10,
		20,30,40,50,
		62,74,86,98,110,
		122,138,154,172,
		190,
		208,
		226,248,270,
		300,330,366,402,412,425,440};

	/** stages unlock condition for GuessTheBrand(glevel= four) */
	private static int[] condition_Gtb_4 = new int[] {
		0,
		10,20,30,50,70,
		90,110,130,150,
		165,180,195,210,
		225,240,255,270,
		285,300,
		330,360,390,420,
		450,480,550,
		600,650,700,750,800,
		850,900,950
	};

	
	private static int[] conditionMovieQz_1 = new int[] {
		0,0,0,12,
		18,27,31,36,40,45,
		55,60,65,70,
		75,
		86,91,97,
		119,126,
		132,
		158,165,172,225,234,245};
	/** stages unlock condition for VeldeTec level two */
	private static int[] conditionIcoM_2 = new int[] {
		0,6,12,20,28,36,
		46,54,64,72,80,
		90,100,110,120,130,
		145,160,180,200,
		220,240,260,300,330};
	
	/**
	 * Only the counters are set; mStage, mCategory and mIsLocked keep Java defaults until
	 * assigned.
	 */
	public Stage(Context context) {
		mContext = context;
		mLogos = 0;
		mGuessedLogos = 0;
		mAllGuessedLogos = 0;
		mScore = 0;
		mWinScore = 0;
	}
	/**
	 * Returns the unlock table for the current app. Entry i is the total guessed count that
	 * unlocks stage i+1; for example, with condition_Gtb_1 stage 3 needs 18. The first matching
	 * AppConfig check wins, and any other app falls back to condition_Gtb_1.
	 */
	public static int[] getConditions(Context context) {
		// Debug builds pick a table on every call and never fill the static cache.
		if(ApplicationMetaInfo.isDebug(context)) {
			return AppConfig.isGuessTheBrand_2(context) ?
					conditionDebug_Gtb_2 : conditionDebug;
		}else{
			// Once a table is chosen it stays in the static field for the life of the process, so
			// later calls skip the AppConfig checks.
			if(conditions.length > 0) {
				return conditions;
			}
		}
		if (AppConfig.isGuessTheBrand_1(context)) {
			return conditions = condition_Gtb_1;
		}

		if (AppConfig.isVeldeTec_1(context)) {
			return conditions = conditionIcoM_1;
		}
		if (AppConfig.is4Pics1Word_4(context)) {
			return conditions = condition_4Pics1Word_4;
		}
		if (AppConfig.is4Pics1Song_1(context)) {
			return conditions = condition_4Pics1Song_1;
		}
		if (AppConfig.isRiddle_1(context)) {
			return conditions = condition_Riddle_1;
		}
		if (AppConfig.isRiddle_2(context)) {
			return conditions = condition_Riddle_2;
		}
		if (AppConfig.isVeldeTec_2(context)) {
			return conditions = conditionIcoM_2;
		}
		// Leading zeros in a table, as in condition_Gtb_2, leave those stages open from the start.
		if (AppConfig.isGuessTheBrand_2(context)) {
			return conditions = condition_Gtb_2;
		}
		if (AppConfig.isLogoQuizCar_2(context)) {
			return conditions = condition_LoqzCar_2;
		}
		if (AppConfig.isShadowQuiz_1(context)) {
			return conditions=conditionShdwQz_1;
		}
		if(AppConfig.isGuessTheBrand_3(context)) {
			return conditions= condition_Gtb_3;
		}
		if(AppConfig.isGuessTheBrand_4(context)) {
			return conditions= condition_Gtb_4;
		}
		if(AppConfig.isVeldeTec_3(context)) {
			return conditions= conditionIcoM_3;
		}
		if(AppConfig.isFootballLogoQuiz_3(context)) {
			return conditions= condition_FbLQ_3;
		}
		if(AppConfig.isVeldeTec_4(context)) {
			return conditions= conditionIcoM_4;
		}
		if(AppConfig.isMovieQuiz_1(context)) {
			return conditions= conditionMovieQz_1;
		}
		return conditions = condition_Gtb_1;
	}
	@Deprecated
	public static boolean isStageLocked(Context context, int stage) {
		boolean retval = false;
		// Stage 1 is always open. Other stages index the table at stage - 1, so a stage past the
		// table length throws ArrayIndexOutOfBoundsException.
		if (stage != 1) {
			// check if the stage has been unlocked
			int guessedLogosCount = SettingsUtil.getGuessedLogoCount(context); // the logos that have been guessed so far 
			int conditionCount = getConditions(context)[stage - 1];
			if (ALog.Debugable) {
				ALog.d(TAG, "guessed count:" + guessedLogosCount + ", stage count:" + conditionCount);
			}
			if (guessedLogosCount < conditionCount) {
				retval = true;
			}
		}
		return retval;
	}
	
	/**
	 * use unlocked words count to found associated stage
	 * 
	 * @return
	 * 		stage number from 1 to MAX_INT
	 * 		or -1 if no stage is associated with the count 
	 * 		given by unlockedCount
	 */
	public static int unlockStage(Context context, int unlockedWordsCount){
		// The loop starts at index 1, so the first entry is never compared. Only an exact count
		// matches, and with duplicates the first index wins: with condition_Gtb_2 a count of 0
		// returns 1, and with condition_Gtb_1 a count of 10 returns -1.
		for (int stage = 1; stage < getConditions(context).length; stage++) {
			if(ALog.Debugable)
				ALog.d(TAG, "unlocked words' count="+unlockedWordsCount + ", condition["+stage+"]=" + getConditions(context)[stage]);
			
			if (getConditions(context)[stage] == unlockedWordsCount) {
				return stage;
			}
		}
		//failed to retrieve stage number from unlockedWordsCount
		return -1;
	}
	
	/**
	 * Compares against the previous stage's own guessed count, not the overall total.
	 * previousStage is not read when stage is 1.
	 */
	public static boolean isLockedOld(Context context, int stage,
			Stage previousStage) {
		boolean retval = false;
		if (stage != 1) {
			// check if the stage has been unlocked
			int condition = getConditions(context)[stage - 1];
			if (ALog.Debugable) {
				ALog.d(TAG, "condition: " + condition + ", previousStages's guessed logo:" + previousStage.mGuessedLogos);
			}
			if (previousStage.mGuessedLogos < condition) {
				retval = true;
			}
		}
		return retval;
	}

	/**
	 * The constructor does not set mStage, and it must be at least 1 here, or indexing at mStage -
	 * 1 throws.
	 */
	public boolean isLocked() {
		boolean retval = false;
		// check if the stage has been unlocked
		int condition = getConditions(mContext)[mStage - 1];
		if (mAllGuessedLogos < condition) {
			retval = true;
		}
		return retval;
	}

	public static boolean isUnlockedNextStage(Context context, Stage stage) {
		boolean retval = false;
		// Reads the entry at mStage, which is the next stage's threshold. The test is equality, so
		// it is true only at that exact count and false once the count passes it. An mStage equal
		// to the table length throws.
		int stageConditionGuessTotalWordCount = getConditions(context)[stage.mStage];
		int guessedWordsCount = stage.mGuessedLogos;
		if (guessedWordsCount == stageConditionGuessTotalWordCount) {
			// it means the next stage is unlocked
			retval = true;
		}
		return retval;
	}
	/**获取某一关的解锁条件*/
	public static int getUnlockConditionForAStage(Context context, int stageNumber) {
		// Indexes by stageNumber directly, unlike isLocked, which uses mStage - 1.
		int[] stageConditionGuessTotal = getConditions(context);
		return stageConditionGuessTotal[stageNumber];
	}
}
