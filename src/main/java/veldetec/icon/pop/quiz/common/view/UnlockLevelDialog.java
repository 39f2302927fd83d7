/*
 * Shows a dialog naming the newly opened stage and the coins it earned, with a close button. The
 * layout comes from ProjectConstants, and LayoutAdjuster scales it.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;

/**
 * Tells the player that a stage has opened and how many coins that earned.
 */
public class UnlockLevelDialog extends Dialog {
    Activity mAct;
    int mStage;
    int mCoins;

    /**
     * Stage and coins are only stored here; onCreate writes them into the texts.
     */
    public UnlockLevelDialog(Activity act, int stage, int coins) {
        super(act, R.style.Dialog);
        mAct = act;
        mStage = stage;
        mCoins = coins;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The texts below fill stage_unlocked with the stage number and plus_xx with the coins as
        // a string, so 50 coins is passed as "50".
        setContentView(ProjectConstants.getUnlockLevelDialogLayout(mAct));

        ((TextView) findViewById(R.id.tv_unlock_level)).setText(mAct.getString(R.string.stage_unlocked, mStage));
        ((TextView) findViewById(R.id.tv_unlock_level_coins)).setText(mAct.getString(R.string.plus_xx, String.valueOf(mCoins)));
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss, not cancel, so no cancel listener fires.
                dismiss();
            }
        });
        LayoutAdjuster.adjustAll(mAct, getWindow().getDecorView());
    }
}
