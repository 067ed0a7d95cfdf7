package com.mivorio.dev5882.app5617;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

/**
 * The share action: a submenu with one item per app that takes the share intent. An item's id is
 * its index in the ShareHistoryModel, which ShareMenuItemClickHandler passes to chooseActivity.
 */
public final class ShareActionProvider extends ActionProvider {
	final Context context;
	final String historyFileName;
	/**
	 * Set by the owner; without it the items are shown disabled.
	 */
	AdReadyCheck readyCheck;
	private final EnabledCheck enabledCheck = new ShareProviderEnabledCheck(this);
	private final ShareMenuItemClickHandler clickHandler = new ShareMenuItemClickHandler(this);

	public ShareActionProvider(Context context, String historyFileName) {
		super(context);
		this.context = context;
		this.historyFileName = historyFileName;
	}

	/**
	 * No own view: the item shows its title and opens the submenu.
	 */
	@Override
	public final View onCreateActionView() {
		return null;
	}

	@Override
	public final boolean hasSubMenu() {
		return true;
	}

	/**
	 * Refilled on every opening, so it lists the apps for the page shown now.
	 */
	@Override
	public final void onPrepareSubMenu(SubMenu subMenu) {
		subMenu.clear();
		ShareHistoryModel model = ShareHistoryModel.get(context, historyFileName);
		PackageManager packageManager = context.getPackageManager();
		boolean enabled = enabledCheck.isEnabled();
		for (int i = 0; i < model.getActivityCount(); i++) {
			ResolveInfo info = model.getActivity(i);
			subMenu.add(0, i, i, info.loadLabel(packageManager))
					.setIcon(info.loadIcon(packageManager))
					.setEnabled(enabled)
					.setOnMenuItemClickListener(clickHandler);
		}
	}

	void setShareIntent(Intent intent) {
		ShareHistoryModel.get(context, historyFileName).setIntent(intent);
	}
}
