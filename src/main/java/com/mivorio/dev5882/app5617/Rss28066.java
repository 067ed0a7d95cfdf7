package com.mivorio.dev5882.app5617;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * The feed's entries, newest first, refreshed by pulling the list down. The list follows the
 * provider: RssService writes the entries and the adapter requeries on its change notices.
 */
public class Rss28066 extends SherlockActivity {
	PullToRefreshListView pullView;
	EntryListAdapter adapter;
	/**
	 * What a tap on an entry does, from the Rss28066_content_action setting.
	 */
	ContentAction contentAction;
	String feedUrl;

	// RssService ends every refresh, success or not, with this broadcast.
	private final BroadcastReceiver refreshDoneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			pullView.onRefreshComplete();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss28066);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false, true);
		}

		// A feed URL in the start intent wins over the setting.
		feedUrl = getIntent().getStringExtra(RssService.EXTRA_FEED_URL);
		if (feedUrl == null || feedUrl.equals("")) {
			feedUrl = getString(R.string.Rss28066_feed_url);
		}
		try {
			contentAction = ContentAction.valueOf(getString(R.string.Rss28066_content_action));
		} catch (IllegalArgumentException e) {
			contentAction = ContentAction.SHOW_RSS_CONTENT;
		}

		pullView = (PullToRefreshListView) findViewById(R.id.rss_list);
		pullView.setRefreshable(new RssRefreshCallback(this));
		PullListView listView = pullView.getRefreshableView();
		listView.setEmptyView(findViewById(R.id.rss_empty));

		Cursor cursor = getContentResolver().query(EntryColumns.LIST_CONTENT_URI, null, null, null, null);
		adapter = new EntryListAdapter(this, cursor, listView, R.layout.rss_entry_row, (byte) 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openEntry(position, id);
			}
		});

		IntentFilter filter = new IntentFilter(RssService.ACTION_REFRESH_DONE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(refreshDoneReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(refreshDoneReceiver, filter);
		}

		// A new screen fetches the feed once; the stored entries show meanwhile.
		if (savedInstanceState == null) {
			refresh(false);
		}
	}

	/**
	 * Starts RssService on the feed. A pulled refresh already shows its header; any other shows
	 * the refreshing header here.
	 */
	void refresh(boolean pulled) {
		if (!pulled) {
			pullView.setRefreshing();
		}
		Intent intent = new Intent(this, RssService.class);
		intent.putExtra(RssService.EXTRA_FEED_URL, feedUrl);
		startService(intent);
	}

	/**
	 * Follows the content action. An entry without a link, or a link no browser takes, shows in
	 * the app instead.
	 */
	void openEntry(int position, long id) {
		Cursor cursor = (Cursor) adapter.getItem(position);
		String link = cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.RSS_LINK));
		boolean hasLink = link != null && !link.equals("");
		Intent intent = new Intent(this, RSSClassicContentActivity.class);
		intent.putExtra(RSSClassicContentActivity.EXTRA_ENTRY_ID, id);
		switch (hasLink ? ContentActionSwitchMap.map[contentAction.ordinal()] : 1) {
		case 3:
			try {
				IntentLauncher.openUrl(this, link);
				return;
			} catch (ActivityNotFoundException e) {
			}
			// No browser: falls through to the in-app page.
		case 2:
			intent.putExtra(RSSClassicContentActivity.EXTRA_OPEN_LINK, true);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		return ActionBarHelper.handleMenuItem(this, menuItem) || super.onOptionsItemSelected(menuItem);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshDoneReceiver);
		// Closes the cursor and stops its change notices.
		adapter.changeCursor(null);
		super.onDestroy();
	}
}
