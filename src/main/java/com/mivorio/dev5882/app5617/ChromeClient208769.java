/*
 * Reports its page's geolocationEnabled flag, reading the field afresh on every call.
 */
package com.mivorio.dev5882.app5617;

final class ChromeClient208769 extends PageChromeClient {

	final Website208769 page;

	ChromeClient208769(Website208769 page) {
		this.page = page;
	}

	@Override
	boolean geolocationEnabled() {
		return page.geolocationEnabled;
	}
}
