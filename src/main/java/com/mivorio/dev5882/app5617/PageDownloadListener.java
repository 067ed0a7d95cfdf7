/*
 * Each WebView download is passed to IntentLauncher.openUrl with the page as context, so another
 * app fetches the file; when no activity can take the URL, a short toast tells the user instead.
 */
package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.webkit.DownloadListener;
import android.widget.Toast;

/**
 * The Website pages' download listener: the system (usually the browser) fetches the file.
 */
class PageDownloadListener implements DownloadListener {

	final Activity page;

	PageDownloadListener(Activity page) {
		this.page = page;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		try {
			IntentLauncher.openUrl(page, url);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(page, R.string.web_no_viewer, Toast.LENGTH_SHORT).show();
		}
	}
}
