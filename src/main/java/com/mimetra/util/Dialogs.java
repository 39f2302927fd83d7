/*
 * Two create overloads, one taking a message resource id and one taking text, that pass the
 * message, title and button straight to DialogUtil's info dialog; the caller still shows the
 * result.
 */
package com.mimetra.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The older screens' name for DialogUtil's info dialog (btnRes -1: the system's OK).
 */
public class Dialogs {

	public static AlertDialog create(Context context, int msgRes, int titleRes, int btnRes) {
		return DialogUtil.showNormalInfoDialog(context, msgRes, titleRes, btnRes);
	}

	public static AlertDialog create(Context context, String msg, int titleRes, int btnRes) {
		return DialogUtil.showNormalInfoDialog(context, msg, titleRes, btnRes);
	}
}
