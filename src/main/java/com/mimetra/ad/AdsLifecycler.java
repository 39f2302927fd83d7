/*
 * A single shared object passes an Activity's ad setup and lifecycle calls to the ad-network
 * adapters that the BaseApplication holds. Each network is called only when its
 * ApplicationMetaInfo enable check passes for that Activity. init sets up the enabled networks:
 * Ogury, Pollfish and Unity Ads are set up at most once per process through static flags, while
 * Chartboost and Appodeal get init on every call. Chartboost and Unity Ads receive every lifecycle
 * callback, Pollfish receives only onCreate and onResume, and only Chartboost is asked about back
 * presses.
 */
package com.mimetra.ad;

import android.app.Activity;

import com.mimetra.ad.adapter.AppodealAdapter;
import com.mimetra.ad.adapter.ChartboostAdapter;
import com.mimetra.ad.adapter.OguryAdapter;
import com.mimetra.ad.adapter.PollfishAdapter;
import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListenerBase;
import com.mimetra.app.BaseApplication;
import com.mimetra.content.ApplicationMetaInfo;

public class AdsLifecycler {

    private AdsLifecycler(Activity act) {

    }

    private static AdsLifecycler instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call,
     * whichever Activity is passed.
     */
    public static AdsLifecycler getInstance(Activity act) {
        if (instance == null) {
            instance = new AdsLifecycler(act);
        }

        return instance;
    }

    /**
     * Every adapter lookup goes through this cast, so the Activity's Application must be a
     * BaseApplication or a ClassCastException is thrown.
     */
    private BaseApplication getBaseApplication(Activity act) {
        return (BaseApplication) act.getApplication();
    }

    private ChartboostAdapter getChartboostAdapter(Activity act) {
        return getBaseApplication(act).getChartboostAdapter();
    }

    private OguryAdapter getOguryAdapter(Activity act) {
        return getBaseApplication(act).getOguryAdapter();
    }

    private PollfishAdapter getPollfishAdapter(Activity act) {
        return getBaseApplication(act).getPollfishAdapter();
    }

    /**
     * The flags are static, so each guarded network is set up at most once per process. A flag is
     * set only after its adapter's init returns, so if init throws, the flag stays false and the
     * next init call tries again.
     */
    private static boolean OguryInited = false;
    private static boolean PollfishInited = false;
    private static boolean UnityAdsInited = false;
    public void init(Activity act) {

        // Chartboost has no once-only flag here, so its adapter receives init every time this
        // method runs.
        if (ApplicationMetaInfo.isChartboostEnable(act)) {
            ChartboostAdapter adapter = getChartboostAdapter(act);
            adapter.init(act);
        }
        if (ApplicationMetaInfo.isOguryEnable(act)) {
            OguryAdapter adapter = getOguryAdapter(act);
            if (! OguryInited) {
                adapter.init(act);
                OguryInited = true;
            }
        }
        if (ApplicationMetaInfo.isPollfishEnable(act)) {
            PollfishAdapter adapter = getPollfishAdapter(act);
            if (! PollfishInited) {
                adapter.init(act);
                PollfishInited = true;
            }
        }
        if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
            UnityAdsAdapter adapter = getBaseApplication(act).getUnityAdsAdapter();
            if (! UnityAdsInited) {
                UnityAdsCustomListener listener = getBaseApplication(act).getUnityAdsCustomListener();
                if (listener == null) {
                    // An empty subclass of UnityAdsCustomListenerBase stands in when the
                    // application supplies no listener, so the adapter always gets a non-null
                    // listener.
                    listener = new UnityAdsCustomListenerBase() {
                    };
                }
                adapter.init(act, AdConfig.getUnityAdsGameId(act), listener);
                UnityAdsInited = true;
            }
        }
        // Appodeal is not guarded here either, so any once-only handling is left to the adapter.
        if (ApplicationMetaInfo.isAppodealEnable(act)) {
            AppodealAdapter adapter = getBaseApplication(act).getAppodealAdapter();
            adapter.init(act);
        }
    }

    /**
     * Ogury and Appodeal get no lifecycle calls from this class, only init.
     */
    public void onCreate(Activity act) {
        if (ApplicationMetaInfo.isChartboostEnable(act)) {
            ChartboostAdapter adapter = getChartboostAdapter(act);
            adapter.onCreate(act);
        }
        if (ApplicationMetaInfo.isPollfishEnable(act)) {
            PollfishAdapter adapter = getPollfishAdapter(act);
            adapter.onCreate(act);
        }
        if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
            UnityAdsAdapter adapter = getBaseApplication(act).getUnityAdsAdapter();
            adapter.onCreate(act);
        }
    }

    /**
     * Pollfish is not forwarded onStart, onPause, onStop or onDestroy.
     */
    public void onStart(Activity act) {
        if (ApplicationMetaInfo.isChartboostEnable(act)) {
            ChartboostAdapter adapter = getChartboostAdapter(act);
            adapter.onStart(act);
        }
        if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
            UnityAdsAdapter adapter = getBaseApplication(act).getUnityAdsAdapter();
            adapter.onStart(act);
        }
    }

    public void onResume(Activity act) {
        if (ApplicationMetaInfo.isChartboostEnable(act)) {
            ChartboostAdapter adapter = getChartboostAdapter(act);
            adapter.onResume(act);
        }
        if (ApplicationMetaInfo.isPollfishEnable(act)) {
            PollfishAdapter adapter = getPollfishAdapter(act);
            adapter.onResume(act);
        }
        if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
            UnityAdsAdapter adapter = getBaseApplication(act).getUnityAdsAdapter();
            adapter.onResume(act);
        }
    }

    public void onPause(Activity act) {
        if (ApplicationMetaInfo.isChartboostEnable(act)) {
            ChartboostAdapter adapter = getChartboostAdapter(act);
            adapter.onPause(act);
        }
        if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
            UnityAdsAdapter adapter = getBaseApplication(act).getUnityAdsAdapter();
            adapter.onPause(act);
        }
    }

    public void onStop(Activity act) {
        if (ApplicationMetaInfo.isChartboostEnable(act)) {
            ChartboostAdapter adapter = getChartboostAdapter(act);
            adapter.onStop(act);
        }
        if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
            UnityAdsAdapter adapter = getBaseApplication(act).getUnityAdsAdapter();
            adapter.onStop(act);
        }
    }

    public void onDestroy(Activity act) {
        if (ApplicationMetaInfo.isChartboostEnable(act)) {
            ChartboostAdapter adapter = getChartboostAdapter(act);
            adapter.onDestroy(act);
        }
        if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
            UnityAdsAdapter adapter = getBaseApplication(act).getUnityAdsAdapter();
            adapter.onDestroy(act);
        }
    }

    /**
     * Returns true only when Chartboost is enabled and its adapter reports the back press as
     * handled. In every other case it returns false, so the caller should go on with its normal
     * back handling.
     */
    public boolean handleOnBackPressed(Activity act) {
        boolean alreadyHandle = false;
        if (ApplicationMetaInfo.isChartboostEnable(act)) {
            ChartboostAdapter adapter = getChartboostAdapter(act);
            alreadyHandle = adapter.handleOnBackPressed(act);
        }
        return alreadyHandle;
    }

}
