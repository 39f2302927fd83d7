package logo.quiz.icomania.guess.the.brand.a4pics1song;

import android.content.Intent;
import android.os.Bundle;

import veldetec.icon.pop.quiz.common.BaseWordActivity;

public class WordActivity extends BaseWordActivity {
    /**
     * Each lifecycle log is written before calling super, so it appears before the base class does
     * its work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Logger.enabled guard skips the log call entirely when logging is off.
        if (com.mimetra.log.Logger.enabled) {
            com.mimetra.log.Logger.log("WordActivity", "onCreate()");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected veldetec.icon.pop.quiz.common.WordGameHandler createWordGameHandler() {
        return new AppWordGameHandler();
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
        super.onActivityResult(requestCode, resultCode, data);
    }
}
