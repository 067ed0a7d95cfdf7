/*
 * Fills in AssetPage's three hooks: a CustomPageChromeClient bound to this page, the asset URL
 * string resource, and the analytics screen name.
 */
package com.mivorio.dev5882.app5617;

import android.webkit.WebChromeClient;

/**
 * Shows the custom page shipped in assets/Custompage71346.
 */
public class Custompage71346 extends AssetPage {

	@Override
	WebChromeClient createChromeClient() {
		return new CustomPageChromeClient(this);
	}

	@Override
	int contentUrlId() {
		return R.string.web_Custompage71346_url;
	}

	@Override
	String screenName() {
		return "Custom Page";
	}
}
