/*
 * Reports its page's geolocationEnabled flag, reading the field afresh on every call.
 */
package com.mivorio.dev5882.app5617;

final class ChromeClient226877 extends PageChromeClient {

	final Website226877 page;

	ChromeClient226877(Website226877 page) {
		this.page = page;
	}

	@Override
	boolean geolocationEnabled() {
		return page.geolocationEnabled;
	}
}
