/*
 * Reloads the WebView held by a WebViewReloader, if that view still exists; it is posted to the UI
 * thread on each timer tick.
 */
package com.mivorio.dev5882.app5617;

import android.webkit.WebView;

final class ReloadTask implements Runnable {
    final WebViewReloader owner;
    ReloadTask(WebViewReloader owner) {
        this.owner = owner; 
    }
    @Override public final void run() {
        // The WebView may have been collected, so the reload is skipped when the reference is
        // empty.
        if  (owner.webViewRef == null) return;
        final WebView webView = owner.webViewRef.get();
        if  (webView != null) {
            webView.reload();
        } 
    }
}
