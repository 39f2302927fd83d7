/*
 * Adds nothing to DBHelper; its protected constructor passes the context and version straight
 * through.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.content.Context;

public class DBHelperShdwQz1 extends DBHelper {
	
	protected DBHelperShdwQz1(Context context, int dbVersion) {
		super(context, dbVersion);
	}
}
