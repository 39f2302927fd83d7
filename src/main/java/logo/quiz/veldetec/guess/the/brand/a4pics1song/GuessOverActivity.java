/*
 * A screen with a single action: back plays the button sound and then finishes, returning to the
 * screen before it. displayTitleGameStats is left empty, so no stats are refreshed here, and
 * getActivityGetter gives BaseActivity this app's screen classes.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song;

import android.os.Bundle;
import android.view.View;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;
import veldetec.icon.pop.quiz.common.BaseActivity;
import veldetec.icon.pop.quiz.common.util.SoundManager;

/**
 * Shown by the quiz screen when it has no word to show; Back returns to the screen before it.
 */
public class GuessOverActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guess_over_layout);
    }

    public void back(View v) {
        SoundManager.playButtonSound(this);
        finish();
    }

    @Override
    protected void displayTitleGameStats() {
    }

    @Override
    protected ActivityClassGetterBase getActivityGetter() {
        return new ActivityClassGetter();
    }
}
