/*
 * A Refreshable that forwards refresh to the wrapped Rss28066, always passing true.
 */
package com.mivorio.dev5882.app5617;

final class RssRefreshCallback implements Refreshable {

	final Rss28066 rss ;
	
	RssRefreshCallback(Rss28066 rss) {
		super();
		this.rss = rss;
	}

	@Override
	public final void refresh() {
		rss.refresh(true);
	}

}
