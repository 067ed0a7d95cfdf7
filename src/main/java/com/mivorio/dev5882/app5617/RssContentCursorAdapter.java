/*
 * Pager adapter that builds one RSSContentFragment per cursor row from the row's title, link,
 * content and formatted date plus the activity's content settings.
 */
package com.mivorio.dev5882.app5617;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RssContentCursorAdapter extends CursorPagerAdapter {
	final RSSClassicContentActivity activity;
	
	public RssContentCursorAdapter(RSSClassicContentActivity activity, Context context, FragmentManager fragmentManager, Cursor cursor) {
		super(context, fragmentManager, cursor);
		this.activity = activity;
	}
		
	@Override
	public final Fragment newFragment(Cursor cursor) {
		// getColumnIndexOrThrow throws if the cursor lacks a title, link or pubdate column.
		String title = cursor.getString(cursor.getColumnIndexOrThrow(ChannelColumns.RSS_TITLE));
		String link = cursor.getString(cursor.getColumnIndexOrThrow(ChannelColumns.RSS_LINK));
		String content = RSSClassicContentActivity.getContent(cursor);
		String date = "";
		String pubDate = cursor.getString(cursor.getColumnIndexOrThrow(ChannelColumns.RSS_PUBDATE));
		// An empty, missing or unparsable pubdate leaves date as the empty string, so the fragment
		// never gets null for it.
		if (pubDate != null && !pubDate.equals("")) {
			Date fetchedDate = DateUtils.parseDate(pubDate);
			Date today = new Date();
			if (fetchedDate != null) {
				date = DateUtils.formatDate(fetchedDate, today);
			}
		}
		return RSSContentFragment.newInstance(
				title, link, content, date, activity.contentSettings);
	}
}
