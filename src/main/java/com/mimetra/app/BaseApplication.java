/*
 * Tracks the app's activities to detect application start, background, foreground and stop.
 * Activities report their lifecycle through the onActivity methods, which keep visible and focused
 * flags per activity in a map. These four states are derived from that map; they only log and
 * update mInForeground. An activity must pass through onActivityCreate before its start, focus and
 * stop callbacks, because those look it up in the map.
 */
package com.mimetra.app;

import android.app.Activity;
import android.app.Application;

import com.mimetra.ad.VideoAdBaseHandler;
import com.mimetra.ad.adapter.AppodealAdapter;
import com.mimetra.ad.adapter.ChartboostAdapter;
import com.mimetra.ad.adapter.OguryAdapter;
import com.mimetra.ad.adapter.PollfishAdapter;
import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;
import com.mimetra.app.config.model.AppMetaDataBase;
import com.mimetra.util.ALog;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseApplication extends Application {
    static final String TAG = BaseApplication.class.getSimpleName();
    boolean mApplicationStart;
    boolean mApplicationStop;
    boolean mInForeground;

    private Map<Activity, Status> activities;

    public abstract AppMetaDataBase  getAppMetaData();

    public abstract UnityAdsAdapter getUnityAdsAdapter();

    public abstract VideoAdBaseHandler getVideoAdHandler();

    public abstract UnityAdsCustomListener getUnityAdsCustomListener();

    public abstract ChartboostAdapter getChartboostAdapter();

    /**
     * Returns null unless a subclass overrides it; the Pollfish and Appodeal getters below do the
     * same.
     */
    public OguryAdapter getOguryAdapter() {
        return null;
    }

    public PollfishAdapter getPollfishAdapter() {
        return null;
    }

    public AppodealAdapter getAppodealAdapter() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The map is created here, so no onActivity method may run before onCreate.
        activities = new HashMap<Activity, Status>();
    }

    public boolean hasVisibleActivity() {
        for (Status status : activities.values()) {
            if (status.isVisible) {
                return true;
            }
        }
        return false;
    }

    private boolean hasFocusedActivity() {
        for (Status status : activities.values()) {
            if (status.isFocused) {
                return true;
            }
        }
        return false;
    }

    public void onActivityCreate(Activity activity, boolean isStarting) {
        if (isStarting && activities.isEmpty()) {
            onApplicationStart();
        }
        // Status starts visible and focused, so a just-created activity already counts as visible.
        activities.put(activity, new Status());
    }

    public void onActivityStart(Activity activity) {
        // Foreground is raised only when no tracked activity, this one included, is visible or
        // focused, such as when a stopped and unfocused activity restarts. A fresh activity's
        // first start raises nothing.
        if (!this.hasVisibleActivity() && !this.hasFocusedActivity()) {
            this.onApplicationForeground();
        }
        activities.get(activity).isVisible = true;
    }

    public void onActivityWindowFocusChanged(Activity activity, boolean focused) {
        activities.get(activity).isFocused = focused;
    }

    public void onActivityStop(Activity activity, boolean finished) {
        activities.get(activity).isVisible = false;
        // A stop with finished set never raises background, even for the last visible activity.
        if (!finished && !this.hasVisibleActivity() && !this.hasFocusedActivity()) {
            this.onApplicationBackground();
        }
    }

    public void onActivityDestroy(Activity activity, boolean finished) {
        activities.remove(activity);
        if (finished && activities.isEmpty()) {
            this.onApplicationStop();
        }
    }

    private void onApplicationStart() {
        ALog.i(TAG,"onApplicationStart");
    }

    private void onApplicationBackground() {
        ALog.i(TAG,"onApplicationBackground");
        mInForeground = false;
    }

    private void onApplicationForeground() {
        ALog.i(TAG,"onApplicationForeground");
        mInForeground = true;
    }

    private void onApplicationStop() {
        ALog.i(TAG,"onApplicationStop");
    }

    public boolean isApplicationRunInForeground() {
        // Recomputed from visibility alone, ignoring focus, and it overwrites what the foreground
        // and background hooks set.
        mInForeground = hasVisibleActivity();
        ALog.i(TAG,"isApplicationRunInForeground(), [" + mInForeground + "]");
        return mInForeground;
    }

    private class Status {
        public boolean isVisible = true;
        public boolean isFocused = true;
    }
}
