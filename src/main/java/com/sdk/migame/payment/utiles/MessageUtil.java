/*
 * Shows a modal alert dialog, with or without a title, whose OK button only dismisses it.
 */
package com.sdk.migame.payment.utiles;

import android.app.Activity;
import android.app.AlertDialog;

public class MessageUtil {

	public static void alert(Activity activity, String message) {
		// A null title leaves the dialog untitled.
		alert(activity, null, message);
	}

	public static void alert(Activity activity, String title, String message) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
