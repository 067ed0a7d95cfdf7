/*
 * Per-row cache of child views and the bound entry id, stored as the row view's tag.
 */
package com.mivorio.dev5882.app5617;

import android.widget.ImageView;
import android.widget.TextView;

public final class EntryViewHolder {
	TextView titleView = null;
	TextView summaryView = null;
	TextView dateView = null;
	ImageView thumbView = null;
	int entryId = 0;

	protected EntryViewHolder() {}
}
