/*
 * Adds nothing to DBHelper; the protected constructor passes the version through.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.content.Context;

public class DBHelperRiddle2 extends DBHelper {
	
	protected DBHelperRiddle2(Context context, int dbVersion) {
		super(context, dbVersion);
	}
}
