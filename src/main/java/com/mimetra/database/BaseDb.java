/*
 * Creates one SQLiteOpenHelper per instance on first use and counts nested openDb calls. Only the
 * closeDb that ends the outermost call closes the helper. getFirstRowAsInt reads a single integer
 * with whatever database the caller passes in.
 */
package com.mimetra.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the table access classes. openDb/closeDb calls nest: only the outermost pair opens
 * and closes the database, so a method may call another one while its own database is open.
 */
public abstract class BaseDb {
	
	protected Context mContext;
	
	protected SQLiteDatabase mDb;
	
	private SQLiteOpenHelper mHelper;
	
	/**
	 * Number of openDb calls not yet matched by closeDb; mDb is set only while this is above zero.
	 */
	private int mOpenCount = 0;
	
	public BaseDb(Context context) {
		mContext = context;
	}
	
	protected abstract SQLiteOpenHelper getSQLiteOpenHelper(Context context);
	
	protected synchronized void openDb() {
		if (mOpenCount == 0) {
			if (mHelper == null) {
				mHelper = getSQLiteOpenHelper(mContext);
			}
			mDb = mHelper.getWritableDatabase();
		}
		mOpenCount++;
	}
	
	protected synchronized void closeDb() {
		// A closeDb with the count already at zero does nothing, so the count never goes negative.
		if (mOpenCount > 0 && --mOpenCount == 0) {
			mHelper.close();
			mDb = null;
		}
	}
	
	/**
	 * Returns the first column of the first row, or null when there is no row or the value is NULL.
	 */
	protected Integer getFirstRowAsInt(String sql, SQLiteDatabase db) {
		Cursor c = db.rawQuery(sql, null);
		try {
			if (c.moveToFirst() && !c.isNull(0)) {
				return c.getInt(0);
			}
			return null;
		} finally {
			c.close();
		}
	}
}
