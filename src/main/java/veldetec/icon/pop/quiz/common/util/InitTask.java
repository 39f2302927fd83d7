/*
 * Prepares the quiz database at start-up through the DBHelper singleton, and supplies a pass-code
 * piece that ignores its part argument.
 */
package veldetec.icon.pop.quiz.common.util;

import android.content.Context;

import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.db.base.DBHelper;

/**
 * Start-up work of the shared quiz code.
 */
public class InitTask {
	static final String TAG = "InitTask";
	
	/**
	 * Creates the database on the first start, importing the quiz data, and upgrades it when
	 * project_db_version has grown.
	 */
	public static void init(Context context) {
		// The version comes from DBHelper.getDbVersion, so getInstance sees the current version on
		// every start.
		DBHelper helper = DBHelper.getInstance(context, DBHelper.getDbVersion(context));
		// A failed import is only logged: init returns normally and start-up goes on.
		if (!helper.verifyIfDataImported()) {
			ALog.e(TAG, "init(), the quiz data has not been imported");
		}
	}
	
	/**
	 * A piece of the pass code for encrypted quiz data. This app's data is plain, so the piece
	 * is empty.
	 */
	public static String getEncode3(int part) {
		return "";
	}
}
