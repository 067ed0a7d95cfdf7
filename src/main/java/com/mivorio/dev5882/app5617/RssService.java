package com.mivorio.dev5882.app5617;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xml.sax.SAXException;

/**
 * Refreshes one feed on the service's worker thread: downloads it, then parses it with the RSS 2.0
 * and Atom rules, and EntryWriter stores each item through RSSFeedProvider.
 */
public class RssService extends IntentService {

	public static final String EXTRA_FEED_URL = "feed_url";
	public static final String ACTION_REFRESH_DONE = "com.mivorio.dev5882.app5617.REFRESH_DONE";
	public static final String EXTRA_SUCCESS = "success";

	private static final String FAILED_MESSAGE = "Could not refresh the feed";
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	public RssService() {
		super("RssService");
	}

	/**
	 * The whole feed is downloaded before anything is stored, so a failed download leaves the rows
	 * as they were. ACTION_REFRESH_DONE is sent either way.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		String feedUrl = intent == null ? null : intent.getStringExtra(EXTRA_FEED_URL);
		String error = null;
		try {
			if (feedUrl == null || feedUrl.equals(""))
				throw new IOException("No feed URL");
			byte[] feed = download(feedUrl);
			long channelId = channelId(feedUrl);

			// One list for both formats: only the rules whose paths occur in the feed fire.
			ArrayList<com.b.a.a.b<RssEntry>> rules = new ArrayList<com.b.a.a.b<RssEntry>>();
			RuleBuilder builder = new RuleBuilder();
			builder.addItemRules(rules, new Rss20Entries(true), true, false, false);
			builder.addItemRules(rules, new RssEntries(), true, false, false);
			RssEntry entry = new RssEntry(getContentResolver(), channelId, true, false);
			com.b.a.a.d.a(new ByteArrayInputStream(feed), rules, entry);
		} catch (IOException | SAXException | SQLException e) {
			error = FAILED_MESSAGE + " (" + e.getMessage() + ")";
		}
		boolean success = error == null;
		if (!success)
			new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, error));

		Intent done = new Intent(ACTION_REFRESH_DONE);
		done.setPackage(getPackageName());
		done.putExtra(EXTRA_SUCCESS, success);
		sendBroadcast(done);
	}

	/**
	 * Reads the whole response into memory; anything but HTTP 200 is a failure.
	 */
	private static byte[] download(String feedUrl) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
		try {
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + code + " for " + feedUrl);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			in.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The channel row whose link is the feed URL, inserted on the first refresh. Its last_update
	 * is set to now.
	 */
	private long channelId(String feedUrl) {
		ContentResolver resolver = getContentResolver();
		ContentValues values = new ContentValues();
		values.put("last_update", DateUtils.currentDate());
		String[] args = new String[] { feedUrl };
		Cursor cursor = resolver.query(ChannelColumns.CONTENT_URI, new String[] { ChannelColumns._ID },
				ChannelColumns.RSS_LINK + "=?", args, null);
		long id = -1;
		if (cursor != null) {
			if (cursor.moveToFirst())
				id = cursor.getLong(0);
			cursor.close();
		}
		if (id != -1) {
			resolver.update(ChannelColumns.CONTENT_URI, values, ChannelColumns._ID + "=?",
					new String[] { String.valueOf(id) });
			return id;
		}
		values.put(ChannelColumns.RSS_LINK, feedUrl);
		Uri uri = resolver.insert(ChannelColumns.CONTENT_URI, values);
		if (uri == null)
			throw new SQLException("Channel not stored for " + feedUrl);
		return ContentUris.parseId(uri);
	}
}
