/*
 * Adds nothing to WordsDb; the protected constructor limits creation.
 */
package veldetec.icon.pop.quiz.common.db;

import android.content.Context;

public class WordsDbGtb1 extends WordsDb {
	
	protected WordsDbGtb1(Context context) {
		super(context);
	}
}
