/*
 * Creates, upgrades and trims the SQLite database "rssfeed.db", which has a channel table and an
 * entry table. Construction calls trimEntries, which opens the writable database and so runs
 * onCreate or onUpgrade first when needed. It then cuts each large channel's entries and their
 * stored files. Upgrades to version 4 add missing columns; other version pairs drop both tables,
 * clear the cache directory and recreate.
 */
package com.mivorio.dev5882.app5617;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

// A helper class to manage database creation and version management
final class RssDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * The value is read from RSSFeedProvider's assertion status, not this class's own.
	 */
	private static final boolean assertionsDisabled;

	static {
        assertionsDisabled = !RSSFeedProvider.class.desiredAssertionStatus();
	}

	RssDatabaseHelper(Context context) {
		super(context, "rssfeed.db", null, 4);
		trimEntries();
	}		

	private static void clearCache() {	   
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.mivorio.dev5882.app5617/cache");
		// Only files directly inside the cache directory are deleted. A non-empty subdirectory
		// would fail to delete.
		if(file.isDirectory()) {
			String Sourcefiles[] = file.list();
			for(int i = 0; i < Sourcefiles.length;i++) {
				File f = new File(file, Sourcefiles[i]);
				f.delete();
			}
		}
	}

	private void trimEntries() {
		Cursor cursor = null;
		Cursor fileCursor = null;
		SQLiteDatabase sqllitedb = getWritableDatabase();
		cursor = sqllitedb.rawQuery("SELECT * FROM rssfeed_channel", null );
		if(cursor == null)
			return;
		boolean startFirst = cursor.moveToFirst();
		//No channels, so nothing to trim
		if (!startFirst) {
			cursor.close();
			return;
		}
		//Go through every channel
		long tempID = 0;
		String sql = "";
		File fileCheck =  null;
		String realPath = "";
		do {
			//trim channels holding more than 200 entries down to the newest 100
			tempID = cursor.getLong(0);
			sql = "SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=" + tempID;
			SQLiteStatement statement = sqllitedb.compileStatement( sql );
			long count = statement.simpleQueryForLong();
			statement.close();
			// Only channels with more than 200 entries are trimmed, and each keeps its newest 100.
			if(count > 200) {
				//delete the files of all but the newest 100 entries
				fileCursor = sqllitedb.rawQuery("SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + tempID + " ORDER BY " + "pubdate" + " DESC" + " LIMIT " + -1 + " OFFSET " + 100 + ")", null);
				if(fileCursor.moveToFirst()) {
					do {
						// _data holds a stored file's path. Its files are deleted before the rows,
						// because deleting the rows first would lose the paths.
						int dataColumn = fileCursor.getColumnIndex("_data");
						if(dataColumn != -1) {
							//delete file if found
							realPath = fileCursor.getString(dataColumn);
							fileCheck =  new File(realPath);
							if(fileCheck.exists())
								fileCheck.delete();
						}
					} while (fileCursor.moveToNext());
				}
				fileCursor.close();
				//then delete those records
				sqllitedb.execSQL("DELETE FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + tempID + " ORDER BY " + "pubdate" + " DESC" + " LIMIT " + -1 + " OFFSET " + 100 + ")" );
			}
		} while (cursor.moveToNext());
		if(cursor != null)
			cursor.close();
		if(fileCursor != null)
			fileCursor.close();
		return;
	}
	@Override
	public final void onCreate(SQLiteDatabase sqlitedb) {
		// The entry table has no foreign key, so channel_id is only an unchecked integer.
		sqlitedb
		.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT);");
		sqlitedb
		.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,description TEXT,summary TEXT,content TEXT,link TEXT,pubdate TEXT,updated TEXT,author TEXT,thumb TEXT,has_been_read boolean,media_link TEXT,guid TEXT,last_update TEXT,_data TEXT);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqlitedb, int oldVersion,
			int newVersion) {

		// With assertions enabled, any newVersion other than 4 throws.
		if(!(assertionsDisabled || newVersion == 4))
			throw new AssertionError(); 
		else if(newVersion == 4 && oldVersion > 0 && oldVersion <= 4){
			// The cases fall through. oldVersion 1 runs all three ALTERs, 2 runs the last two, and
			// 3 runs the last. A failed ALTER, such as for an existing column, is ignored.
			switch(oldVersion)	{

			case 1:
				try {
					sqlitedb.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
				} catch (SQLException sqlexception) {}
			case 2:
				try {
					sqlitedb.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN guid TEXT");
				} catch (SQLException sqlexception1) { }

			case 3:

				try {
					sqlitedb.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN last_update TEXT");
				} 	catch (SQLException sqlexception1) { }
				break;
			default:
				break;
			}
		}else{		
			//unsupported version: drop the tables, clear the cache and re-create
			sqlitedb.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
			sqlitedb.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
			clearCache();
			onCreate(sqlitedb);	
		}
	}
}
