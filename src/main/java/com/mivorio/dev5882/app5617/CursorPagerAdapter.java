/*
 * Backs a fragment pager with the rows of a database cursor, one page per row, and builds each
 * page's fragment through newFragment while the cursor sits on that row. Page ids come from the
 * cursor's _id column. instantiateItem records each page object's id in objectIdMap, and
 * destroyItem removes it. getItemPosition maps that id through itemIdMap. A null cursor gives zero
 * pages.
 */
package com.mivorio.dev5882.app5617;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class CursorPagerAdapter extends FragmentPagerAdapter {

	protected Context context;
	protected Cursor cursor;
	protected boolean cursorValid;
	protected int idColumn;
	protected SparseIntArray itemIdMap;
	protected HashMap<Object, Integer> objectIdMap = new HashMap<Object, Integer> ();

	public CursorPagerAdapter (Context context, FragmentManager fm, Cursor cursor) {
		super (fm);
		boolean cursorPresent = cursor != null;
		this.cursor = cursor;
		this.cursorValid = cursorPresent;
		this.context = context;
		// getColumnIndexOrThrow throws if the cursor has no _id column. With no cursor, idColumn
		// stays -1 and is never read, because cursorValid is false.
		this.idColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
	}

	public abstract Fragment newFragment (Cursor c);

	@Override
	public void destroyItem (ViewGroup container, int position, Object object) {
		objectIdMap.remove (object);
		super.destroyItem (container, position, object);
	}

	@Override
	public int getCount () {
		return cursorValid ? cursor.getCount() : 0;
	}

	@Override
	public Fragment getItem (int position) {
		if (cursorValid) {
			cursor.moveToPosition(position);
			return newFragment (cursor);
		}
		return null;
	}

	@Override
	public long getItemId (int position) {
		// A row the cursor can't reach falls back to the default id, which is the position itself.
		if (cursorValid && cursor.moveToPosition (position)) {
			return cursor.getInt (idColumn);
		}
		return super.getItemId (position);
	}

	@Override
	public int getItemPosition (Object object) {
		Integer id = objectIdMap.get (object);
		if (id != null && itemIdMap != null) {
			// Returns POSITION_NONE when the page object, its id or the map is unknown, so the
			// pager drops that page and recreates it.
			return itemIdMap.get (id.intValue(), POSITION_NONE);
		}

		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem (ViewGroup container, int position) {
		if (!cursorValid) {
			throw new IllegalStateException ("this should only be called when the cursor is valid");
		} else if (!cursor.moveToPosition(position)) {
			throw new IllegalStateException ("couldn't move cursor to position " + position);
		}
		// The id is read before the super call, because that call moves the same cursor through
		// getItemId and getItem.
		int id = cursor.getInt (idColumn);
		Object obj = super.instantiateItem (container, position);
		objectIdMap.put (obj, id);
		return obj;
	}
}
