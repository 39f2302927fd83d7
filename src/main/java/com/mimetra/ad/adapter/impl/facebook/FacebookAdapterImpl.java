/*
 * Implements the FacebookAdapter hooks as no-ops: init and every activity lifecycle callback do
 * nothing, and handleOnBackPressed always returns false, so wiring this adapter into an activity
 * changes no behaviour.
 */
package com.mimetra.ad.adapter.impl.facebook;

import android.app.Activity;

import com.mimetra.ad.adapter.FacebookAdapter;

public class FacebookAdapterImpl implements FacebookAdapter{
    @Override
    public void init(Activity activity) {

    }

    @Override
    public void onCreate(Activity act) {

    }

    @Override
    public void onStart(Activity act) {

    }

    @Override
    public void onResume(Activity act) {

    }

    @Override
    public void onPause(Activity act) {

    }

    @Override
    public void onStop(Activity act) {

    }

    @Override
    public void onDestroy(Activity act) {

    }

    @Override
    public boolean handleOnBackPressed(Activity act) {
        return false;
    }
}
