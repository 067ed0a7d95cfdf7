/*
 * A Runnable that, when run, shows a short toast with the stored message, using the RssService as
 * its context.
 */
package com.mivorio.dev5882.app5617;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	
	String message;
	final RssService service;
	
	public ToastRunnable(RssService rssService, String message) {
		super();
		this.service = rssService;
		this.message = message;
	}


	@Override
	public final void run() {
		Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
	}

}
