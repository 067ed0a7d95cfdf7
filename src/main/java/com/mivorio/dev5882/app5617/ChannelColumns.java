/*
 * Column names and the content URI for feed channel rows, with the row id column inherited from
 * BaseColumns.
 */
package com.mivorio.dev5882.app5617;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelColumns implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev5882.app5617.provider.RSSFeed/channels");
	
	public static final String RSS_TITLE = "title";
	public static final String RSS_PUBDATE = "pubdate";
	public static final String RSS_LINK = "link";
}
