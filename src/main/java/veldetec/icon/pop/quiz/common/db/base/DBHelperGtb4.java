/*
 * Adds nothing to DBHelper; the protected constructor passes the version through.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.content.Context;

public class DBHelperGtb4 extends DBHelper {
	
	protected DBHelperGtb4(Context context, int dbVersion) {
		super(context, dbVersion);
	}
}
