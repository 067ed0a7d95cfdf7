/*
 * A menu click listener that turns the clicked share entry into an Intent from the provider's
 * share history model and starts it on the provider's context.
 */
package com.mivorio.dev5882.app5617;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class ShareMenuItemClickHandler implements OnMenuItemClickListener {

	final ShareActionProvider provider;

	ShareMenuItemClickHandler(ShareActionProvider shareActionProvider) {
		this.provider = shareActionProvider;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		ShareHistoryModel dataModel = ShareHistoryModel
				.get(provider.context, provider.historyFileName);
		int itemId = item.getItemId();
		// A null Intent starts nothing, and the click is consumed either way.
		Intent shareIntent = dataModel.chooseActivity(itemId);
		if (shareIntent != null) {
			provider.context.startActivity(shareIntent);
		}
		return true;
	}

}
