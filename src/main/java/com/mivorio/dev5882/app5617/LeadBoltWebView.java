package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * The LeadBolt banner: a WebView showing the ad page of its ad id. LeadBoltWebViewClient tells the
 * listener whether the page loaded.
 */
public final class LeadBoltWebView extends WebView {

	// The activity showing the ad, handed to the listener with a failure.
	Activity host;
	// Held weakly, so the ad view does not keep the listener alive.
	WeakReference<AdListener> listenerRef = new WeakReference<AdListener>(null);
	private String adId;

	public LeadBoltWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void setHost(AdListener listener) {
		listenerRef = new WeakReference<AdListener>(listener);
	}

	final void setActivity(Activity activity) {
		this.host = activity;
	}

	final void setAdId(String adId) {
		this.adId = adId;
	}

	/**
	 * Loads the ad page of the ad id, from the ads_leadbolt_url setting. Nothing loads before an
	 * activity and an ad id are set.
	 */
	final void loadAd() {
		if (host == null || adId == null) {
			return;
		}
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new LeadBoltWebViewClient(this));
		loadUrl(host.getString(R.string.ads_leadbolt_url, Uri.encode(adId)));
	}

}
