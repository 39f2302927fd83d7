/*
 * Adds nothing to WordsDb; the protected constructor limits who creates it.
 */
package veldetec.icon.pop.quiz.common.db;

import android.content.Context;

public class WordsDbShdwQz1 extends WordsDb {
	
	protected WordsDbShdwQz1(Context context) {
		super(context);
	}
}
