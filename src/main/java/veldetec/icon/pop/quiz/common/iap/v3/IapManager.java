/*
 * Runs a store purchase through BillingService and credits the bought coins to the activity's game
 * processor. It then tells the one registered listener, so the screen can redraw its totals.
 */
package veldetec.icon.pop.quiz.common.iap.v3;

import com.android.vending.billing.BillingService;
import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.BaseActivity;

import logo.quiz.veldetec.guess.the.brand.a4pics1song.iap.IapDataWrapper;

/**
 * Buys from the store's billing service. Coins are added only for a paid purchase: a coin pack
 * grants its coins once it is consumed, and remove-ad, which stays owned, grants
 * IAP_REMOVE_AD_COINS.
 */
public class IapManager {
	static final String TAG = "IapManager";

	public interface ConsumeSuccessfulListener {
		void updateAfterConsumeOk();
	}

	private final BaseActivity mAct;
	private final IapDataWrapper mIdw = new IapDataWrapper();
	/**
	 * Only one listener is kept. A later registerConsumeOkListener call replaces it, and null
	 * leaves nobody to tell.
	 */
	private ConsumeSuccessfulListener mConsumeOkListener;

	public IapManager(BaseActivity act) {
		mAct = act;
	}

	public void registerConsumeOkListener(ConsumeSuccessfulListener listener) {
		mConsumeOkListener = listener;
	}

	/** Returns false when the store answers the purchase unpaid; nothing is granted then. */
	public boolean purchase(String sku) {
		if (BillingService.purchase(sku) != BillingService.Result.PAID) {
			ALog.i(TAG, "purchase(), not paid: " + sku);
			return false;
		}
		// Remove-ad takes this branch and skips consume, which is why it stays owned.
		if (sku.equals(mIdw.getIapRemoveAdTag())) {
			mAct.mGameProc.addBuyCoins(IapDataWrapper.IAP_REMOVE_AD_COINS);
		} else if (BillingService.consume(sku)) {
			mAct.mGameProc.addBuyCoins(mIdw.getIapMan().get(sku));
		}
		// Runs after every paid purchase, so the listener redraws after the coins have been added.
		if (mConsumeOkListener != null) {
			mConsumeOkListener.updateAfterConsumeOk();
		}
		return true;
	}
}
