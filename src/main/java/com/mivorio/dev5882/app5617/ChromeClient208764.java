/*
 * Reports its page's geolocationEnabled flag, reading the field afresh on every call.
 */
package com.mivorio.dev5882.app5617;

final class ChromeClient208764 extends PageChromeClient {

	final Website208764 page;

	ChromeClient208764(Website208764 page) {
		this.page = page;
	}

	@Override
	boolean geolocationEnabled() {
		return page.geolocationEnabled;
	}
}
