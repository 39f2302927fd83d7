/*
 * Builds dialogs with AlertDialog.Builder and returns them unshown. The info dialog has one button
 * that closes it; the confirm dialog has OK and cancel with the caller's listeners.
 */
package com.mimetra.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * Plain alert dialogs. The caller shows the returned dialog. A button resource of -1 means the
 * system's OK.
 */
public class DialogUtil {

	public static AlertDialog showNormalInfoDialog(Context context, String msg, int titleRes, int btnRes) {
		// A null positive-button listener means the button only dismisses the dialog.
		return new AlertDialog.Builder(context)
				.setTitle(titleRes)
				.setMessage(msg)
				.setPositiveButton(btnRes == -1 ? android.R.string.ok : btnRes, null)
				.create();
	}

	public static AlertDialog showNormalInfoDialog(Context context, int msgRes, int titleRes, int btnRes) {
		// The message resource is turned into text here, so both forms share one builder path.
		return showNormalInfoDialog(context, context.getString(msgRes), titleRes, btnRes);
	}

	/**
	 * A null listener just closes the dialog on that button.
	 */
	public static AlertDialog showNormalConfirmDialog(Context context, Drawable icon, String msg, String title,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		return new AlertDialog.Builder(context)
				.setIcon(icon)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(android.R.string.ok, okListener)
				.setNegativeButton(android.R.string.cancel, cancelListener)
				.create();
	}
}
