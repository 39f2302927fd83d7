/*
 * Adds nothing to DBHelper; the protected constructor only passes on the version.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.content.Context;

public class DBHelper4Pics1Word4 extends DBHelper {
	
	protected DBHelper4Pics1Word4(Context context, int dbVersion) {
		super(context, dbVersion);
	}
}
