/*
 * An ad placement that inflates a caller-given layout and starts a LeadBoltWebView ad in it.
 * bindView finds the web view by id, hands it the host, activity and ad id, makes it visible and
 * loads the ad. The activity is remembered until the same activity pauses.
 */
package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.view.View;

public final class WebViewAdPlacement extends SlideBanner {
    private final String adId;
    private Activity activity = null;

    private int layoutId = 0;

    public WebViewAdPlacement(int layoutId, String adId) {
        this.layoutId = layoutId;
        this.adId = adId;
    }

    @Override protected final int getLayoutId() { return layoutId; }
    /**
     * Always allows showing; whether the ad appears depends on bindView finding the web view.
     */
    @Override protected final boolean canShow() { return true; }

    /**
     * Returns false when the layout has no view with the adView id, and in that case no ad is
     * loaded. The setters run before loadAd so that the load sees the host, activity and ad id.
     */
    @Override
    protected final boolean bindView(Activity activity, View rootView) {
        this.activity = activity;
        final LeadBoltWebView webView = (LeadBoltWebView)rootView.findViewById(R.id.adView);
        if (webView != null) {
            webView.setHost(this.getHost());
            webView.setActivity(activity);
            webView.setAdId(adId);
            webView.setVisibility(View.VISIBLE);
            webView.loadAd();
            return true;
        }
        return false;
    }

    /**
     * Forgets the stored activity only when the one pausing is the same instance. A pause from
     * another activity leaves it as it is.
     */
    @Override
    protected final void onPause(Activity activity) {
        if (activity != null && this.activity != null && activity == this.activity) {
            this.activity = null;
        }
    }
}
