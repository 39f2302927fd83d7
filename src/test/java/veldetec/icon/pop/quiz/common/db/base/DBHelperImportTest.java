/*
 * Checks that the data import runs as one unit. A helper at version 1 builds a words table without
 * the hint2 columns, so a data line fails and getWritableDatabase throws. The file is then left
 * with none of the app's tables.
 */
package veldetec.icon.pop.quiz.common.db.base;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperImportTest {
	
	@Test
	public void aFailingSqlLineAbortsTheWholeImport() {
		Application app = RuntimeEnvironment.getApplication();
		// Deleting the file first makes the helper create the database anew, so the import runs.
		app.deleteDatabase(DBHelper.DB_NAME);
		// The base words table has no hint2 columns, so the data lines fail against it.
		DBHelper plain = new DBHelper(app, 1);
		try {
			plain.getWritableDatabase();
			fail("import should have failed");
		} catch (IllegalStateException expected) {
		} finally {
			plain.close();
		}
		
		// Opened read-only straight from the file, bypassing DBHelper, so no helper code can
		// rebuild anything before the count.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DBHelper.DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select count(*) from sqlite_master where type='table' and name in ('words', 'version', 'game_play')", null);
		c.moveToFirst();
		// A count of zero means the tables created before the failing line were rolled back as
		// well.
		assertEquals(0, c.getInt(0));
		c.close();
		db.close();
	}
}
