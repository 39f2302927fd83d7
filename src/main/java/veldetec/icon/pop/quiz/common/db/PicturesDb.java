/*
 * Runs one query per name, all within a single open of the database that the finally block always
 * closes. Duplicate names give duplicate entries, and the list's capacity is sized for every name
 * matching.
 */
package veldetec.icon.pop.quiz.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimetra.database.BaseDb;

import veldetec.icon.pop.quiz.common.db.base.DBHelper;
import veldetec.icon.pop.quiz.common.pojo.Picture;

import java.util.ArrayList;

/**
 * The pictures table of the 4-pics games.
 */
public class PicturesDb extends BaseDb {
	
	public PicturesDb(Context context) {
		super(context);
	}
	
	@Override
	protected SQLiteOpenHelper getSQLiteOpenHelper(Context context) {
		return DBHelper.getInstance(context, DBHelper.getDbVersion(context));
	}
	
	/**
	 * Pictures in the order of the names; a name with no row is left out.
	 */
	public ArrayList<Picture> getPicturesByNames(ArrayList<String> picNames) {
		ArrayList<Picture> pics = new ArrayList<Picture>(picNames.size());
		openDb();
		try {
			for (String name : picNames) {
				// The name is a bound parameter; if pic_name has several rows, only the first is
				// used.
				Cursor c = mDb.rawQuery("select pic_name, author, from_site from " + DBHelper.TABLE_PICTURES
						+ " where pic_name=?", new String[]{name});
				if (c.moveToFirst()) {
					Picture pic = new Picture();
					pic.mPicName = c.getString(0);
					pic.mAuthor = c.getString(1);
					pic.mFromSite = c.getString(2);
					pics.add(pic);
				}
				c.close();
			}
		} finally {
			closeDb();
		}
		return pics;
	}
}
