/*
 * Shows a scrollable grid of promoted apps in a sorted order. Each cell has an icon, a name, a
 * tagline and a button that launches the app if it is installed, or otherwise opens its market
 * page and records the promotion. onCreate fetches the list, closes the screen when there is none,
 * sorts it and hands it to the inner adapter. The adapter fills each cell through bindItemView.
 * The activity switches off the banner, interstitial, exit-ad and promo-dialog hooks of its base
 * class.
 */
package com.mimetra.ad.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.app.AppSettings;
import com.mimetra.base.BaseActivity;
import com.mimetra.app.BaseApplication;
import com.mimetra.base.promo.PromoAppProvider;
import com.mimetra.promotion.simple.DownloadAppPromoMgr;
import com.mimetra.base.promo.PromoIconCache;
import com.mimetra.base.promo.model.PromoApp;
import com.mimetra.view.LayoutAdjuster;
import com.mimetra.util.ALog;
import com.mimetra.util.Analytics;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MoreGamesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_games_2017);

        // A null list closes the screen at once and returns, so neither the grid nor the show
        // event is produced.
        ArrayList<PromoApp> promoApps = PromoAppProvider.getPromoApps(
                (BaseApplication) getApplication(), true, false, PromoApp.InstallFilter.Dont_Care, true);
        if (promoApps == null) {
            finish();
            return;
        }

        // The sort works in place on the same list the adapter receives, so the grid order is the
        // comparator's order.
        Collections.sort(promoApps, new PromoApp.OrderComparator());

        MoreGamesGridAdapter moreAppsAdapter = new MoreGamesGridAdapter(this);
        moreAppsAdapter.setItems(promoApps);
        GridView gridView = (GridView) findViewById(R.id.more_games_grid);
        gridView.setAdapter(moreAppsAdapter);
        // This only adjusts views that exist now; cells the adapter inflates later are adjusted
        // one by one in getView.
        LayoutAdjuster.adjustAll(this, getWindow().getDecorView());

        Analytics.logEvent(Analytics.Event.HsAdMoreListShow);
    }

    @Override
    protected boolean shouldShowBannerAd() {
        return false;
    }

    @Override
    protected boolean shouldShowInterstitialAd() {
        return false;
    }

    @Override
    protected boolean shouldShowExitAd() {
        return false;
    }

    @Override
    protected boolean shouldShowPromoDialog() {
        return false;
    }

    @Override
    protected int getBannerContainerId() {
        return 0;
    }

    @Override
    protected int getBannerPosition() {
        return -1;
    }

    @Override
    protected void showActionButton(boolean inCenter, String btnText, boolean show2) {
    }

    /**
     * The public signature with a single View parameter is the shape a layout onClick attribute
     * needs; it behaves like the system back key.
     */
    public void onBackButtonClick(View v) {
        onBackPressed();
    }

    private class MoreGamesGridAdapter extends BaseAdapter {

        private Activity activity;
        private LayoutInflater inflater;
        /**
         * setItems must run before the grid asks for a count, because getCount reads size without
         * a null check.
         */
        ArrayList<PromoApp> items;

        MoreGamesGridAdapter(Activity activity) {
            this.activity = activity;
            this.inflater = LayoutInflater.from(this.activity);
        }

        void setItems(ArrayList<PromoApp> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        /**
         * Every position gives a null item and an id of 0, so cells reach their data only through
         * items inside getView.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ALog.Debugable) {
                ALog.d("MoreGamesGridAdapter", "MoreGamesGridAdapter.getView(), position - " + position);
            }
            // A recycled cell keeps whatever the previous app set on it. bindItemView overwrites
            // every field and both coin-layout visibility states so nothing stale remains.
            View view = convertView;
            if (view == null) {
                //Create Item View
                view = inflater.inflate(R.layout.widget_moregames_list_item, null);
                LayoutAdjuster.adjustAll(this.activity, view);
            }

            return bindItemView(activity, items.get(position), view);
        }

        private View bindItemView(final Activity activity, final PromoApp promoApp, View view) {
            View appIconView = view.findViewById(R.id.promo_app_icon);
            if (appIconView != null) {
                ((ImageView) appIconView).setImageBitmap(
                        PromoIconCache.getInstance().getIcon(activity, promoApp, "MoreGamesActivity.createListItemView"));
            }
            View appNameView = view.findViewById(R.id.promo_app_name);
            if (appNameView != null) {
                ((TextView) appNameView).setText(promoApp.name);
            }
            View appWordsView = view.findViewById(R.id.promo_app_words);
            if (appWordsView != null) {
                ((TextView) appWordsView).setText(promoApp.words);
            }
            // The label reflects install state at bind time, and the click listener checks again
            // at tap time. An app installed or removed after binding still gets the right action.
            Button downloadBtn = (Button) view.findViewById(R.id.button_download);
            if (downloadBtn != null) {
                if (PackageUtils.isAppInstalled(activity, promoApp.packageName)) {
                    downloadBtn.setText(R.string.play__capital);
                } else {
                    downloadBtn.setText(R.string.install__capital);
                }
                downloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PackageUtils.isAppInstalled(activity, promoApp.packageName)) {
                            Analytics.logEvent(Analytics.Event.HsAdMoreListPlay);
                            PackageUtils.launchApp(activity, promoApp.packageName);
                        } else {
                            handleItemClick(activity, promoApp);
                        }
                    }
                });
            }
            View awardCoinsView = view.findViewById(R.id.layout_award_coins);
            if (awardCoinsView != null) {
                // Coins are only offered for apps not installed yet
                if (AppSettings.get(activity).downloadEnabled
                        && !PackageUtils.isAppInstalled(activity, promoApp.packageName)) {
                    awardCoinsView.setVisibility(View.VISIBLE);

                    TextView coinsTextView = (TextView) view.findViewById(R.id.text_plus_xx);
                    // A high-reward app gets 400 and any other app gets 250. The number is passed
                    // as text into the plus_xx format string, e.g. "400" for a high-reward app.
                    int awardCoins = promoApp.isHighRewardApp() ? 400 : 250;
                    coinsTextView.setText(String.format(activity.getString(R.string.plus_xx), String.valueOf(awardCoins)));
                } else {
                    awardCoinsView.setVisibility(View.GONE);
                }
            }

            return view;
        }

        /**
         * Reached only for apps not installed at tap time. It logs the click with the package
         * name, opens the market page and then records the app with its name in
         * DownloadAppPromoMgr.
         */
        private void handleItemClick(Activity activity, PromoApp promoApp) {
            Analytics.logEvent(Analytics.Event.HsAdMoreListClick, promoApp.packageName);
            IntentUtil.go2MarketByPackageName(activity, promoApp.packageName);

            new DownloadAppPromoMgr(activity).recordPromotedApp(promoApp.packageName, promoApp.name);
        }
    }
}
