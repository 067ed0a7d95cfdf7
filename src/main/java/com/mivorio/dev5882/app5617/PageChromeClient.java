package com.mivorio.dev5882.app5617;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

/**
 * The Website pages' chrome client; each page's subclass says whether it allows geolocation.
 */
abstract class PageChromeClient extends WebChromeClient {

	abstract boolean geolocationEnabled();

	@Override
	public final void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long currentQuota,
			final long estimatedSize, final long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
		// Grants twice the page's estimate, as HtmlChromeClient does.
		quotaUpdater.updateQuota(2 * estimatedSize);
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		if (geolocationEnabled()) {
			// Allows access without retaining the grant, so later requests prompt again.
			callback.invoke(origin, true, false);
		}
	}
}
