/*
 * One ad network driven through an activity: init once, then each lifecycle step, plus a chance to
 * consume the back press before the activity does.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

/**
 * An ad network as AdsLifecycler drives it: started once, then told each activity lifecycle step.
 */
public interface AdAdapter {
    void init(Activity act);

    void onCreate(Activity act);

    void onStart(Activity act);

    void onResume(Activity act);

    void onPause(Activity act);

    void onStop(Activity act);

    void onDestroy(Activity act);

    /**
     * @return true when the network consumed the back press
     */
    boolean handleOnBackPressed(Activity act);
}
