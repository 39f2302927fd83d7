/*
 * Adds nothing to DBHelper; the protected constructor only passes the version.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.content.Context;

public class DBHelperRiddle1 extends DBHelper {
	
	protected DBHelperRiddle1(Context context, int dbVersion) {
		super(context, dbVersion);
	}
}
