/*
 * Adds nothing to DBHelper; the protected constructor passes the version on.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.content.Context;

public class DBHelperGtb1 extends DBHelper {
	
	protected DBHelperGtb1(Context context, int dbVersion) {
		super(context, dbVersion);
	}
}
