/*
 * Checks what RssDatabaseHelper does when it opens an existing database. One test fills two
 * channels through the provider: one channel gets 201 entries, each with a one-byte thumbnail
 * file. A new helper must leave the newest 100 entries of that channel and delete the dropped
 * thumbnails. The other test builds the version 1, 2 and 3 schemas by hand and expects each to
 * reach version 4 with its row kept.
 */
package com.mivorio.dev5882.app5617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * RssDatabaseHelper's trimming and upgrades, on databases the provider filled or made by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class RssDatabaseDataTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Entry i gets guid g<i>, title t<i> and pubdate minute i (i = 125 gives 02:05:00). It then
	 * writes the low byte of i through the provider stream, which shows up as thumbs/<id>.jpg.
	 */
	private Uri insertEntry(ContentResolver resolver, long channel, int i) throws Exception {
		ContentValues values = new ContentValues();
		values.put("channel_id", channel);
		values.put("guid", "g" + i);
		values.put("title", "t" + i);
		values.put("pubdate", String.format("2024-01-01 %02d:%02d:00", i / 60, i % 60));
		Uri uri = resolver.insert(EntryColumns.CONTENT_URI, values);
		OutputStream out = resolver.openOutputStream(uri, "w");
		out.write(i);
		out.close();
		return uri;
	}

	@Test
	public void newHelperTrimsChannelOver200ToNewest100() throws Exception {
		ContentResolver resolver = context.getContentResolver();
		ContentValues channel = new ContentValues();
		channel.put("link", "http://feed");
		long big = ContentUris.parseId(resolver.insert(ChannelColumns.CONTENT_URI, channel));
		channel.put("link", "http://other");
		long small = ContentUris.parseId(resolver.insert(ChannelColumns.CONTENT_URI, channel));
		Uri oldest = insertEntry(resolver, big, 0);
		// Together with entry 0 the big channel holds 201 entries, one over 200.
		for (int i = 1; i <= 200; i++)
			insertEntry(resolver, big, i);
		insertEntry(resolver, small, 0);
		File oldestFile = new File(new File(context.getFilesDir(), "thumbs"), ContentUris.parseId(oldest) + ".jpg");
		assertTrue(oldestFile.exists());

		// Only constructing and closing a new helper stands between the inserts and the checks, so
		// the trim runs there.
		new RssDatabaseHelper(context).close();

		Cursor cursor = resolver.query(EntryColumns.LIST_CONTENT_URI, null, "channel_id=?",
				new String[] { String.valueOf(big) }, null);
		// The kept entries are t101 through t200; the list URI returns newest first, so the last
		// row is t101.
		assertEquals(100, cursor.getCount());
		cursor.moveToLast();
		assertEquals("t101", cursor.getString(cursor.getColumnIndexOrThrow("title")));
		cursor.close();
		// The dropped oldest entry loses its thumbnail file as well.
		assertFalse(oldestFile.exists());
		cursor = resolver.query(EntryColumns.CONTENT_URI, null, "channel_id=?", new String[] { String.valueOf(small) }, null);
		// A channel under the limit keeps all its entries.
		assertEquals(1, cursor.getCount());
		cursor.close();
	}

	@Test
	public void upgradeFromVersions1To3KeepsRowsAndAddsColumns() {
		String v1 = "_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,description TEXT,"
				+ "summary TEXT,content TEXT,link TEXT,pubdate TEXT,updated TEXT,author TEXT,thumb TEXT,"
				+ "has_been_read boolean,_data TEXT";
		// Version 2 adds media_link and version 3 adds guid to the version 1 columns.
		String[] columns = { v1, v1 + ",media_link TEXT", v1 + ",media_link TEXT,guid TEXT" };
		for (int version = 1; version <= 3; version++) {
			// Each version starts from a new file, so the previous round's upgrade leaves nothing
			// behind.
			context.deleteDatabase("rssfeed.db");
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("rssfeed.db"), null);
			db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT)");
			db.execSQL("CREATE TABLE rssfeed_entry (" + columns[version - 1] + ")");
			db.execSQL("INSERT INTO rssfeed_channel (link) VALUES ('http://feed')");
			db.execSQL("INSERT INTO rssfeed_entry (channel_id, title) VALUES (1, 'kept')");
			// SQLiteOpenHelper upgrades from this user_version up to 4.
			db.setVersion(version);
			db.close();

			RssDatabaseHelper helper = new RssDatabaseHelper(context);
			db = helper.getReadableDatabase();
			assertEquals(4, db.getVersion());
			// The query fails if media_link, guid or last_update is missing, so passing shows the
			// upgrade added them to the entry table.
			Cursor cursor = db.rawQuery("SELECT title, media_link, guid, last_update FROM rssfeed_entry", null);
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			assertEquals("kept", cursor.getString(0));
			cursor.close();
			helper.close();
		}
	}
}
