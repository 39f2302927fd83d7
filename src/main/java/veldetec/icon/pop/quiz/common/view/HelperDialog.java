/*
 * Shows a dialog with three buttons. Buying coins is handed to the caller's listener. Free coins
 * opens either FreeCoinsActivityDialog or FreeCoinsDialog, depending on a ProjectConstants switch.
 * Close shuts the dialog. The layout also comes from ProjectConstants, and LayoutAdjuster scales
 * it once the listeners are set.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.BaseActivity;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SoundManager;

/**
 * Ways to get coins: buy them (handed to the listener, which opens the store) or earn free ones.
 */
public class HelperDialog extends Dialog {
    BaseActivity mAct;
    GameProcessor mGameProc;
    /**
     * Called with this dialog and BUTTON_POSITIVE when the buy button is tapped; the listener
     * decides what opens.
     */
    DialogInterface.OnClickListener mOnBuyCoins;

    public HelperDialog(BaseActivity act, GameProcessor gp, DialogInterface.OnClickListener onBuyCoins) {
        super(act, R.style.Dialog);
        mAct = act;
        mGameProc = gp;
        mOnBuyCoins = onBuyCoins;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ProjectConstants.getHelperDialogLayout(mAct));

        findViewById(R.id.btn_buy_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so this dialog is already closing when the
                // listener opens its screen.
                dismiss();
                mOnBuyCoins.onClick(HelperDialog.this, BUTTON_POSITIVE);
            }
        });
        findViewById(R.id.btn_free_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playButtonSound(mAct);
                dismiss();
                // The activity form is started for a result. The dialog form is shown over the
                // current screen and shares mGameProc.
                if (ProjectConstants.hmShowFreeCoinsDialogAsActivity(mAct)) {
                    // The quiz's store request code: its onActivityResult pays the rate award on return.
                    mAct.startActivityForResult(new Intent(mAct, FreeCoinsActivityDialog.class), 1);
                } else {
                    new FreeCoinsDialog(mAct, mGameProc).show();
                }
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playButtonSound(mAct);
                // cancel rather than dismiss, so a caller's OnCancelListener learns the dialog
                // closed without a choice.
                cancel();
            }
        });
        // Runs after setContentView, so every view of the inflated layout is adjusted.
        LayoutAdjuster.adjustAll(mAct, getWindow().getDecorView());
    }
}
