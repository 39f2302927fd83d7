/*
 * Extends three of DBHelper's SQL strings and one restore step. The word table gets both new
 * columns, but the backup table and its copy query get only hint2_use, so hint2 itself comes from
 * the new data. The restore runs the base step first, then copies hint2_use back for every word
 * whose _id has a backup row.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * GuessTheBrand 2 words add a second hint (hint2) and whether it was shown (hint2_use), which is
 * play state and is kept over an upgrade.
 */
public class DBHelperGtb2 extends DBHelper {
	
	protected DBHelperGtb2(Context context, int dbVersion) {
		super(context, dbVersion);
	}
	
	@Override
	protected String getCreateTblWordDDL() {
		return withColumns(super.getCreateTblWordDDL(), ", hint2 TEXT, hint2_use INTEGER");
	}
	
	@Override
	protected String getCreateBackupWordDDL() {
		return withColumns(super.getCreateBackupWordDDL(), ", hint2_use INTEGER");
	}
	
	@Override
	protected String getBackupWordDML() {
		// Inserts before every " from " in the base query, e.g. "select a from t" becomes "select
		// a, hint2_use from t".
		return super.getBackupWordDML().replace(" from ", ", hint2_use from ");
	}
	
	@Override
	protected void restoreWordsPlayData(SQLiteDatabase db) {
		super.restoreWordsPlayData(db);
		db.execSQL("update " + TABLE_WORDS + " set hint2_use=(select hint2_use from " + TABLE_BACKUP_WORDS_DATA
				+ " where word_id=" + TABLE_WORDS + "._id) where _id in (select word_id from " + TABLE_BACKUP_WORDS_DATA + ")");
	}
	
	/** Adds columns before the closing bracket of a CREATE TABLE statement. */
	private static String withColumns(String ddl, String columns) {
		// Cuts at the last ')' and closes again with ");", so "CREATE TABLE t (a INT);" with ", b
		// TEXT" gives "CREATE TABLE t (a INT, b TEXT);".
		return ddl.substring(0, ddl.lastIndexOf(')')) + columns + ");";
	}
}
