/*
 * Binds PageDownloadListener to a Website208764 page and adds nothing of its own.
 */
package com.mivorio.dev5882.app5617;

final class DownloadListener208764 extends PageDownloadListener {

	DownloadListener208764(Website208764 page) {
		super(page);
	}
}
