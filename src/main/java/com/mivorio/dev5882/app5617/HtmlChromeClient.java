/*
 * Handles web chrome callbacks for an Html10151 page. Database quota requests are granted at twice
 * the estimated size, and geolocation prompts follow the page's geolocationEnabled flag.
 */
package com.mivorio.dev5882.app5617;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class HtmlChromeClient extends WebChromeClient {
	final Html10151 page;
	HtmlChromeClient(final Html10151 page) {
		this.page = page;
	}
	
	@Override
    public final void onExceededDatabaseQuota (final String url, final String databaseIdentifier, final long currentQuota,
    			final long estimatedSize, final long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
        // For example, an estimated size of 5 MB gives a 10 MB quota.
        quotaUpdater.updateQuota( 2 * estimatedSize );
    }
	
	@Override
    public final void onGeolocationPermissionsShowPrompt (final String origin, final GeolocationPermissions.Callback callback) {
        // When the flag is off, the callback is never invoked, so the prompt gets no answer.
        if (page.geolocationEnabled) {
            callback.invoke (origin, true, false);
        }
    }
}
