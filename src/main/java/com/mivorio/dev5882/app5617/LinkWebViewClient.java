/*
 * Routes WebView navigation for an RSSContentFragment and reports page load start and finish to
 * it. tel, mailto, geo and market links go to other apps through intents, and links the user
 * followed go to IntentLauncher. A link that cannot be handed off is loaded in the same WebView.
 * shouldOverrideUrlLoading always returns true, so every branch loads or launches the URL itself.
 */
package com.mivorio.dev5882.app5617;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkWebViewClient extends WebViewClient {
    LinkWebViewClient(RSSContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // pageLoading is set before the callback runs, so the fragment sees the current state
        // inside it.
        fragment.pageLoading = true;
        fragment.onPageLoadStarted();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        fragment.pageLoading = false;
        fragment.onPageLoadFinished();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel: opens the dialer rather than placing a call; if launching fails, the WebView tries
        // the URL itself.
        if (url.startsWith("tel:")) { //$NON-NLS-1$
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                fragment.startActivity(intent);
            } catch (Exception e) {
                view.loadUrl(url);
            }
        } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                fragment.startActivity(intent);
            } catch (Exception e) {
                view.loadUrl(url);
            }
        } else {
            // Only a known hit-test type (a link the user hit) leaves the WebView; other
            // navigation loads in place.
            WebView.HitTestResult result = view.getHitTestResult();
            boolean hasUrl = (result != null) && (result.getType() != WebView.HitTestResult.UNKNOWN_TYPE);
            if (hasUrl) {
                try {
                    // Asset URLs stay in the WebView; others go to IntentLauncher, falling back to
                    // an in-place load when no app can handle them.
                    if (!URLUtil.isAssetUrl(url)) {
                        try {
                            IntentLauncher.openUrl(view.getContext(), url);
                        } catch (ActivityNotFoundException e) {
                            view.loadUrl(url);
                        }
                    } else {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    view.loadUrl(url);
                }
            } else {
                view.loadUrl(url);
            }
        }
        return true;
    }

    final RSSContentFragment fragment;

}
