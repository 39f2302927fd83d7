/*
 * Runs the store as an activity that looks like a dialog. onCreate labels five coin-pack buttons
 * and a remove-ad button, storing each SKU in its button's tag. A tap passes that tag to
 * IapManager.purchase, which credits coins and calls back updateAfterConsumeOk.
 * displayTitleGameStats then redraws the coin total and hides remove-ad once it is owned. Free
 * coins opens either FreeCoinsActivityDialog for a result or FreeCoinsDialog, and onResume redraws
 * when this screen comes back.
 */
package veldetec.icon.pop.quiz.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mimetra.util.DialogUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;
import veldetec.icon.pop.quiz.common.BaseActivity;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.iap.AmazonIapData;
import veldetec.icon.pop.quiz.common.iap.v3.IapManager;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SoundManager;

import logo.quiz.veldetec.guess.the.brand.a4pics1song.iap.IapDataWrapper;

/**
 * Dialog-styled store: the coin packs and remove-ad of IapDataWrapper, bought through IapManager,
 * and the way to free coins.
 */
public class StoreWordActivityDialog extends BaseActivity implements IapManager.ConsumeSuccessfulListener {
	/**
	 * Request code used when the free-coins screen is started as an activity.
	 */
	static final int SHOW_FREE_COINS = 1;

	/**
	 * Matched by index to the skus array built in onCreate, so both must keep the same length and
	 * order.
	 */
	private static final int[] PACK_BUTTON_IDS = {R.id.btn_buy_coins_1, R.id.btn_buy_coins_2,
			R.id.btn_buy_coins_5, R.id.btn_buy_coins_10, R.id.btn_buy_coins_20};

	private IapManager mIapMgr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The transparent window background leaves only the layout's own panel visible.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(ProjectConstants.getStoreDialogLayout(this));

		mIapMgr = new IapManager(this);
		// This activity is the listener, so each paid purchase ends in a redraw.
		mIapMgr.registerConsumeOkListener(this);

		IapDataWrapper idw = new IapDataWrapper();
		String[] skus = {idw.getIapL1Tag(), idw.getIapL2Tag(), idw.getIapL5Tag(), idw.getIapL10Tag(), idw.getIapL20Tag()};
		for (int i = 0; i < skus.length; i++) {
			Button btn = (Button) findViewById(PACK_BUTTON_IDS[i]);
			// The tag carries the SKU to onClickBuy, so the pack buttons share one handler.
			btn.setTag(skus[i]);
			// The label shows the pack's coin count, taken from the IapDataWrapper map.
			btn.setText(getString(R.string.buy_coins_pack, idw.getIapMan().get(skus[i])));
		}
		Button removeAd = (Button) findViewById(R.id.btn_remove_ad);
		removeAd.setTag(idw.getIapRemoveAdTag());
		removeAd.setText(getString(R.string.buy_remove_ad, IapDataWrapper.IAP_REMOVE_AD_COINS));

		LayoutAdjuster.adjustAll(this, getWindow().getDecorView());
		displayTitleGameStats();
	}

	public void onClickBuy(View view) {
		SoundManager.playButtonSound(this);
		// Only an unpaid answer shows a message; a paid one is reported through
		// updateAfterConsumeOk.
		if (!mIapMgr.purchase((String) view.getTag())) {
			DialogUtil.showNormalInfoDialog(this, R.string.purchase_not_paid, R.string.store_title, -1).show();
		}
	}

	public void onClickFreeCoins(View view) {
		SoundManager.playButtonSound(this);
		if (ProjectConstants.hmShowFreeCoinsDialogAsActivity(this)) {
			startActivityForResult(new Intent(this, FreeCoinsActivityDialog.class), SHOW_FREE_COINS);
		} else {
			new FreeCoinsDialog(this, mGameProc).show();
		}
	}

	public void onClickClose(View view) {
		SoundManager.playButtonSound(this);
		finish();
	}

	@Override
	public void updateAfterConsumeOk() {
		displayTitleGameStats();
	}

	/** The free coins screen floats over this one, which is only paused: its awards show on resume. */
	@Override
	protected void onResume() {
		super.onResume();
		displayTitleGameStats();
	}

	@Override
	protected void displayTitleGameStats() {
		((TextView) findViewById(R.id.store_coins_text)).setText(String.valueOf(mGameProc.getGameData().getAvailableCoins()));
		// Asked on every redraw, so a remove-ad purchase hides the button at the next refresh.
		boolean adRemoved = AmazonIapData.getInstance(this).isEntitleSku(AmazonIapData.IAP_REMOVE_AD);
		// GONE rather than INVISIBLE, so the button also gives up its space.
		findViewById(R.id.btn_remove_ad).setVisibility(adRemoved ? View.GONE : View.VISIBLE);
	}

	@Override
	protected ActivityClassGetterBase getActivityGetter() {
		return null;
	}

	@Override
	protected boolean displayAd() {
		return false;
	}

	@Override
	protected boolean shouldShowInterstitialAd() {
		return false;
	}
}
