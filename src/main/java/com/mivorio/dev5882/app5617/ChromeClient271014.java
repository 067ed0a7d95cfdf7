/*
 * Reports its page's geolocationEnabled flag, reading the field afresh on every call.
 */
package com.mivorio.dev5882.app5617;

final class ChromeClient271014 extends PageChromeClient {

	final Website271014 page;

	ChromeClient271014(Website271014 page) {
		this.page = page;
	}

	@Override
	boolean geolocationEnabled() {
		return page.geolocationEnabled;
	}
}
