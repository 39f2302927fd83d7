/*
 * Adds nothing to WordsDb; the protected constructor limits who creates it.
 */
package veldetec.icon.pop.quiz.common.db;

import android.content.Context;

public class WordsDbLogoQzCar2 extends WordsDb {
	
	protected WordsDbLogoQzCar2(Context context) {
		super(context);
	}
}
