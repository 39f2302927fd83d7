/*
 * Checks that WordsDb handles nested opens: queryNextWordToGuess opens the database again inside
 * an outer openDb, and the same connection must stay open until the outer closeDb, which closes it
 * and clears mDb.
 */
package com.mimetra.database;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import veldetec.icon.pop.quiz.common.db.WordsDb;
import veldetec.icon.pop.quiz.common.pojo.Word;

@RunWith(RobolectricTestRunner.class)
public class BaseDbTest {
	
	@Test
	public void nestedOpenKeepsTheOuterDatabaseOpen() {
		WordsDb words = WordsDb.getInstance(RuntimeEnvironment.getApplication());
		words.openDb();
		SQLiteDatabase outer = words.mDb;
		// opens again inside, and once more in queryWordById
		Word next = words.queryNextWordToGuess(106, 1, false);
		assertEquals(1, next.mId);
		assertSame(outer, words.mDb);
		assertTrue(outer.isOpen());
		
		// Only this outermost close ends the connection; the inner opens must not close it.
		words.closeDb();
		assertNull(words.mDb);
		assertFalse(outer.isOpen());
	}
}
