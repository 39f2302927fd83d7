/*
 * Reads and updates a SQLite "words" table holding quiz puzzles together with the player's
 * progress on them, such as guessed flags, hint use and saved letter layouts. A static factory
 * picks a subclass from app configuration flags, falling back to this class, and subclasses can
 * change the column list and row mapping. Most methods bracket their raw SQL on mDb between the
 * base class's openDb and closeDb, with closeDb in a finally block. Row reads pair
 * helperCreateAllFieldsString with createWord, and filters come from helperCreateCriteriaString,
 * where -1 means "no condition".
 */
package veldetec.icon.pop.quiz.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.mimetra.content.AppConfig;
import com.mimetra.database.BaseDb;
import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.db.base.DBHelper;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.pojo.Word;

import java.util.ArrayList;

/**
 * Data access for quiz words; per-app variants extend it and are chosen by getInstance.
 */
public class WordsDb extends BaseDb {
    static final String TAG = "WordsDb";
    
    /**
     * Table name used in most statements; some SQL below spells "words" out directly, so renaming
     * the table means editing both.
     */
    public static final String TABLE = "words";
    
    
    protected WordsDb(Context context) {
        super(context);
    }
    
    /**
     * Builds a new object on every call rather than caching one. Flags are tested top to bottom
     * and the first match wins, so if a context reported two flags the earlier branch decides.
     * Several flags share one subclass, and any context matching none gets a plain WordsDb.
     */
    public static WordsDb getInstance(Context context) {
        WordsDb wdb = null;
        if (AppConfig.isGuessTheBrand_1(context)) {
            if (ALog.Debugable) ALog.d(TAG, "create WordsDbGtb1 for project guessthebrand_1");
            wdb = new WordsDbGtb1(context);
        } else if (AppConfig.is4Pics1Word_4(context)) {
            if (ALog.Debugable) ALog.d(TAG, "create WordsDb4Pics1Word4 for project 4pics1word_4");
            wdb = new WordsDb4Pics1Word4(context);
        } else if (AppConfig.isRiddle_1(context)) {
            if (ALog.Debugable) ALog.d(TAG, "create WordsDbRiddle1 for project riddle_1");
            wdb = new WordsDbRiddle1(context);
        } else if (AppConfig.isRiddle_2(context)) {
            if (ALog.Debugable) ALog.d(TAG, "create WordsDbRiddle2 for project riddle_2");
            wdb = new WordsDbRiddle2(context);
        } else if (AppConfig.isGuessTheBrand_2(context)) {
            if (ALog.Debugable) ALog.d(TAG, "create WordsDbGtb2 for project guessthebrand_2");
            wdb = new WordsDbGtb2(context);
        } else if (AppConfig.is4Pics1Song_1(context)) {
            if (ALog.Debugable) ALog.d(TAG, "create WordsDb4Pics1Song1 for project 4pics1song_1");
            wdb = new WordsDb4Pics1Song1(context);
        } else if (AppConfig.isLogoQuizCar_2(context)
                    || AppConfig.isGuessTheBrand_3(context)
                    || AppConfig.isFootballLogoQuiz_3(context)) {
            if (ALog.Debugable) ALog.d(TAG, "create WordsDbLogoQzCar2 for project LogoQuizCar_2 or GTB_3 or FbLQ_3");
            wdb = new WordsDbLogoQzCar2(context);
        } else if (AppConfig.isShadowQuiz_1(context)
                    || AppConfig.isVeldeTec_3(context)
                    || AppConfig.isVeldeTec_4(context)
                    || AppConfig.isMovieQuiz_1(context)) {
            if (ALog.Debugable) ALog.d(TAG, "create WordsDbShdwQz1 for project ShadowQuiz_1, Veldetec_3, Veldetec_4, MovieQuiz_1");
            wdb = new WordsDbShdwQz1(context);
        } else if (AppConfig.isGuessTheBrand_4(context)) { // GTB_4
            if (ALog.Debugable) ALog.d(TAG, "create WordsDbGtb4 for project GTB_4");
            wdb = new WordsDbGtb4(context);
        } else {
            wdb = new WordsDb(context);
        }
        
        
        return wdb;
    }
    
    @Override
    protected SQLiteOpenHelper getSQLiteOpenHelper(Context context) {
        // The helper comes from DBHelper with the schema version DBHelper reports for this
        // context, so the version is chosen per context and not fixed in this class.
        return DBHelper.getInstance(context, DBHelper.getDbVersion(context));
    }
    
    /**
     * Returns the ids of unguessed enabled words in the lowest group_id that still has any
     * unguessed enabled word. Example: group 1 fully guessed, group 2 with unguessed ids 7 and 9
     * gives [7, 9]. When every enabled word is guessed the subquery yields NULL, "group_id = NULL"
     * matches nothing, and the list comes back empty, never null.
     */
    public ArrayList<Integer> getCurrentGroupWordIds() {
    	ArrayList<Integer> wIds = new ArrayList<Integer>();
    	
    	String sql = "select _id from words where guess=0 and enable=1 and group_id = "
    			+ "(select min(group_id) from words where enable=1 and guess=0) ";
    	
    	if (ALog.Debugable) ALog.d(TAG, "getCurrentGroupWordIds(), sql - " + sql);
    	
    	openDb();
    	
        try {
            Cursor c = mDb.rawQuery(sql, null);
            int count = c.getCount();
            
            if (c != null && count > 0) {
                int id;
                c.moveToFirst();
                
                while (!c.isAfterLast()) {
                    id = c.getInt(0);
                    wIds.add(id);
                    
                    c.moveToNext();
                }
            } 
        } finally {
            closeDb();
        }
    	
    	return wIds;
    }
    
    /**
     * Runs two grouped queries: the first counts enabled words per stage, the second counts
     * guessed ones and attaches them to the same Stage objects. The total guessed across all
     * stages is then stored on every Stage. Example: stages 1, 2 and 3 with 10, 10 and 5 words and
     * 10 and 3 guessed in stages 1 and 2 give mGuessedLogos 10, 3 and 0 and mAllGuessedLogos 13 on
     * each.
     */
    public ArrayList<Stage> getStages() {
    	// GTB_2 also reads the category of each stage
		String sql = "select count(*), stage from words where enable=1 group by stage order by stage";
		
		if (AppConfig.isGuessTheBrand_2(mContext)) {
			sql = "select count(*), stage, category from words where enable=1 group by stage order by stage";
		}
		if (ALog.Debugable) ALog.d(TAG, "query sql: " + sql);
		
		int stages = 0; // Stage count totally
		int guessedLogos;
		int allGuessedLogos = 0;
		int stage;
		Stage s = null;
		
		// Keyed by stage number so the guessed counts of the second query can be matched to the
		// Stage built from the first.
		SparseArray<Stage> stageMap = new SparseArray<Stage>();
		
		openDb();
		try {
			Cursor c = mDb.rawQuery(sql, null);
			int count = c.getCount();
			if (c != null && count > 0) {
				c.moveToFirst();
				
				while (!c.isAfterLast()) {
					stages += 1;
					s = new Stage(mContext);
					s.mLogos = c.getInt(0);
					s.mStage = c.getInt(1);
					if (AppConfig.isGuessTheBrand_2(mContext)) {
						s.mCategory = c.getString(2);
					}
					stageMap.put(s.mStage, s);
					
					c.moveToNext();
				}
			}
			c.close();
			
			//统计每一关的 已 猜测的 logo 数量
			sql = "select count(*), stage from words where enable=1 and guess=1 group by stage order by stage";
			
			if (ALog.Debugable) ALog.d(TAG, "query sql: " + sql);
			c = mDb.rawQuery(sql, null);
			count = c.getCount();
			if (c != null && count > 0) {
				c.moveToFirst();
				
				while (!c.isAfterLast()) {
					guessedLogos = c.getInt(0);
					stage = c.getInt(1);
					// Guessed rows are a subset of enabled rows grouped the same way, so every
					// stage returned here was already put into the map above.
					s = stageMap.get(stage);
					s.mGuessedLogos = guessedLogos;
					allGuessedLogos += s.mGuessedLogos;
					
					c.moveToNext();
				}
			}
			c.close();
			
			ArrayList<Stage> stageList = new ArrayList<Stage>(stages);
			
			// Stages are fetched by keys 1 to the number of rows, so stage numbers are expected to
			// run from 1 upward without gaps.
			for (int i = 1; i <= stages; i++) {
				s = stageMap.get(i);
				s.mAllGuessedLogos = allGuessedLogos;
				stageList.add(s);
				
			}
			
			return stageList;
		} finally {
			closeDb();
		}
	}
    
    /**
     * Builds a single Stage by scanning its enabled words: mLogos is the row count and only rows
     * with guess=1 add to the guessed count and win score. Example: three words, two guessed with
     * scores 100 and 80, give mLogos 3, mGuessedLogos 2 and mWinScore 180. A stage with no rows
     * still returns a Stage with zeros.
     */
    public Stage getStageBy(int sId) {
    	Stage stage = new Stage(mContext);
    	
    	String sql = "select diff_level, guess, score, _id from words where enable=1 and stage=" + sId;
    	
    	if (ALog.Debugable) ALog.d(TAG, "query sql: " + sql);
    	
    	openDb();
    	
    	try {
    		Cursor c = mDb.rawQuery(sql, null);
    		int count = c.getCount();
    		
    		int  guess;
    		int score;
    		int stageWinScore = 0;
    		int stageGuessLogo = 0;
    		
    		if (c != null && count > 0) {
    			c.moveToFirst();
    			
    			while (!c.isAfterLast()) {
    				guess = c.getInt(1);
    				score = c.getInt(2);
    				
    				if (guess == 1) {
	    				stageGuessLogo++;
	    				stageWinScore += score;
    				}
    				
    				c.moveToNext();
    			}
    		}
    		
    		stage.mStage = sId;
    		stage.mWinScore = stageWinScore;
    		stage.mGuessedLogos = stageGuessLogo;
    		stage.mLogos = count;
    	} finally {
    		closeDb();
    	}
    	
    	return stage;
    }
	
    // --------------------------------- basic method --------------------------------------
	
	public ArrayList<Word> queryAllEnableWords() {
        // Passing -1 as the stage drops the stage condition, leaving only enable=1.
        return queryAllEnableWordsByStage(-1);
    }
	
	/**
	 * Returns null, not an empty list, when no enabled row matches, so callers must check for
	 * null. Columns are read by position in createWord, in the order helperCreateAllFieldsString
	 * lists them.
	 */
	public ArrayList<Word> queryAllEnableWordsByStage(int stage) {
		ArrayList<Word> words = null;
        String querySql = helperCreateAllFieldsString();
        String criteria = helperCreateCriteriaString(1, stage, -1, -1, -1);
        querySql += " where " + criteria;
        
        if (ALog.Debugable) ALog.d(TAG, "queryAllEnableWordsByStage, query sql: " + querySql);
        
        openDb();
        try {
            Cursor c = mDb.rawQuery(querySql, null);
            int count = c.getCount();
            
            Word word = null;
            if (c != null && count > 0) {
                words = new ArrayList<Word>(count);
                c.moveToFirst();
                
                while(!c.isAfterLast()) {
                    word = createWord(c);
                    words.add(word);
                    
                    c.moveToNext();
                }
                
                if (ALog.Debugable) ALog.d(TAG, "query result count: " + words.size());
            } else {
                if (ALog.Debugable) ALog.d(TAG, "query result " + words);
            }
        } finally {
            closeDb();
        }
        
        return words;
	}
	
	//debug method
	public void setWordGuessedForDebug(int wordId) {
    	// Marks every row whose _id is below wordId as guessed, enabled or not; the row with
    	// wordId itself is left unchanged.
    	openDb();
        try {
            String sql = "update words set guess=1 where _id<" + wordId;
            if (ALog.Debugable) ALog.d(TAG, "setWordGuessedForDebug() sql: " + sql);
            mDb.execSQL(sql);
        } finally {
            closeDb();
        }
    }
	
	/**
	 * Sets the in-progress flag on this one row only; markWordGuessedAndClearGameState and
	 * clearGuessedAndGuessing are what set it back to 0.
	 */
	public void setWordGuessing(Word word) {
        openDb();
        
        try {
            String sql = "update words set guessing=1 where _id=" + word.mId;
            
            if (ALog.Debugable) ALog.d(TAG, "setWordGuessing() sql: " + sql);
            mDb.execSQL(sql);
        } finally {
            closeDb();
        }
    }
    
    /**
     * Returns the first row with guessing=1, or null when none has it. Unlike most reads here it
     * does not filter on enable.
     */
    public Word queryGuessingWord() {
        openDb();
        
        Word word = null;
        try {
            String sql = "select * from " + WordsDb.TABLE + " where guessing=1";
            if (ALog.Debugable) ALog.d(TAG, "query sql: " + sql);
            
            Cursor c = mDb.rawQuery(sql, null);
            int count = c.getCount();
            
            if (c != null && count > 0) {
                c.moveToFirst();
                if (!c.isAfterLast()) {
                    word = createWord(c);
                    
                }
            }
        } finally {
            closeDb();
        }
        
        return word;
    }
    
    /**
     * Counts guessed rows whether or not they are enabled; getUnlockWordCount counts only enabled
     * ones.
     */
    public int queryGuessedWordCount() {
        openDb();
        
        int guessedCount = 0;
        try {
            String sql = "select count(*) from " + WordsDb.TABLE + " where guess=1";
            if (ALog.Debugable) ALog.d(TAG, "query sql: " + sql);
            
            Cursor c = mDb.rawQuery(sql, null);
            int count = c.getCount();
            
            if (c != null && count > 0) {
                c.moveToFirst();
                if (!c.isAfterLast()) {
                    guessedCount = c.getInt(0);
                    
                }
            }
        } finally {
            closeDb();
        }
        
        return guessedCount;
    }
	
	/**
	 * Only enabled rows match, so a disabled or unknown id gives null.
	 */
	public Word queryWordById(int wordId) {
		openDb();
		Word word = null;
		try {
			String querySql = helperCreateAllFieldsString();
			String criteria = helperCreateCriteriaString(1, -1, wordId, -1, -1);
			querySql += " where " + criteria;
			
			if (ALog.Debugable) ALog.d(TAG, "query sql: " + querySql);
			
			Cursor c = mDb.rawQuery(querySql, null);
			int count = c.getCount();
			if (c != null && count > 0) {
				c.moveToFirst();
				
				if (!c.isAfterLast()) {
					word = createWord(c);
				}
				
			}
			if (ALog.Debugable) ALog.d(TAG, "query result  " + word);
		} finally {
			closeDb();
		}
		
		return word;
	}
	
	/**
	 * Collects the enabled word ids of the stage in query order and returns the one after
	 * currentWordId, wrapping to the first. Example with ids [4, 5, 6]: current 5 gives 6, current
	 * 6 gives 4. If currentWordId is not in the stage, indexOf returns -1 and the first id is
	 * chosen. A stage with one word returns that word even if it is the current one; an empty
	 * stage returns null.
	 */
	public Word queryNextWordToGuess(int currentWordId, int stageId, boolean onlyGetUnlockWord) {
        
        openDb();
        Word word = null;
        try {
        	ArrayList<Integer> idsToGuess = new ArrayList<Integer>();
        	
            int wordId = -1;
            int currentWordIndex = -1;
            String querySql = "select _id from " + WordsDb.TABLE + " where enable=1 and stage=" + stageId;
            if (ALog.Debugable) ALog.d(TAG, "queryNextWordToGuess, query sql: " + querySql);
            Cursor c = mDb.rawQuery(querySql, null);
            int count = c.getCount();
            
            if (c != null && count > 0) {
                c.moveToFirst();
                while(!c.isAfterLast()) {
                    idsToGuess.add(c.getInt(0));
                    c.moveToNext();
                }
            }
            
            // next id in the stage, wrapping around to the first one
            if (idsToGuess.size() == 1) {
                wordId = idsToGuess.get(0);
            } else if (idsToGuess.size() > 1) {
                currentWordIndex = idsToGuess.indexOf(currentWordId);
                if (currentWordIndex == idsToGuess.size() - 1) {
                    wordId = idsToGuess.get(0);
                } else {
                    wordId = idsToGuess.get(currentWordIndex+1);
                }
            }
            
            if (ALog.Debugable) ALog.d(TAG, "query result, wordId -  " + wordId + ", currentWordIndex - " + currentWordIndex);
            
            // Returning here still runs the finally block, so the database is closed on the
            // empty-stage path too.
            if (wordId == -1) {
                return word;
            }
            
            // queryWordById opens and closes the database itself, inside this method's own openDb
            // and closeDb pair.
            word = queryWordById(wordId);
        } finally {
            closeDb();
        }
        
        return word;
    }
	
	public int getUnlockWordCount() {
		openDb();
        int wordCount = 0;
        try {
            String sql = "select count(*) from " + WordsDb.TABLE + " where guess=1 and enable=1";
            
            if (ALog.Debugable) ALog.d(TAG, "query sql: " + sql);
            Cursor c = mDb.rawQuery(sql, null);
            int count = c.getCount();
            
            if (c != null && count > 0) {
                c.moveToFirst();
                if (!c.isAfterLast()) {
                    wordCount = c.getInt(0);
                }
            }
            
            if (ALog.Debugable) ALog.d(TAG, "getUnlockWordCount(), query unlock word count = " + wordCount);
        } finally {
            closeDb();
        }
        
        return wordCount;
	}

	/**
	 * Returns {sum of scores, sum of guess flags, number of enabled words in the stage}. The first
	 * two honour the guess and groupId filters, while the count ignores them. A null result, which
	 * SQL SUM gives when no row matches, becomes 0. Example: stage 2 with five enabled words, two
	 * guessed scoring 100 and 90, called with guess=1 and groupId=-1, gives {190, 2, 5}.
	 */
	public int[] getWordCount(int guess, int stage, int groupId) {
        openDb();
        int[] result = null;
        try {
            String sql = "select sum(score) from " + WordsDb.TABLE 
                    + " where " + helperCreateCriteriaString(1, stage, -1, guess, groupId);
                        
            Integer si = getFirstRowAsInt(sql, mDb);
            int score = (si == null ? 0 : si);
            
            sql = "select sum(guess) from " + WordsDb.TABLE 
                    + " where " + helperCreateCriteriaString(1, stage, -1, guess, groupId);
            si = getFirstRowAsInt(sql, mDb);
            int guessedCount = (si == null ? 0 : si);
                        
            sql = "select count(_id) from " + WordsDb.TABLE 
                    + " where " + helperCreateCriteriaString(1, stage, -1, -1, -1);
            si = getFirstRowAsInt(sql, mDb);
            si = (si == null ? 0 : si);
            
            result = new int[] { score, guessedCount, si};
        } finally {
            closeDb();
        }
        
        return result;
	}
	
	/**
	 * The column order here is the order createWord reads by index; a subclass that changes one
	 * must change the other.
	 */
	protected String helperCreateAllFieldsString() {
		return "select _id, use_word, hint, hint1_use, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, " +
				"stage, enable, category, guess, score from " + WordsDb.TABLE;
	}
	
	/**
	 * Each argument other than -1 adds a "words.column=value" condition joined by " and ".
	 * Example: (1, 3, -1, -1, -1) gives "words.enable=1 and words.stage=3". With every argument -1
	 * the result is an empty string. Values are concatenated into the SQL text, not bound.
	 */
	private String helperCreateCriteriaString(int enable, int stage, int wordId, int guess, int groupId) {
        String selection = "";
        
        if (enable != -1) {
            if (!selection.equals("")) selection += " and ";
            selection += WordsDb.TABLE + ".enable=" + enable;
        }
        
        if (stage != -1) {
            if (!selection.equals("")) selection += " and ";
            selection += WordsDb.TABLE + ".stage=" + stage;
        }
        
        if (wordId != -1) {
            if (!selection.equals("")) selection += " and ";
            selection += WordsDb.TABLE + "._id=" + wordId;
        }
        
        if (guess != -1) {
            if (!selection.equals("")) selection += " and ";
            selection += WordsDb.TABLE + ".guess=" + guess;
        }
        
        if (groupId != -1) {
            if (!selection.equals("")) selection += " and ";
            selection += WordsDb.TABLE + ".group_id=" + groupId;
        }
        
        return selection;
    }
	
	/**
	 * Saves the player's partial letter layout: the four strings serialized by Word are written as
	 * bound arguments to the row with this id.
	 */
	public void saveLetterStatesAndPosistions(Word word) {
		openDb();
		try {
			String candLetters = word.getCandLettersAsString();
			String lettStates = word.getLettStatsAsString();
			String candLettersPos = word.getCandLettPosAsString();
			String inputPos = word.getInputPosAsString();
			
			String sql = "update " + WordsDb.TABLE
					+ " set cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=?"
					+ " where _id=?";
			
			mDb.execSQL(sql, new Object[]{candLetters, lettStates, 
					candLettersPos, inputPos, word.mId});
		} finally {
			closeDb();
		}
	}
    
    /**
     * Sets guess to 1 or 0, clears the in-progress flag and nulls the four saved letter-state
     * columns in one statement, so a finished word keeps no leftover layout. The guess value and
     * id are concatenated into the SQL while the nulls are bound.
     */
    public void markWordGuessedAndClearGameState(int wordId, boolean guess) {
    	openDb();
    	int guessValue = guess ? 1 : 0;
    	
    	try {
    	    String sql = "update " + WordsDb.TABLE
                    + " set guess=" + guessValue + ", guessing=0, cand_lett=?, lett_states=?,"
                    + "cand_lett_pos=?, input_pos=?" + " where _id=" + wordId;
            if (ALog.Debugable) ALog.d(TAG, "update sql=" + sql);
            
    		
    		mDb.execSQL(sql, new Object[]{null, null, null, null});
    	} finally {
    		closeDb();
    	}
    }
    
    /**
     * Stores the first hint flag as 1 or 0; createWord reads this column back into mHint1Use.
     */
    public void markWordHint1Showed(int wordId, boolean showed) {
    	openDb();
    	int hintValue = (showed ? 1 : 0);
		try {
			String sql = "update " + WordsDb.TABLE
					+ " set hint1_use=?"
					+ " where _id=?";
			
			if (ALog.Debugable) ALog.d(TAG, "update sql=" + sql);
			
			mDb.execSQL(sql, new Object[]{hintValue, wordId});
		} finally {
			closeDb();
		}
    }
    
    /**
     * Same as the first hint flag but for hint2_use, a column that helperCreateAllFieldsString
     * does not select.
     */
    public void markWordHint2Showed(int wordId, boolean showed) {
    	openDb();
    	int hintValue = (showed ? 1 : 0);
		try {
			String sql = "update " + WordsDb.TABLE
					+ " set hint2_use=?"
					+ " where _id=?";
			
			if (ALog.Debugable) ALog.d(TAG, "update sql=" + sql);
			
			mDb.execSQL(sql, new Object[]{hintValue, wordId});
		} finally {
			closeDb();
		}
    }
    
    /**
     * Same pattern for hint3_use, also not among the columns helperCreateAllFieldsString selects.
     */
    public void markWordHint3Showed(int wordId, boolean showed) {
    	openDb();
    	int hintValue = (showed ? 1 : 0);
		try {
			String sql = "update " + WordsDb.TABLE
					+ " set hint3_use=?"
					+ " where _id=?";
			
			if (ALog.Debugable) ALog.d(TAG, "update sql=" + sql);
			
			mDb.execSQL(sql, new Object[]{hintValue, wordId});
		} finally {
			closeDb();
		}
    }
	
	//-------------------------------basic end------------------------------------
	
    public int getScoreByLogoId(int logoId) {
		// Reads from the "logos" table rather than from TABLE, looking up the row by its _id.
		String sql = "select score from logos where _id=" + logoId;
		int score ;
		
		openDb();
		try {
			score = this.getFirstRowAsInt(sql, mDb);
		} finally {
			closeDb();
		}
		
		return score;
	}
	
	public void clearScore() {
		openDb();
		try {
			// Resets every row of the "logos" table to unguessed with a score of 100; there is no
			// WHERE clause.
			String sql = "update logos set guess=0, score=100";
			if (ALog.Debugable) ALog.d(TAG, "update sql=" + sql);
			
			mDb.execSQL(sql);
		} finally {
			closeDb();
		}
	}
	
	//for debug
    public void clearGuessedAndGuessing() {
        // Resets progress on every word, enabled or not: guessed, in-progress, skip and first-hint
        // flags plus the saved letter layout. Score and the other hint columns are left as they
        // are.
        openDb();
        try {
            String sql = "update words set guess=0, guessing=0, skip=0, "
                    + "hint1_use=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
            if (ALog.Debugable) ALog.d(TAG, "update sql=" + sql);
            
            mDb.execSQL(sql);
        } finally {
            closeDb();
        }
    }
    
    /**
     * Reads the fifteen columns by position, in the order helperCreateAllFieldsString selects
     * them; boolean fields are true only when the stored value is exactly 1.
     */
    protected Word createWord(Cursor c) {
        Word word = new Word();
        int column = 0;
        word.mId = c.getInt(column++);
        word.mWord = c.getString(column++);
        word.mHint1 = c.getString(column++);
        word.mHint1Use = (c.getInt(column++) == 1);
        word.mCandLetters = c.getString(column++);
        word.mLettStates = c.getString(column++);
        word.mCandLettPos = c.getString(column++);
        word.mInputPos = c.getString(column++);
        word.mGuessing = (c.getInt(column++) == 1);
        word.mLevel = c.getInt(column++);
        word.mStage = c.getInt(column++);
        word.mEnable = (c.getInt(column++) == 1);
        word.mCategory = c.getString(column++);
        word.mGuess = (c.getInt(column++) == 1);
        word.mScore = c.getInt(column++);
        // convert key word to UpperCase
        if (word.mWord != null) {
        	// The answer is upper-cased here, using the default locale, so comparisons elsewhere
        	// see a single letter case; a null word is left null.
        	word.mWord = word.mWord.toUpperCase();
        }
        
        return word;
    }
}
