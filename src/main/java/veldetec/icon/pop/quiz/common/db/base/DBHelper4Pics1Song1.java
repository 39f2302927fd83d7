/*
 * Adds nothing to DBHelper; the protected constructor passes the version through.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.content.Context;

public class DBHelper4Pics1Song1 extends DBHelper {
	
	protected DBHelper4Pics1Song1(Context context, int dbVersion) {
		super(context, dbVersion);
	}
}
