/*
 * Reports the page events of a LeadBoltWebView's ad to analytics and to that view's listener, and
 * sends link clicks to an outside handler. Loading finished counts as a loaded ad. A load error
 * counts as a failed ad and passes along the view's host. Any non-empty URL the page tries to open
 * goes through IntentLauncher, not the WebView.
 */
package com.mivorio.dev5882.app5617;

import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the owning LeadBoltWebView so that each callback can reach its listener and host.
 */
final class LeadBoltWebViewClient extends WebViewClient {
    final LeadBoltWebView webView;
    LeadBoltWebViewClient(LeadBoltWebView webView) {
        this.webView = webView;
    }
    String url = "";
    @Override public void onLoadResource (WebView view, String url) {
    }
    /**
     * Treats the end of any page load as a received ad. The listener is fetched fresh each time
     * and may already be cleared, so null is skipped.
     */
    @Override public void onPageFinished (WebView view, String url) {
        AnalyticsTracker.trackEvent("LeadBolt", "Received", null);
        AdListener adListener = webView.listenerRef.get();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
    @Override public void onPageStarted (WebView view, String url, Bitmap favicon) {
    }
    /**
     * Logs the error description and reports the failure with the owning view's host and the
     * WebView that failed.
     */
    @Override public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
        AnalyticsTracker.trackEvent("LeadBolt", "Failed", description);
        AdListener adListener = webView.listenerRef.get();
        if (adListener != null) {
            adListener.onAdFailed(this.webView.host, view);
        }
    }
    @Override public WebResourceResponse shouldInterceptRequest (WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }
    
    /**
     * A null or empty URL falls back to the default handling. Every other URL returns true, so the
     * WebView itself never navigates to it.
     */
    @Override public boolean shouldOverrideUrlLoading (WebView view, String url) {
        if (url == null || url.equals("")) {
            return super.shouldOverrideUrlLoading(view, url); 
        }
        
        // Launch browser to handle the click
        try {
            // Asset URLs are not opened outside; they are only logged as a failed click.
            boolean isAssetUrl = URLUtil.isAssetUrl(url);
            if (!isAssetUrl) {
                try {
                    // A missing browser raises ActivityNotFoundException, which is caught below
                    // and logged as its own failure kind.
                    IntentLauncher.openUrl(view.getContext(), url);
                    AnalyticsTracker.trackEvent("LeadBolt", "Clicked", null);
                } catch (ActivityNotFoundException ex) {
                    AnalyticsTracker.trackEvent("LeadBolt", "Click Failed (Browser Not Found)", null);
                }
            } else {
                AnalyticsTracker.trackEvent("LeadBolt", "Click Failed (Asset URL)", null);
            }
            
        } catch (Exception ex) {
            AnalyticsTracker.trackEvent("LeadBolt", "Click Failed (Exception)", ex.getMessage());
        }
        return true;
    }
}
