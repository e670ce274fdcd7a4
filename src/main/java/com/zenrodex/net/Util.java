/*
 * Shows an alert with the given message and one OK button; its null listener means pressing the
 * button only closes the alert.
 */
package com.zenrodex.net;

import android.app.AlertDialog;
import android.content.Context;

public class Util {

	public static void alert(Context context, String msg) {
		AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
		alertdialog.setMessage(msg);
		alertdialog.setPositiveButton(android.R.string.ok, null);
		alertdialog.show();
	}
}
