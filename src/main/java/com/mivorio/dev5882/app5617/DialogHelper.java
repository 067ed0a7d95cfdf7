package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Dialog 0 of the pages: About the app.
 */
final class DialogHelper {

	private DialogHelper() {
	}

	static Dialog createDialog(Activity activity) {
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(aboutMessage(activity))
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}

	/**
	 * A page creates the dialog once and shows it many times; the text is read again before each
	 * showing.
	 */
	static void prepareDialog(Dialog dialog) {
		if (dialog instanceof AlertDialog) {
			((AlertDialog) dialog).setMessage(aboutMessage(dialog.getContext()));
		}
	}

	// "Version 1.0", or without a number when the package cannot be read.
	private static String aboutMessage(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return context.getString(R.string.web_about_message, version);
	}
}
