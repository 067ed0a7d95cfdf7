/*
 * Serves the channel and entry tables of an SQLite database through four URI patterns held in a
 * static UriMatcher; each query and write dispatches on that match and rejects unknown URIs with
 * IllegalArgumentException. Single-entry URIs are narrowed by putting an _id=? clause, whose
 * argument is the URI's last path segment, in front of the caller's selection. An inserted entry
 * that matches a stored one of the same channel updates that row instead of adding another, and a
 * new entry is given a thumbnail path under the app's files folder. Writes announce changes either
 * on the channels URI or on both entry URIs, which the cursors registered by query listen to.
 */
package com.mivorio.dev5882.app5617;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Channels and entries of rssfeed.db. An entry's thumbnail is the file named in its _data column,
 * written and read through openFile on entries/#.
 */
public final class RSSFeedProvider extends ContentProvider {

	private static final String AUTHORITY = "com.mivorio.dev5882.app5617.provider.RSSFeed";
	private static final String CHANNEL_TABLE = "rssfeed_channel";
	private static final String ENTRY_TABLE = "rssfeed_entry";

	private static final int CHANNELS = 1;
	private static final int ENTRIES = 2;
	private static final int ENTRY_ID = 3;
	private static final int ENTRIES_LIST = 4;

	/**
	 * Anything outside the four patterns matches as NO_MATCH, which each dispatch sends to its
	 * default branch and an IllegalArgumentException.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		uriMatcher.addURI(AUTHORITY, "channels", CHANNELS);
		uriMatcher.addURI(AUTHORITY, "entries", ENTRIES);
		// The # wildcard takes only digits, so a URI like entries/abc matches nothing and is
		// rejected.
		uriMatcher.addURI(AUTHORITY, "entries/#", ENTRY_ID);
		uriMatcher.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
	}

	private RssDatabaseHelper helper;

	@Override
	public final boolean onCreate() {
		helper = new RssDatabaseHelper(getContext());
		return true;
	}

	@Override
	public final String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case CHANNELS:
			return "vnd.android.cursor.dir/vnd.rssfeed.channel";
		case ENTRIES:
		case ENTRIES_LIST:
			return "vnd.android.cursor.dir/vnd.rssfeed.entry";
		case ENTRY_ID:
			return "vnd.android.cursor.item/vnd.rssfeed.entry";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		switch (uriMatcher.match(uri)) {
		case CHANNELS:
			builder.setTables(CHANNEL_TABLE);
			break;
		case ENTRIES:
			builder.setTables(ENTRY_TABLE);
			break;
		case ENTRY_ID:
			builder.setTables(ENTRY_TABLE);
			selection = withId(selection);
			selectionArgs = withIdArg(uri, selectionArgs);
			break;
		case ENTRIES_LIST:
			builder.setTables(ENTRY_TABLE);
			// The list shows the newest entries first; pubdate text sorts as the date.
			if (sortOrder == null)
				sortOrder = EntryColumns.RSS_PUBDATE + " DESC";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		Cursor cursor = builder.query(helper.getReadableDatabase(), projection, selection,
				selectionArgs, null, null, sortOrder);
		// Ties the cursor to the request URI, so the notifyChange calls made after writes reach
		// whoever watches it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * An entry already stored for the same channel (same guid, or same link and title when it has
	 * no guid) is updated in place and its URI returned, so a refresh does not duplicate it.
	 */
	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (uriMatcher.match(uri)) {
		case CHANNELS: {
			long id = db.insert(CHANNEL_TABLE, null, values);
			// db.insert gives -1 when the row could not be stored; the caller then gets null and
			// no change is announced.
			if (id == -1)
				return null;
			notifyChanged(true);
			return ContentUris.withAppendedId(ChannelColumns.CONTENT_URI, id);
		}
		case ENTRIES: {
			// Working on a copy leaves the caller's values, has_date included, untouched.
			ContentValues row = new ContentValues(values);
			// has_date is not a column: it only says whether pubdate is the item's own date.
			Boolean hasDate = row.getAsBoolean("has_date");
			row.remove("has_date");
			long id = findEntry(db, row);
			if (id != -1) {
				// An undated item keeps the date of its first fetch, so it does not move up
				// the list on every refresh.
				if (hasDate != null && !hasDate.booleanValue())
					row.remove(EntryColumns.RSS_PUBDATE);
				// The existing row keeps its _id, so the URI returned below names the row the
				// entry already had.
				db.update(ENTRY_TABLE, row, "_id=?", new String[] { String.valueOf(id) });
			} else {
				id = db.insert(ENTRY_TABLE, null, row);
				if (id == -1)
					return null;
				// The thumbnail name needs the new row id, hence a second update: row 17 gets
				// files/thumbs/17.jpg. A caller-supplied _data is kept as given.
				if (!row.containsKey("_data")) {
					ContentValues data = new ContentValues();
					data.put("_data", thumbFile(id).getPath());
					db.update(ENTRY_TABLE, data, "_id=?", new String[] { String.valueOf(id) });
				}
			}
			notifyChanged(false);
			return ContentUris.withAppendedId(EntryColumns.CONTENT_URI, id);
		}
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
		case CHANNELS:
			count = db.update(CHANNEL_TABLE, values, selection, selectionArgs);
			break;
		case ENTRIES:
			count = db.update(ENTRY_TABLE, values, selection, selectionArgs);
			break;
		case ENTRY_ID:
			count = db.update(ENTRY_TABLE, values, withId(selection), withIdArg(uri, selectionArgs));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Matched again after the write; entries and entries/# announce on the entry URIs, and the
		// change is announced even when no row was touched.
		notifyChanged(uriMatcher.match(uri) == CHANNELS);
		return count;
	}

	/**
	 * Deleted entries take their thumbnail files with them.
	 */
	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int match = uriMatcher.match(uri);
		if (match == CHANNELS) {
			int count = db.delete(CHANNEL_TABLE, selection, selectionArgs);
			notifyChanged(true);
			return count;
		}
		if (match == ENTRY_ID) {
			selection = withId(selection);
			selectionArgs = withIdArg(uri, selectionArgs);
		} else if (match != ENTRIES) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// The paths are read with the same selection before the rows go, since the rows are the
		// only record of them; a failed File.delete is ignored.
		Cursor cursor = db.query(ENTRY_TABLE, new String[] { "_data" }, selection, selectionArgs, null, null, null);
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			if (path != null)
				new File(path).delete();
		}
		cursor.close();
		int count = db.delete(ENTRY_TABLE, selection, selectionArgs);
		notifyChanged(false);
		return count;
	}

	/**
	 * Only entries/# has a file, named by its _data column.
	 */
	@Override
	public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (uriMatcher.match(uri) != ENTRY_ID)
			throw new FileNotFoundException("No file for " + uri);
		// openFileHelper looks up the _data column of the row this URI names and opens that path
		// in the requested mode.
		return openFileHelper(uri, mode);
	}

	/**
	 * Returns the row id of the channel's stored entry matching these values, or -1.
	 */
	private static long findEntry(SQLiteDatabase db, ContentValues row) {
		String channelId = row.getAsString("channel_id");
		// Without a channel no lookup is made, so the values are always inserted as a new row.
		if (channelId == null)
			return -1;
		String guid = row.getAsString("guid");
		Cursor cursor;
		// An empty guid counts as none, falling back to link and title.
		if (guid != null && !guid.equals("")) {
			cursor = db.query(ENTRY_TABLE, new String[] { EntryColumns._ID }, "channel_id=? AND guid=?",
					new String[] { channelId, guid }, null, null, null);
		} else {
			String link = row.getAsString(EntryColumns.RSS_LINK);
			String title = row.getAsString(EntryColumns.RSS_TITLE);
			cursor = db.query(ENTRY_TABLE, new String[] { EntryColumns._ID }, "channel_id=? AND link=? AND title=?",
					new String[] { channelId, link == null ? "" : link, title == null ? "" : title }, null, null, null);
		}
		// The first match wins if several rows fit.
		long id = cursor.moveToFirst() ? cursor.getLong(0) : -1;
		cursor.close();
		return id;
	}

	private File thumbFile(long id) {
		File dir = new File(getContext().getFilesDir(), "thumbs");
		// mkdirs runs on every call and its result is not checked; an existing folder is left as
		// it is.
		dir.mkdirs();
		return new File(dir, id + ".jpg");
	}

	private static String withId(String selection) {
		if (selection == null || selection.equals(""))
			return "_id=?";
		// Parentheses keep an OR in the caller's clause inside the id limit: entries/42 with a=1
		// OR b=2 becomes _id=? AND (a=1 OR b=2).
		return "_id=? AND (" + selection + ")";
	}

	private static String[] withIdArg(Uri uri, String[] selectionArgs) {
		int length = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[length + 1];
		// The id goes first to fill the leading _id=? placeholder: entries/42 with {"1"} gives
		// {"42", "1"}.
		args[0] = uri.getLastPathSegment();
		if (length > 0)
			System.arraycopy(selectionArgs, 0, args, 1, length);
		return args;
	}

	/**
	 * Entry changes reach both the entries and the list URI; channel changes the channels URI.
	 */
	private void notifyChanged(boolean channels) {
		ContentResolver resolver = getContext().getContentResolver();
		if (channels) {
			resolver.notifyChange(ChannelColumns.CONTENT_URI, null);
		} else {
			resolver.notifyChange(EntryColumns.CONTENT_URI, null);
			resolver.notifyChange(EntryColumns.LIST_CONTENT_URI, null);
		}
	}
}
