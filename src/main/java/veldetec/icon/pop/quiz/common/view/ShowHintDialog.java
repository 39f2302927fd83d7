/*
 * Plain AlertDialog whose only button closes it.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import veldetec.icon.pop.quiz.common.R;

/**
 * Shows one hint of a word, with a Close button.
 */
public class ShowHintDialog extends AlertDialog {

    public ShowHintDialog(Context context, String hint) {
        super(context);
        setTitle(R.string.hint);
        setMessage(hint);
        // The cast chooses the OnClickListener overload over the Message one. With null, the
        // button only dismisses the dialog.
        setButton(BUTTON_POSITIVE, context.getText(R.string.close), (DialogInterface.OnClickListener) null);
    }
}
