/*
 * Widens WordsDb's select to include hint2 and hint2_use and reads both onto each Word after the
 * base fields are filled.
 */
package veldetec.icon.pop.quiz.common.db;

import android.content.Context;
import android.database.Cursor;

import veldetec.icon.pop.quiz.common.pojo.Word;

/**
 * GuessTheBrand 2 words also carry a second hint and whether it was shown.
 */
public class WordsDbGtb2 extends WordsDb {
	
	protected WordsDbGtb2(Context context) {
		super(context);
	}
	
	@Override
	protected String helperCreateAllFieldsString() {
		return "select _id, use_word, hint, hint1_use, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, " +
				"stage, enable, category, guess, score, hint2, hint2_use from " + WordsDb.TABLE;
	}
	
	@Override
	protected Word createWord(Cursor c) {
		Word word = super.createWord(c);
		word.mHint2 = c.getString(c.getColumnIndexOrThrow("hint2"));
		// Stored as an integer; only 1 counts as shown, so a null column reads as 0 and gives
		// false.
		word.mHint2Use = (c.getInt(c.getColumnIndexOrThrow("hint2_use")) == 1);
		return word;
	}
}
