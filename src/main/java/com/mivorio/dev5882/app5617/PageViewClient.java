package com.mivorio.dev5882.app5617;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The Website pages' view client: tells the page when a load starts and ends, and hands
 * tel:, mailto:, geo: and market: links to the apps for them as LinkWebViewClient does.
 */
abstract class PageViewClient extends WebViewClient {

	/**
	 * Keeps the page's showProgress flag and progress indicator in step with the WebView.
	 */
	abstract void setPageLoading(boolean loading);

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		setPageLoading(true);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		setPageLoading(false);
	}

	/**
	 * Any other URL stays in the WebView.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		String action = null;
		if (url.startsWith("tel:")) { //$NON-NLS-1$
			action = Intent.ACTION_DIAL;
		} else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			action = Intent.ACTION_VIEW;
		}
		if (action != null) {
			// If starting the activity throws, the WebView loads the URL itself.
			try {
				view.getContext().startActivity(new Intent(action, Uri.parse(url)));
			} catch (Exception e) {
				view.loadUrl(url);
			}
		}
		return action != null;
	}
}
