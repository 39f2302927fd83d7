/*
 * Answers whether a SKU is owned by asking BillingService, through one shared instance.
 */
package veldetec.icon.pop.quiz.common.iap;

import android.content.Context;

import com.android.vending.billing.BillingService;

import logo.quiz.veldetec.guess.the.brand.a4pics1song.iap.IapDataWrapper;

/**
 * The purchases the user is entitled to, as the store's billing service reports them.
 */
public class AmazonIapData {
	public static final String IAP_REMOVE_AD = IapDataWrapper.IAP_REMOVE_AD;

	private static AmazonIapData instance = null;

	/**
	 * The context is not used. The first call creates the instance, and later calls return that
	 * same one.
	 */
	public static AmazonIapData getInstance(Context context) {
		if (instance == null) {
			instance = new AmazonIapData();
		}
		return instance;
	}

	public boolean isEntitleSku(String sku) {
		// No state is held here, so every call asks BillingService.isOwned afresh.
		return BillingService.isOwned(sku);
	}
}
