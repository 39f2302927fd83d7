/*
 * Each change reads the row with getGameData, computes the new totals and writes both columns back
 * with setCoins. Every step opens and closes the database on its own, so a read and its write are
 * separate operations. A missing row leaves the new GameData unfilled, and an update then changes
 * nothing.
 */
package veldetec.icon.pop.quiz.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimetra.database.BaseDb;
import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.db.base.DBHelper;
import veldetec.icon.pop.quiz.common.pojo.GameData;

/**
 * The coins kept in the single game_play row (_id 1): award coins and bought coins.
 */
public class GameDataDb extends BaseDb {
	static final String TAG = "GameDataDb";
	
	public GameDataDb(Context context) {
		super(context);
	}
	
	@Override
	protected SQLiteOpenHelper getSQLiteOpenHelper(Context context) {
		return DBHelper.getInstance(context, DBHelper.getDbVersion(context));
	}
	
	public GameData getGameData() {
		GameData gd = new GameData();
		openDb();
		try {
			Cursor c = mDb.rawQuery("select award_coins, buy_coins from " + DBHelper.TABLE_GAME_DATA + " where _id=1", null);
			if (c.moveToFirst()) {
				gd.mAwardedCoins = c.getInt(0);
				gd.mBuyCoins = c.getInt(1);
			}
			c.close();
		} finally {
			closeDb();
		}
		return gd;
	}
	
	private void setCoins(int awardCoins, int buyCoins) {
		if (ALog.Debugable) ALog.d(TAG, "setCoins(), award=" + awardCoins + ", buy=" + buyCoins);
		openDb();
		try {
			// The numbers go in as bound arguments; only the table name is concatenated.
			mDb.execSQL("update " + DBHelper.TABLE_GAME_DATA + " set award_coins=?, buy_coins=? where _id=1",
					new Object[]{awardCoins, buyCoins});
		} finally {
			closeDb();
		}
	}
	
	public void addAwardCoins(int coins) {
		GameData gd = getGameData();
		setCoins(gd.mAwardedCoins + coins, gd.mBuyCoins);
	}
	
	/**
	 * Returns the coins available after adding.
	 */
	public int addBuyCoins(int coins) {
		GameData gd = getGameData();
		setCoins(gd.mAwardedCoins, gd.mBuyCoins + coins);
		// Computed from the earlier read plus coins, not read again: with 10 available, adding 5
		// returns 15.
		return gd.getAvailableCoins() + coins;
	}
	
	public void reduceBuyCoins(int coins) {
		GameData gd = getGameData();
		setCoins(gd.mAwardedCoins, gd.mBuyCoins - coins);
	}
	
	/**
	 * Spends award coins first and takes the rest from bought coins.
	 */
	public void reduceCoins(int coins) {
		GameData gd = getGameData();
		// Example: with 7 award and 20 bought coins, spending 10 takes 7 award and 3 bought,
		// leaving 0 and 17.
		int fromAward = Math.min(coins, gd.mAwardedCoins);
		setCoins(gd.mAwardedCoins - fromAward, gd.mBuyCoins - (coins - fromAward));
	}
	
	public void clearAwardCoins() {
		GameData gd = getGameData();
		setCoins(0, gd.mBuyCoins);
	}
}
