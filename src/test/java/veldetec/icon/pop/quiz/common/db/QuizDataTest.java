/*
 * Checks the quiz data that a new GameProcessor over the test application reads from its database.
 * It covers the imported words of a stage, how coins are awarded and spent, and the stage list
 * with its categories, progress and unlock thresholds. It also checks that reopening the database
 * at a higher version keeps guessed words and shown hints.
 */
package veldetec.icon.pop.quiz.common.db;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.db.base.DBHelper;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.pojo.Word;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuizDataTest {
	
	private Application app;
	private GameProcessor gp;
	
	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		gp = new GameProcessor(app);
	}
	
	@Test
	public void startImportsTheQuizData() {
		// Stage 2 holds six enabled words, and the first is BRAZIL in Country, not yet guessed.
		// The balance starts at COINS_DEFAULT.
		ArrayList<Word> words = gp.mWordDb.queryAllEnableWordsByStage(2);
		assertEquals(6, words.size());
		Word w = words.get(0);
		assertEquals("BRAZIL", w.mWord);
		assertEquals("Country", w.mCategory);
		assertNotNull(w.mHint1);
		assertNotNull(w.mHint2);
		assertFalse(w.mGuess);
		assertEquals(GameProcessor.COINS_DEFAULT, gp.getGameData().getAvailableCoins());
	}
	
	@Test
	public void coinsAreAwardedAndSpent() {
		gp.unlockWordQuiz(gp.getWordById(1));
		GameData gd = gp.getGameData();
		assertEquals(160 + GameProcessor.AWARD_UNLOCK_WORD_COUNT, gd.getAvailableCoins());
		assertEquals(1, gd.mUnlockWordsCount);
		assertTrue(gp.getWordById(1).mGuess);
		
		// Worked numbers: 160 plus the award plus 100 bought gives 275, so the award is 15. A
		// remove then costs 40, giving 235.
		assertEquals(275, gp.addBuyCoins(100));
		gp.consumeRemoveCoins();
		assertEquals(235, gp.getGameData().getAvailableCoins());
		// award coins go first, the rest comes from bought coins
		gp.mGdDb.reduceCoins(150);
		// Of 235, 135 are awarded (160 + 15 − 40) and 100 are bought. Reducing by 150 empties the
		// awarded part and takes 15 from the bought part, leaving 85.
		gd = gp.getGameData();
		assertEquals(0, gd.mAwardedCoins);
		assertEquals(85, gd.mBuyCoins);
	}
	
	@Test
	public void stagesCarryCategoryProgressAndLock() {
		// Word 7 counts as one guessed word in stage 2 (index 1), and the all-guessed total on
		// stage index 0 reads 1.
		gp.unlockWordQuiz(gp.getWordById(7));
		ArrayList<Stage> stages = gp.getStages();
		assertEquals(21, stages.size());
		Stage s2 = stages.get(1);
		assertEquals(2, s2.mStage);
		assertEquals("Country", s2.mCategory);
		assertEquals(6, s2.mLogos);
		assertEquals(1, s2.mGuessedLogos);
		assertEquals(1, stages.get(0).mAllGuessedLogos);
		// There are 21 stages. With one word guessed, the 19th is open and the 20th is locked.
		assertFalse(stages.get(18).isLocked());
		assertTrue(stages.get(19).isLocked());
		
		// stage 20 opens at 100 guessed words, stage 21 needs 110
		for (int id = 1; id < 100; id++) {
			// Ids 1 to 99 include the already guessed word 7, yet stage 20 stays locked until id
			// 100. A second unlock of the same word therefore adds nothing to the guessed count.
			gp.unlockWordQuiz(gp.getWordById(id));
		}
		assertTrue(gp.getStages().get(19).isLocked());
		gp.unlockWordQuiz(gp.getWordById(100));
		stages = gp.getStages();
		assertFalse(stages.get(19).isLocked());
		assertTrue(stages.get(20).isLocked());
	}
	
	@Test
	public void upgradeKeepsPlayState() {
		gp.unlockWordQuiz(gp.getWordById(3));
		gp.mWordDb.markWordHint1Showed(4, true);
		gp.mWordDb.markWordHint2Showed(4, true);
		
		// Opening the helper at the current version plus one runs its upgrade on the database that
		// setUp's GameProcessor already filled. The raw queries then read the upgraded tables
		// directly.
		DBHelper newer = DBHelper.getInstance(app, DBHelper.getDbVersion(app) + 1);
		SQLiteDatabase db = newer.getWritableDatabase();
		try {
			// Rows come back in _id order. Word 3 stays guessed, word 4 keeps both hint flags and
			// its hint2 text, and word 5 shows no hint used.
			Cursor c = db.rawQuery("select guess, hint1_use, hint2_use, hint2 from words where _id in (3, 4, 5) order by _id", null);
			c.moveToFirst();
			assertEquals(1, c.getInt(0));
			c.moveToNext();
			assertEquals(0, c.getInt(0));
			assertEquals(1, c.getInt(1));
			assertEquals(1, c.getInt(2));
			assertNotNull(c.getString(3));
			c.moveToNext();
			assertEquals(0, c.getInt(1) + c.getInt(2));
			c.close();
			// After the upgrade, words holds 115 rows and version holds exactly one.
			c = db.rawQuery("select (select count(*) from words), (select count(*) from version)", null);
			c.moveToFirst();
			assertEquals(115, c.getInt(0));
			assertEquals(1, c.getInt(1));
			c.close();
		} finally {
			// Closed in finally, so a failing assertion does not leave the newer helper open.
			newer.close();
		}
	}
}
