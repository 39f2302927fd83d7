/*
 * Builds and maintains the quiz app's SQLite database. On first creation it makes the version,
 * optional pictures, words, game play and backup tables, then fills them by running SQL statements
 * read line by line from asset files, which may be encrypted. getInstance picks a subclass from
 * AppConfig's app-variant checks, and subclasses can swap the words and backup DDL and the backup
 * DML through three protected getters. On a version increase, onUpgrade copies each word's play
 * progress into the backup table, rebuilds and reimports the content tables, then writes that
 * progress back onto the words rows by id.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimetra.content.AppConfig;
import com.mimetra.encrypt.StringEncrypter;
import com.mimetra.util.ALog;
import com.mimetra.util.MiscUtil;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.Constants;
import veldetec.icon.pop.quiz.common.util.InitTask;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DBHelper extends SQLiteOpenHelper {
	
	/**
	 * Used for asset access and the ProjectConstants variant checks; the constructor rejects null.
	 */
	private Context mContext;
	
	/**
	 * A line that is exactly one of these, ignoring case, aborts the import, because a lone COMMIT
	 * or BEGIN TRANSACTION would clash with the transaction importData opens. Each asset line must
	 * therefore be one complete statement.
	 */
	private static final String OBMIT_LINE_1 = "COMMIT;";
	private static final String OBMIT_LINE_2 = "BEGIN TRANSACTION;";
	private static final String OBMIT_LINE_3 = ";";
	
	/**
	 * Plain asset paths, used when hmIsSqlEnced is false; the two below replace them when it is
	 * true.
	 */
	private static final String PICTURES_DATA_FILE_PATH = "data/pics.sql";
	private static final String WORDS_DATA_FILE_PATH = "data/words.sql";
	
	private static final String ENC_PICTURES_DATA_FILE_PATH = "dsin/pc.sc.en";
	private static final String ENC_WORDS_DATA_FILE_PATH = "dsin/wd.sc.en"; 
	
	
	// table names
	public static final String TABLE_PICTURES = "pictures";
	public static final String TABLE_WORDS = "words";
	public static final String TABLE_VERSION = "version";
	public static final String TABLE_GAME_DATA = "game_play";
	public static final String TABLE_BACKUP_WORDS_DATA = "backup_words";
	
	// table creation sql
	private static final String CREATE_TABLE_PICTURES = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_PICTURES + "(_id INTEGER PRIMARY KEY, "			
			+ "pic_name TEXT, "
			+ "author TEXT, "
			+ "from_site TEXT, "
			+ "level INTEGER, "
			+ "pos TEXT, "
			+ "tag TEXT, "
			+ "word_group TEXT, "
			+ "url TEXT);";
	private static final String CREATE_TABLE_WORDS = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_WORDS + "(_id INTEGER PRIMARY KEY, "	
			+ "stg_id INTEGER, "
			+ "use_word TEXT, "
			+ "to_use INTEGER, "
			+ "word_length INTEGER, "
			+ "word_1 TEXT, "
			+ "image_name TEXT, "
			+ "current_file_name TEXT, "
			+ "hint1_old TEXT, "
			+ "hint TEXT, "
			+ "hint1_use TEXT, "
			+ "category TEXT, "
			+ "diff_level INTEGER, "
			+ "diff_level_original INTEGER, "
			+ "enable INTEGER, "
			+ "stage INTEGER, "
			+ "fapp TEXT, "
			+ "guess INTEGER, "
			+ "guessing integer, "
			+ "score INTEGER,"
			+ "skip integer, "
			+ "cand_lett TEXT, "
			+ "lett_states TEXT, "
			+ "cand_lett_pos TEXT, "
			+ " input_pos TEXT);";
	private static final String CREATE_TABLE_VERSION = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_VERSION + " (number INTEGER);";
	
	private static final String CREATE_TABLE_GAME_DATA = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_GAME_DATA + "(_id INTEGER PRIMARY KEY, "
			+ "fb_name TEXT, "
			+ "working_word_id INTEGER, "
			+ "award_coins INTEGER, "
			+ "buy_coins INTEGER);";
	
	/**
	 * Holds one row per word keyed by word_id. Its column order must match the SELECT in
	 * BACKUP_WORDS_PLAY_STATUS, since that INSERT lists no columns and maps values by position.
	 */
	private static final String CREATE_TABLE_BACKUP_WORDS_DATA = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_BACKUP_WORDS_DATA + " (word_id INTEGER PRIMARY KEY, "
			+ "guess INTEGER, "
			+ "guessing INTEGER, "
			+ "score INTEGER, "
			+ "cand_lett TEXT, "
			+ "lett_states TEXT, "
			+ "cand_lett_pos TEXT, "
			+ "input_pos TEXT, "
			+ "hint1_use INTEGER);";
	
	/**
	 * Positional insert of the single game_play row: _id 1, fb_name 'NA', working_word_id 0,
	 * award_coins 160, buy_coins 0.
	 */
	private static final String INIT_GAME_DATA = "insert into " + TABLE_GAME_DATA + " values(1,'NA', 0, 160, 0)";
	/**
	 * Copies the play-state columns of every words row into the backup table, with _id landing in
	 * word_id.
	 */
	private static final String BACKUP_WORDS_PLAY_STATUS = "insert into " + TABLE_BACKUP_WORDS_DATA 
			+ " select _id, guess, guessing, score, cand_lett, lett_states, cand_lett_pos, input_pos,hint1_use from " + TABLE_WORDS;
	
	/**
	 * Stays -1 until getDbVersion reads the configured value.
	 */
	private static int DB_VERSION = -1;
	
	public static final String DB_NAME = "lib.sod";
	
	static final String TAG = "DBHelper";
	
	/**
	 * The first matching check wins, so the order matters if more than one variant check returns
	 * true. Each call builds a new helper.
	 */
	public static DBHelper getInstance(Context context, int dbVersion) {
		if (AppConfig.isGuessTheBrand_1(context)) {
			return new DBHelperGtb1(context, dbVersion);
		} else if (AppConfig.is4Pics1Word_4(context)) {
			return new DBHelper4Pics1Word4(context, dbVersion);
		} else if (AppConfig.isRiddle_1(context)) {
			return new DBHelperRiddle1(context, dbVersion);
		} else if (AppConfig.isRiddle_2(context)) {
			return new DBHelperRiddle2(context, dbVersion);
		} else if (AppConfig.isGuessTheBrand_2(context)) {
			return new DBHelperGtb2(context, dbVersion);
		} else if (AppConfig.is4Pics1Song_1(context)) {
			return new DBHelper4Pics1Song1(context, dbVersion);
		} else if (AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isFootballLogoQuiz_3(context)) {
			return new DBHelperLogoQzCar2(context, dbVersion);
		} else if (AppConfig.isShadowQuiz_1(context) 
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isMovieQuiz_1(context)
				) {
			return new DBHelperShdwQz1(context, dbVersion);
		} else if (AppConfig.isGuessTheBrand_4(context)) {
			return new DBHelperGtb4(context, dbVersion);
		} else {
			return new DBHelper(context, dbVersion);
		}
	}
	
	/**
	 * Handle setup configuration done in strings.xml for the db version.
	 */
	public static int getDbVersion(final Context context) {
		// Integer.valueOf throws NumberFormatException for a non-numeric string. Zero or negative
		// values are rejected because SQLiteOpenHelper needs a version of at least 1.
		DB_VERSION = Integer.valueOf(context.getString(R.string.project_db_version));
		if (DB_VERSION <= 0) {
			throw new IllegalStateException("Error: ProjectDbVersion is " 
					+ DB_VERSION + ". You must have not set it in strings.xml.");
		}
		return DB_VERSION;
	}
	
	/**
	 * Protected, so instances come from getInstance or a subclass.
	 */
	protected DBHelper(Context context, int dbVersion) {
		super(context, DB_NAME, null, dbVersion);
		if (context == null) {
			throw new IllegalArgumentException("context passed in can NOT be NULL.");
		}
		mContext = context;
	}
	
	/**
	 * Call when creating the app at the 1st time, NOT in onUpgrade method.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// specialInit runs only here and never in onUpgrade. Because onUpgrade never drops
		// game_play, its coin row survives upgrades.
		createTables(db);
		specialInit(db);
	}
	
	/**
	 * An SQLException is only logged, and the remaining statements are skipped. Import failures
	 * are rethrown as IllegalStateException, which is not an SQLException, so they still escape.
	 */
	private void createTables(SQLiteDatabase db) {
		try {
			// Create version table
			db.execSQL(CREATE_TABLE_VERSION);
			// Create pictures table if 4 pics 1 word game type
			if (ProjectConstants.hmIs4PicsGame(mContext)) {
				// The same 4-pics check also gates the pictures drop in onUpgrade and the pictures
				// import.
				db.execSQL(CREATE_TABLE_PICTURES);
			}
			// Create words table
			db.execSQL(getCreateTblWordDDL());
			// create game play table
			db.execSQL(CREATE_TABLE_GAME_DATA);
			// Create backup words table
			db.execSQL(getCreateBackupWordDDL());
			// Import local data
			importData(db);
		} catch (SQLException se) {
			ALog.e(TAG, se.getLocalizedMessage());
		}
	}
	
	/**
	 * Any failure of the insert, such as row 1 already existing, is logged and ignored.
	 */
	private void specialInit(SQLiteDatabase db) {
		try {
			// init game play 
			db.execSQL(INIT_GAME_DATA);
		} catch (SQLException se) {
			ALog.e(TAG, se.getLocalizedMessage());
		}
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// An equal or lower version does nothing here.
		if (newVersion > oldVersion) {
			
			if (ALog.Debugable) { ALog.d(TAG, "start upgrading database"); }
			// save and restore words' play status
			// backup
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_BACKUP_WORDS_DATA);
			db.execSQL(getCreateBackupWordDDL());
			
			try {
				// The copy runs before anything is dropped. SQLiteOpenHelper runs onUpgrade in a
				// transaction, so if the copy fails the exception rolls back the whole upgrade.
				db.execSQL(getBackupWordDML());
			} catch (SQLiteException ste) {
				throw ste;
			}
			
			// remove old
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_VERSION);
			if (ProjectConstants.hmIs4PicsGame(mContext)) 
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_PICTURES);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORDS);
			// create the latest version db
			createTables(db);
			// restore word play status
			restoreWordsPlayData(db);
		}
	}
	
	private void importData(SQLiteDatabase db) {
		AssetManager assetManager = mContext.getAssets();
		InputStream is = null;
		try {
			String picPath = PICTURES_DATA_FILE_PATH;
			String wordPath = WORDS_DATA_FILE_PATH;
			
			// Built from three parts. The check runs even when encryption is off, and a part
			// containing "nocode" stops the import.
			final String passCode = MiscUtil.getEncode1(
					1) + Constants.getEncode2(
							2) + InitTask.getEncode3(3);
			if (passCode.contains("nocode")) {
				throw new IllegalStateException(
						"The passcode for decrypt sql file is not correct! It's " + passCode);
			}
			StringEncrypter se = null;
			if (ProjectConstants.hmIsSqlEnced(mContext)) {
				se = new StringEncrypter(passCode);
				picPath = ENC_PICTURES_DATA_FILE_PATH;
				wordPath = ENC_WORDS_DATA_FILE_PATH;
			}
			
			// Success is marked only after every line has run, so one bad statement rolls back the
			// whole import.
			db.beginTransaction();
			if (ALog.Debugable) { ALog.d(TAG, "Start importing data to database"); }
			
			// import prefix
			String line = null;
			if (ProjectConstants.hmIs4PicsGame(mContext)) {
				is = assetManager.open(picPath);
				BufferedReader bfr = new BufferedReader(new InputStreamReader(
						is));
				while ((line = bfr.readLine()) != null) {
					// Blank lines are skipped. Each remaining line is decrypted on its own, so
					// every encrypted line must hold one statement.
					if (!line.trim().equals("")) {
						if (ProjectConstants.hmIsSqlEnced(mContext))
							line = se.decrypt(line);						
						// The comparison is on the untrimmed line: "commit;" matches, but "
						// COMMIT;" with a leading space goes on to execSQL.
						if (line.equalsIgnoreCase(OBMIT_LINE_1)
								|| line.equalsIgnoreCase(OBMIT_LINE_2)
								|| line.equalsIgnoreCase(OBMIT_LINE_3)) {
							ALog.w(TAG, "The sql line is - " + line);
							throw new IllegalStateException(
									"Error SQL line in " + picPath);
						}
						db.execSQL(line);
					}
				}
				// The stream is closed here because `is` is reassigned to the words stream next,
				// and only that one reaches the finally block.
				is.close();
			}		
			
			is = assetManager.open(wordPath);
			BufferedReader bfr = new BufferedReader(new InputStreamReader(
					is));
			
			while ((line = bfr.readLine()) != null) {
				if (!line.trim().equals("")) {
					if (ProjectConstants.hmIsSqlEnced(mContext))
						line = se.decrypt(line);
					if (line.equalsIgnoreCase(OBMIT_LINE_1)
							|| line.equalsIgnoreCase(OBMIT_LINE_2)
							|| line.equalsIgnoreCase(OBMIT_LINE_3)) {
						ALog.w(TAG, "The sql line is - " + line);
						throw new IllegalStateException(
								"Error SQL line in " + wordPath);
					}
					db.execSQL(line);
				}
			}
			
			if (ALog.Debugable) { ALog.d(TAG, "Finish importing data to database"); }
			db.setTransactionSuccessful();
		} catch (Exception e) {
			ALog.e(TAG, e.getLocalizedMessage());
			e.printStackTrace();
			throw new IllegalStateException(e);
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			// Runs on every path; without setTransactionSuccessful it rolls back.
			db.endTransaction();
		}
	}
	
	/**
	 * Make sure db had been created
	 */
	public boolean verifyIfDataImported() {
		boolean ret = false;
		
		// Opening the database triggers onCreate or onUpgrade if needed. A missing version table
		// makes rawQuery throw, since nothing here catches it.
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = null;
		try {
			// check VERSION record
			c = db.rawQuery("SELECT number FROM " + TABLE_VERSION, null);
			if (c != null) {
				if (c.getCount() > 0) {
					// True only if the version table has at least one row; that row comes from the
					// imported data, not from createTables.
					ret = true;
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return ret;
	}
	
	/**
	 * The SELECT order differs from the backup table's: guessing is index 7 and hint1_use index 8,
	 * matching the getInt calls below.
	 */
	protected void restoreWordsPlayData(SQLiteDatabase db) {
		String sql = "select word_id, guess, score, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, hint1_use from " 
				+ TABLE_BACKUP_WORDS_DATA;
		Cursor c = db.rawQuery(sql,null);
		int count = c.getCount();
		try {
			if (c != null) {
				if (count > 0) {
					c.moveToFirst();
					while (!c.isAfterLast()) {
						int nId = c.getInt(0);
						int guess = c.getInt(1);
						int score = c.getInt(2);
						String candLett = c.getString(3);
						String lettStates = c.getString(4);
						String cLettPos = c.getString(5);
						String inputPos = c.getString(6);
						int guessing = c.getInt(7);
						int hint1_use = c.getInt(8);
						// One UPDATE per backed-up word, matched on _id. If a word id is no longer
						// in the new words table, the update changes nothing and that progress is
						// dropped. New words keep their imported values.
						sql = "update "
								+ TABLE_WORDS
								+ " set guess=?, guessing=?, score=?, cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=? , hint1_use=?"
								+ " where _id=?";
						// The bind order follows the placeholders, with nId last for the WHERE
						// clause.
						db.execSQL(sql, new Object[] { guess, guessing, score, candLett, lettStates, cLettPos,
								inputPos, hint1_use, nId });
						c.moveToNext();
					}
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
	
	/**
	 * Subclasses override these three getters. The backup DDL and DML must agree on column order,
	 * because the copy INSERT is positional.
	 */
	protected String getCreateTblWordDDL() {
		return CREATE_TABLE_WORDS;
	}
	
	protected String getCreateBackupWordDDL() {
		return CREATE_TABLE_BACKUP_WORDS_DATA;
	}
	
	protected String getBackupWordDML() {
		return BACKUP_WORDS_PLAY_STATUS;
	}
	
}
