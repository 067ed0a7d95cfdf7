package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.NavUtils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * The action bar parts every page shares: theme colour, display options, the common menu and
 * up navigation.
 */
final class ActionBarHelper {

	private ActionBarHelper() {
	}

	/**
	 * The theme setting, an index into the web_theme_colors array.
	 */
	static int getThemeIndex(Activity activity) {
		return activity.getResources().getInteger(R.integer.web_theme_index);
	}

	/**
	 * showTitleOnly hides the home icon; homeAsUp adds the up caret to it.
	 */
	static void setupActionBar(ActionBar actionBar, boolean showTitleOnly, boolean homeAsUp) {
		int options = ActionBar.DISPLAY_SHOW_TITLE;
		if (!showTitleOnly) {
			options |= ActionBar.DISPLAY_SHOW_HOME;
		}
		if (homeAsUp) {
			options |= ActionBar.DISPLAY_HOME_AS_UP;
		}
		actionBar.setDisplayOptions(options);
	}

	static void applyTheme(Activity activity, ActionBar actionBar, int themeIndex) {
		setBarColor(activity.getResources(), actionBar, themeIndex);
	}

	/**
	 * Applies the theme to the bar alone, e.g. again when a page comes back to the front.
	 */
	static void refreshTheme(ActionBar actionBar, int themeIndex) {
		if (actionBar != null) {
			setBarColor(actionBar.getThemedContext().getResources(), actionBar, themeIndex);
		}
	}

	// An index outside the colour array leaves the bar as the theme drew it.
	private static void setBarColor(Resources resources, ActionBar actionBar, int themeIndex) {
		TypedArray colors = resources.obtainTypedArray(R.array.web_theme_colors);
		try {
			if (themeIndex >= 0 && themeIndex < colors.length()) {
				actionBar.setBackgroundDrawable(new ColorDrawable(colors.getColor(themeIndex, 0)));
			}
		} finally {
			colors.recycle();
		}
	}

	static void inflateCommonMenu(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.web_common_menu, menu);
	}

	/**
	 * Returns true for the items handled here: home (up to the parent page) and the common
	 * About item (dialog 0).
	 */
	static boolean handleMenuItem(Activity activity, MenuItem menuItem) {
		boolean handled = false;
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			Intent parent = findParent(activity);
			// Without a parent there is nowhere to go up to, and the item is left to the page.
			if (parent != null) {
				NavUtils.navigateUpTo(activity, parent);
				handled = true;
			}
			break;
		case R.id.web_about:
			activity.showDialog(0);
			handled = true;
			break;
		default:
		}
		return handled;
	}

	/**
	 * The parent named in the manifest, or null when the activity has none.
	 */
	static Intent findParent(Activity activity) {
		return NavUtils.getParentActivityIntent(activity);
	}
}
