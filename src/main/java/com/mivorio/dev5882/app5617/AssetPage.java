/*
 * Builds a WebView page from three subclass hooks: the chrome client, the string resource with the
 * content URL, and the analytics screen name. onCreate sets up analytics, the themed action bar
 * and the WebView, then either restores saved history or loads the URL. onSaveInstanceState writes
 * that history back for the next onCreate. The Back key and the About dialog (id 0) are handled
 * here. onStart reapplies the theme and records the screen, and onStop sends the hits recorded
 * since.
 */
package com.mivorio.dev5882.app5617;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * A page showing content shipped with the app, like the Website pages without their ads and
 * refresh item: Html10151 and Custompage71346.
 */
abstract class AssetPage extends SherlockActivity {
	WebView webView;
	/**
	 * Copied into the WebView settings once in onCreate, so later changes do not reach those
	 * settings.
	 */
	boolean geolocationEnabled = false;
	private int themeIndex;

	abstract WebChromeClient createChromeClient();

	/**
	 * The string resource holding the page's file:///android_asset/ URL.
	 */
	abstract int contentUrlId();

	/**
	 * The name analytics records for the page.
	 */
	abstract String screenName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asset_page);

		AnalyticsTracker.onCreate(this);

		themeIndex = ActionBarHelper.getThemeIndex(this);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The up caret appears only when the manifest names a parent, which matches the cases
			// handleMenuItem can navigate up from.
			ActionBarHelper.setupActionBar(actionBar, false, ActionBarHelper.findParent(this) != null);
			ActionBarHelper.applyTheme(this, actionBar, themeIndex);
		}

		webView = (WebView)findViewById(R.id.webView1);
		webView.setWebChromeClient(createChromeClient());
		webView.getSettings().setGeolocationEnabled(geolocationEnabled);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Saved state keeps the page the user had reached.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
		else {
			webView.loadUrl(getString(contentUrlId()));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 (About) is built here; onPrepareDialog then refreshes its text before each
		// showing.
		return (id == 0) ? DialogHelper.createDialog(this) : super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == 0) {
			DialogHelper.prepareDialog(dialog);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBarHelper.inflateCommonMenu(getSupportMenuInflater(), menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The common items (home and About) are tried first, and anything they leave unhandled
		// goes to the superclass.
		return ActionBarHelper.handleMenuItem(this, menuItem) || super.onOptionsItemSelected(menuItem);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBarHelper.refreshTheme(getSupportActionBar(), themeIndex);
		AnalyticsTracker.onStart(this, screenName());
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsTracker.onStop(this);
	}
}
