/*
 * On create, loads the enabled words from the game processor's word database and runs four
 * ValidateUtil checks over words, images and share settings before anything else. It then asks the
 * game processor for the daily award, shows a dialog only when one was given, and refreshes the
 * coin count after that, so the count already includes the award. An optional popup ad loads last.
 * Play opens the stage list through the app's activity getter.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mimetra.util.DialogUtil;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;
import veldetec.icon.pop.quiz.common.BaseActivity;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SoundManager;
import veldetec.icon.pop.quiz.common.util.ValidateUtil;

import java.util.ArrayList;

/**
 * The start screen, opened by the splash and by the daemon's notifications: the daily award, the
 * start-up checks of the game data, the coins and Play.
 */
public class MainActivity extends BaseActivity {
    static final String TAG = "MainActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ProjectConstants.getMainLayout(this));

        // Every enabled word is loaded here just for the start-up checks.
        ArrayList<Word> words = mGameProc.mWordDb.queryAllEnableWords();
        ValidateUtil.validateEnableWords(this, words);
        ValidateUtil.checkIfAllImageExist(this, mGameProc, words);
        ValidateUtil.checkAppShareStringAndIconUrl(this);
        ValidateUtil.checkFbPage2(this);

        if (mGameProc.addAwardForEveryday(this)) {
            // The amount shown is the constant GameProcessor.AWARD_EVERYDAY, not a value read back
            // from the game data.
            String msg = "You have been awarded " + GameProcessor.AWARD_EVERYDAY
                    + " coins for playing today. Thank you!";
            DialogUtil.showNormalInfoDialog(this, msg, R.string.award_coins, R.string.close).show();
        }
        displayTitleGameStats();

        if (ProjectConstants.hmIsLoadPopupAdOnStartScreen(this)) {
            loadPopupAd();
        }
    }

    @Override
    protected void handleRealProjectDifferentLook() {
        // GONE hides little_bar and also frees its space when this project turns off the top bar.
        findViewById(R.id.little_bar).setVisibility(
                ProjectConstants.hmShowTopBarInMainActivity(this) ? View.VISIBLE : View.GONE);
    }

    public void onClickPlay(View view) {
        SoundManager.playButtonSound(this);
        startActivity(new Intent(this, getActivityGetter().getStageListActivity()));
    }

    @Override
    protected void displayTitleGameStats() {
        TextView coins = (TextView) findViewById(R.id.coins_text);
        coins.setText(String.valueOf(mGameProc.getGameData().getAvailableCoins()));
    }

    @Override
    protected ActivityClassGetterBase getActivityGetter() {
        return new ActivityClassGetter();
    }
}
