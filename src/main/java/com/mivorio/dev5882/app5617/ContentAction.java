/*
 * Three actions: show RSS content, or open a link in-app or in a browser.
 */
package com.mivorio.dev5882.app5617;

public enum ContentAction {
	SHOW_RSS_CONTENT,
	OPEN_LINK_IN_APP,
	OPEN_LINK_IN_BROWSER
}
