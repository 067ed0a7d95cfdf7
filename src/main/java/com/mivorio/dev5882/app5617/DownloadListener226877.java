/*
 * Binds PageDownloadListener to a Website226877 page and adds nothing of its own.
 */
package com.mivorio.dev5882.app5617;

final class DownloadListener226877 extends PageDownloadListener {

	DownloadListener226877(Website226877 page) {
		super(page);
	}
}
