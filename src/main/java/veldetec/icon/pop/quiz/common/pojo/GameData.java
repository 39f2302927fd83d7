/*
 * Plain holder of the coin counts; spending uses their sum.
 */
package veldetec.icon.pop.quiz.common.pojo;

/**
 * The coins row of the game_play table, with the unlocked word count from the words table.
 */
public class GameData {
	
	public int mAwardedCoins;
	
	public int mBuyCoins;
	
	public int mUnlockWordsCount;
	
	public int getAvailableCoins() {
		// 40 awarded plus 100 bought gives 140 available.
		return mAwardedCoins + mBuyCoins;
	}
}
