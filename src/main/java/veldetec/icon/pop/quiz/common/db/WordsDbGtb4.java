/*
 * Adds nothing to WordsDb; the protected constructor limits creation.
 */
package veldetec.icon.pop.quiz.common.db;

import android.content.Context;

public class WordsDbGtb4 extends WordsDb {
	
	protected WordsDbGtb4(Context context) {
		super(context);
	}
}
