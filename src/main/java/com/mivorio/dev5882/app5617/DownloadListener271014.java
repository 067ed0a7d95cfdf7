/*
 * Binds PageDownloadListener to a Website271014 page and adds nothing of its own.
 */
package com.mivorio.dev5882.app5617;

final class DownloadListener271014 extends PageDownloadListener {

	DownloadListener271014(Website271014 page) {
		super(page);
	}
}
