/*
 * Column names and two content URIs for feed entry rows, with the row id column inherited from
 * BaseColumns.
 */
package com.mivorio.dev5882.app5617;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntryColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev5882.app5617.provider.RSSFeed/entries");
        /**
         * EntryListAdapter looks up all seven columns below plus _ID in whatever cursor it gets,
         * so either URI's rows must carry them.
         */
        public static final Uri LIST_CONTENT_URI = Uri.parse("content://com.mivorio.dev5882.app5617.provider.RSSFeed/entrieslist");
        
        public static final String RSS_TITLE = "title";
        public static final String RSS_SUMMARY = "summary";
        public static final String RSS_CONTENT = "content";
        public static final String RSS_PUBDATE = "pubdate";
        public static final String RSS_LINK = "link";
        public static final String RSS_THUMB = "thumb";
        /**
         * Both thumb and media_link hold image URLs; with useMediaLink set, the adapter tries
         * media_link first and falls back to thumb.
         */
        public static final String RSS_MEDIA_LINK = "media_link";
}
