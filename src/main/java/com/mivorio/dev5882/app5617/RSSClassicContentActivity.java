package com.mivorio.dev5882.app5617;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Pages through the feed's entries, in the list's order, starting at the tapped one. The share
 * action sends the shown entry's link.
 */
public class RSSClassicContentActivity extends SherlockFragmentActivity implements AdReadyCheck {
	static final String EXTRA_ENTRY_ID = "com.mivorio.dev5882.app5617.ENTRY_ID";
	/**
	 * Loads each entry's link instead of its content.
	 */
	static final String EXTRA_OPEN_LINK = "com.mivorio.dev5882.app5617.OPEN_LINK";
	static final String SHARE_HISTORY_FILE = "rss_share_history.xml";

	/**
	 * Handed to every page's RSSContentFragment.
	 */
	Bundle contentSettings;
	ViewPager pager;
	ShareActionProvider shareProvider;
	private Cursor cursor;
	private String currentLink;
	private MenuItem loadingItem;
	private boolean loading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_content);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false, true);
		}

		Intent intent = getIntent();
		contentSettings = new Bundle();
		contentSettings.putBoolean(RSSContentFragment.SETTING_OPEN_LINK, intent.getBooleanExtra(EXTRA_OPEN_LINK, false));

		shareProvider = new ShareActionProvider(this, SHARE_HISTORY_FILE);
		shareProvider.readyCheck = this;

		cursor = getContentResolver().query(EntryColumns.LIST_CONTENT_URI, null, null, null, null);
		pager = (ViewPager) findViewById(R.id.rss_pager);
		pager.setAdapter(new RssContentCursorAdapter(this, this, getSupportFragmentManager(), cursor));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showEntry(position);
			}
		});
		int position = findPosition(intent.getLongExtra(EXTRA_ENTRY_ID, -1L));
		pager.setCurrentItem(position, false);
		showEntry(position);
	}

	// The cursor position of the entry with this id; 0 when it is gone.
	private int findPosition(long id) {
		if (cursor != null && cursor.moveToFirst()) {
			int idColumn = cursor.getColumnIndexOrThrow(EntryColumns._ID);
			do {
				if (cursor.getLong(idColumn) == id) {
					return cursor.getPosition();
				}
			} while (cursor.moveToNext());
		}
		return 0;
	}

	// Points the share action at the entry now in sight.
	private void showEntry(int position) {
		if (cursor != null && cursor.moveToPosition(position)) {
			currentLink = cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.RSS_LINK));
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.RSS_TITLE)));
			share.putExtra(Intent.EXTRA_TEXT, currentLink);
			shareProvider.setShareIntent(share);
		}
	}

	/**
	 * The entry's content, or its description when it has none.
	 */
	static String getContent(Cursor cursor) {
		String content = cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.RSS_CONTENT));
		if (content == null || content.equals("")) {
			content = cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.RSS_SUMMARY));
		}
		return content;
	}

	/**
	 * Sharing is ready when the shown entry has a link.
	 */
	@Override
	public boolean isReady() {
		return currentLink != null && !currentLink.equals("");
	}

	/**
	 * Shows or hides the progress item; a state set before the menu exists is applied when it is
	 * made.
	 */
	void showLoading(boolean loading) {
		this.loading = loading;
		if (loadingItem != null) {
			loadingItem.setVisible(loading);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.rss_content_menu, menu);
		menu.findItem(R.id.rss_share).setActionProvider(shareProvider);
		loadingItem = menu.findItem(R.id.rss_loading);
		showLoading(loading);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		return ActionBarHelper.handleMenuItem(this, menuItem) || super.onOptionsItemSelected(menuItem);
	}

	@Override
	protected void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}
}
