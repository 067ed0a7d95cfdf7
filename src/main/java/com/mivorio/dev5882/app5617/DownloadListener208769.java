/*
 * Binds PageDownloadListener to a Website208769 page and adds nothing of its own.
 */
package com.mivorio.dev5882.app5617;

final class DownloadListener208769 extends PageDownloadListener {

	DownloadListener208769(Website208769 page) {
		super(page);
	}
}
