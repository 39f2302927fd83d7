/*
 * Word-guessing screen for this app. The shared WordQuizActivityBase does the work, and this
 * subclass supplies the app's activity classes and an IapDataWrapper, while its lifecycle
 * overrides only log and delegate.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song;

import android.content.Intent;
import android.os.Bundle;

import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;
import veldetec.icon.pop.quiz.common.WordQuizActivityBase;
import veldetec.icon.pop.quiz.common.iap.IapObserver;

import logo.quiz.veldetec.guess.the.brand.a4pics1song.iap.IapDataWrapper;

/**
 * not activity of pic list, but activity responsible for guessing word
 */
public class WordQuizActivity extends WordQuizActivityBase implements IapObserver{
    static final String TAG = "WordQuizActivity";    
    /**
     * Holds this app's purchase IDs and coin amounts; it is set in onCreate.
     */
    IapDataWrapper mIdb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ALog.i(TAG, "onCreate()");
        // Created before super.onCreate so that it is already set while the base class runs its
        // own setup.
        mIdb = new IapDataWrapper();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ActivityClassGetterBase getActivityGetter() {
        // Returns a new getter on each call; the getter holds no state, so separate instances
        // behave the same.
        return new ActivityClassGetter();
    }

    @Override
    protected void onResume() {
        ALog.i(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        ALog.i(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ALog.i(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
