/*
 * Builds an AlertDialog listing a word's hints, with locked ones shown as the hint_locked text,
 * plus a button that spends coins to open the next locked hint. Each purchase updates the Word
 * object and the words database, redraws the screen's stats, and then shows a fresh HintsDialog,
 * because this one's message is fixed when it is built.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.WordQuizActivityBase;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;

/**
 * Lists the hints of a word for the apps that show them in one dialog: hint 1, and hint 2 unless
 * the app has only one. A hint not yet bought is opened, in order, for 25 coins; short of coins
 * the store opens.
 */
public class HintsDialog extends AlertDialog {

    public HintsDialog(final WordQuizActivityBase act, final GameProcessor gp, final Word word) {
        super(act);
        // True unless the app uses one hint only; in that case hint 2 is never listed or sold.
        final boolean twoHints = !ProjectConstants.hmOnlyOneHintAndUseHintDialogToShowHint(act);
        String locked = act.getString(R.string.hint_locked);
        String msg = "1. " + (word.mHint1Use ? word.mHint1 : locked);
        if (twoHints) {
            msg += "\n\n2. " + (word.mHint2Use ? word.mHint2 : locked);
        }
        setTitle(R.string.hint);
        setMessage(msg);

        // The buy button appears only while a listed hint is locked. In a one-hint app with hint 1
        // open, or with both hints open, only Close remains.
        if (!word.mHint1Use || (twoHints && !word.mHint2Use)) {
            String ask = String.format(act.getString(R.string.ask_show_hint), GameProcessor.COINS_TO_SHOW_HINT);
            setButton(BUTTON_POSITIVE, ask, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When coins are short, nothing is spent and the store opens. This dialog
                    // closes, as it does after any AlertDialog button.
                    if (!gp.isEnoughCoinsToShowHint()) {
                        act.showStoreDialog(null);
                        return;
                    }
                    // Coins are taken first, then hint 1 is opened before hint 2. With hint 1
                    // already open, the tap opens hint 2.
                    gp.mGdDb.reduceCoins(GameProcessor.COINS_TO_SHOW_HINT);
                    if (!word.mHint1Use) {
                        word.mHint1Use = true;
                        gp.mWordDb.markWordHint1Showed(word.mId, true);
                    } else {
                        word.mHint2Use = true;
                        gp.mWordDb.markWordHint2Showed(word.mId, true);
                    }
                    act.displayTitleGameStats();
                    // The rebuilt dialog reads the updated flags, so the newly opened hint
                    // appears.
                    new HintsDialog(act, gp, word).show();
                }
            });
        }
        // The cast picks the OnClickListener overload of setButton. With a null listener the
        // button just closes the dialog.
        setButton(BUTTON_NEGATIVE, act.getText(R.string.close), (DialogInterface.OnClickListener) null);
    }
}
