/*
 * Word quiz screen whose behaviour comes from WordQuizActivityBase. It adds only lifecycle
 * logging, shown when Logger.enabled is set, and supplies the activity getter the base class
 * requests.
 */
package logo.quiz.icomania.guess.the.brand.a4pics1song;

import android.content.Intent;
import android.os.Bundle;

import veldetec.icon.pop.quiz.common.WordQuizActivityBase;

public class WordActivity extends WordQuizActivityBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The entry is logged before calling super, so it appears ahead of any logging from the
        // base class's own onCreate.
        if (com.mimetra.log.Logger.enabled) {
            com.mimetra.log.Logger.log("WordActivity", "onCreate()");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected veldetec.icon.pop.quiz.common.ActivityClassGetterBase getActivityGetter() {
        // A fresh getter is returned on every call, and no instance is cached here.
        return new logo.quiz.veldetec.guess.the.brand.a4pics1song.ActivityClassGetter();
    }

    @Override
    protected void onResume() {
        if (com.mimetra.log.Logger.enabled) {
            com.mimetra.log.Logger.log("WordActivity", "onResume()");
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (com.mimetra.log.Logger.enabled) {
            com.mimetra.log.Logger.log("WordActivity", "onPause()");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (com.mimetra.log.Logger.enabled) {
            com.mimetra.log.Logger.log("WordActivity", "onDestroy()");
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class, so all result handling happens there.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
