/*
 * Adds nothing to WordsDb; the protected constructor limits who can create it.
 */
package veldetec.icon.pop.quiz.common.db;

import android.content.Context;

public class WordsDb4Pics1Song1 extends WordsDb {
	
	protected WordsDb4Pics1Song1(Context context) {
		super(context);
	}
}
