package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class IntentLauncher {

	private IntentLauncher() {
	}

	/**
	 * Opens the URL in the browser. Throws ActivityNotFoundException when nothing can view it,
	 * which callers catch to load the URL themselves.
	 */
	static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starting from a context that is not an activity needs a task of its own.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
