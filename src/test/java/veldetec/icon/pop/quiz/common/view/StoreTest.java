/*
 * Checks the coin store dialog. It opens from the quiz's coin button for a result and leads on to
 * free coins. An unpaid purchase grants nothing. A paid coin pack grants its coins once, and a
 * paid remove-ad grants coins, hides its button and is recorded as owned. Purchases go through
 * BillingService, whose static paid and owned sets the tests set and clear.
 */
package veldetec.icon.pop.quiz.common.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import logo.quiz.veldetec.guess.the.brand.a4pics1song.WordQuizActivity;
import logo.quiz.veldetec.guess.the.brand.a4pics1song.iap.IapDataWrapper;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.iap.AmazonIapData;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@After
	public void giveBackRemoveAd() {
		BillingService.consume(AmazonIapData.IAP_REMOVE_AD);
	}

	@Test
	public void storeOpensFromTheQuizAndFreeCoinsFromTheStore() {
		WordQuizActivity quiz = Robolectric.buildActivity(WordQuizActivity.class,
				new Intent().putExtra("_id", 1)).setup().get();
		quiz.findViewById(R.id.btn_coins_view).performClick();
		ShadowActivity.IntentForResult store = shadowOf(quiz).getNextStartedActivityForResult();
		assertEquals(StoreWordActivityDialog.class.getName(), store.intent.getComponent().getClassName());
		// The quiz starts the store with request code 1.
		assertEquals(1, store.requestCode);

		// Built with the same Intent the quiz sent, so its extras reach the store.
		StoreWordActivityDialog dialog = Robolectric.buildActivity(StoreWordActivityDialog.class, store.intent).setup().get();
		dialog.findViewById(R.id.btn_free_coins).performClick();
		assertEquals(FreeCoinsActivityDialog.class.getName(),
				shadowOf(dialog).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void buyingAnswersUnpaidAndGrantsNothing() {
		StoreWordActivityDialog store = Robolectric.buildActivity(StoreWordActivityDialog.class).setup().get();
		String before = coinsText(store);
		// Without setPaid, the purchase answers UNPAID. The 20 pack shows an alert dialog, and
		// neither the label nor the stored coins change.
		store.findViewById(R.id.btn_buy_coins_20).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		store.findViewById(R.id.btn_remove_ad).performClick();

		assertEquals(before, coinsText(store));
		assertEquals(before, String.valueOf(store.mGameProc.getGameData().getAvailableCoins()));
		assertEquals(View.VISIBLE, store.findViewById(R.id.btn_remove_ad).getVisibility());
		assertFalse(AmazonIapData.getInstance(store).isEntitleSku(AmazonIapData.IAP_REMOVE_AD));
	}

	@Test
	public void aPaidPackGrantsItsCoinsOnceAndRemoveAdHidesItsButton() {
		StoreWordActivityDialog store = Robolectric.buildActivity(StoreWordActivityDialog.class).setup().get();
		int before = Integer.parseInt(coinsText(store));

		BillingService.setPaid(IapDataWrapper.IAP_HINTS_5_dollar);
		// setPaid covers one purchase only, so the second click is UNPAID and the 1100 is granted
		// once.
		store.findViewById(R.id.btn_buy_coins_5).performClick();
		store.findViewById(R.id.btn_buy_coins_5).performClick();
		assertEquals(String.valueOf(before + 1100), coinsText(store));

		BillingService.setPaid(IapDataWrapper.IAP_REMOVE_AD);
		store.findViewById(R.id.btn_remove_ad).performClick();
		// Remove-ad also grants IAP_REMOVE_AD_COINS, hides its button and stays owned until
		// giveBackRemoveAd consumes it.
		assertEquals(String.valueOf(before + 1100 + IapDataWrapper.IAP_REMOVE_AD_COINS), coinsText(store));
		assertEquals(View.GONE, store.findViewById(R.id.btn_remove_ad).getVisibility());
		assertTrue(AmazonIapData.getInstance(store).isEntitleSku(AmazonIapData.IAP_REMOVE_AD));
	}

	private static String coinsText(StoreWordActivityDialog store) {
		return ((TextView) store.findViewById(R.id.store_coins_text)).getText().toString();
	}
}
