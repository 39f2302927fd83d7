/*
 * Adds nothing to WordsDb; the protected constructor limits creation.
 */
package veldetec.icon.pop.quiz.common.db;

import android.content.Context;

public class WordsDbRiddle2 extends WordsDb {
	
	protected WordsDbRiddle2(Context context) {
		super(context);
	}
}
