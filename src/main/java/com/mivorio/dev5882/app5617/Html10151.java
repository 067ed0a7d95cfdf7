/*
 * Fills in AssetPage's three hooks: an HtmlChromeClient bound to this page, the asset URL string
 * resource, and the screen name.
 */
package com.mivorio.dev5882.app5617;

import android.webkit.WebChromeClient;

/**
 * Shows the HTML page shipped in assets/Html10151.
 */
public class Html10151 extends AssetPage {

	@Override
	WebChromeClient createChromeClient() {
		return new HtmlChromeClient(this);
	}

	@Override
	int contentUrlId() {
		return R.string.web_Html10151_url;
	}

	@Override
	String screenName() {
		return "Html";
	}
}
