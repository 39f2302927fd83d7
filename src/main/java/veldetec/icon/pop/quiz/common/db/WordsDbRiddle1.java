/*
 * Adds nothing to WordsDb; creation goes through the protected constructor.
 */
package veldetec.icon.pop.quiz.common.db;

import android.content.Context;

public class WordsDbRiddle1 extends WordsDb {
	
	protected WordsDbRiddle1(Context context) {
		super(context);
	}
}
