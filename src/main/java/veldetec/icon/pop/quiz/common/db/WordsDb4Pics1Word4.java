/*
 * Adds nothing to WordsDb; creation is limited by the protected constructor.
 */
package veldetec.icon.pop.quiz.common.db;

import android.content.Context;

public class WordsDb4Pics1Word4 extends WordsDb {
	
	protected WordsDb4Pics1Word4(Context context) {
		super(context);
	}
}
