/*
 * Shows web content in a WebView inside an ActionBarSherlock activity. onCreate themes the action
 * bar, enables JavaScript, storage, plugins and zoom, and attaches the chrome, view and download
 * clients. It then loads a page under this activity's asset folder named by the NAVIGATION_PAGE
 * extra, else the saved WebView state, else a URL from a string resource. After that it hands the
 * content layout to LifecycleTracker.addAdView. Lifecycle callbacks report to both trackers and
 * pause or resume the WebView and cookie syncing, and Back steps through the WebView history
 * first.
 */
package com.mivorio.dev5882.app5617;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

public class Website208769 extends SherlockActivity {
	/**
	 * Set in onCreate; onKeyDown and onSaveInstanceState use it without a null check, so they rely
	 * on onCreate having run.
	 */
	WebView webView;
	private static HomeAsUpChecker homeAsUpChecker = new HomeAsUpChecker();
	/**
	 * -1 means unresolved: onCreate asks ActionBarHelper only while it is still -1, and onStart
	 * reapplies whatever value it holds.
	 */
	int themeIndex = -1;
	private int lastThemeIndex = -1;
	boolean pendingFlag = false;
	/**
	 * If true when the options menu is built, the refresh item starts out showing the spinner.
	 */
	boolean showProgress = false;
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * Null until onCreateOptionsMenu runs, which is why both progress methods check it first.
	 */
	private MenuItem refreshItem;
	// Calls a public no-argument WebView method by name, ignoring any failure.
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				// The method is looked up by name at run time, so if WebView lacks it the call is
				// silently skipped.
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	protected final void showProgressIndicator() {
		if (this.refreshItem != null) {
			this.refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideProgressIndicator() {
		if (this.refreshItem != null) {
			this.refreshItem.setActionView(null);
		}
	}
	@Override
	public void onBackPressed() {
		LifecycleTracker.onBackPressed(this);
		super.onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website208769);

		AnalyticsTracker.onCreate(this);
		
		if (themeIndex == -1) {
			themeIndex = ActionBarHelper.getThemeIndex(this);
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false, homeAsUpChecker.shouldUseHomeAsUp(this, "classic"));
			ActionBarHelper.applyTheme(this, actionBar, themeIndex);
		}

		// Must run before onPause or onResume call CookieSyncManager.getInstance(), which throws
		// if no instance was created.
		CookieSyncManager.createInstance(this);

		webView = (WebView)findViewById(R.id.webView1); 
		webView.setWebChromeClient(new ChromeClient208769(this));
		if (this.geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new ViewClient208769(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Built from the package name, e.g. package "a.b" gives "/data/data/a.b/databases/".
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// setPluginState exists only from API level 8 (FROYO), hence the guard.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
		{
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		webView.setDownloadListener(new DownloadListener208769(this));

		String navigationPage = "";
		Intent intent = this.getIntent();
		if (intent != null) {
			// getStringExtra returns null when the extra is absent; the test below treats that
			// like an empty string.
			navigationPage = intent.getStringExtra("com.mivorio.dev5882.app5617.NAVIGATION_PAGE");
		}
		if (navigationPage != null && !navigationPage.equals("")) {
			String target = "file:///android_asset/Website208769" + navigationPage;
			webView.loadUrl(target);
		}
		else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
		else {
			webView.loadUrl(getString(R.string.Website208769_webview_content));
		}

{
			// The cast requires R.id.contentLayout to be a LinearLayout, or it throws
			// ClassCastException.
			View atTheBottom = findViewById(R.id.contentLayout);
			LifecycleTracker.addAdView(this, (LinearLayout)atTheBottom, AdOptions.NONE, false);
		}

		AppStartHelper.start(this);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
    	switch(id) {
    	case 0:
    		dialog = DialogHelper.createDialog(this);
    		break;
    	default:
    		dialog = super.onCreateDialog(id);
    	}

    	return dialog;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		ActionBarHelper.inflateCommonMenu(inflater, menu);

		this.refreshItem = menu.findItem(R.id.refresh);
		if (this.showProgress) {
			this.showProgressIndicator();
		}

		return super.onCreateOptionsMenu(menu);
	}
	@Override
	protected void onDestroy() {
		LifecycleTracker.onDestroy(this);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back first walks the WebView history; with none left, super handles the key as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
			this.webView.goBack();
			result = true;
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean result = false;
		switch (menuItem.getItemId()) {
		case R.id.refresh:
			if (this.webView != null) {
				this.webView.reload();
			}
			result = true;
			break;
		default:
			// Other items go to ActionBarHelper first and reach super only when it returns false.
			if (! ActionBarHelper.handleMenuItem(this, menuItem)) {
				result = super.onOptionsItemSelected(menuItem);
			}
			else {
				result = true;
			}

			break;
		}
		return result;
	}
	@Override
	protected void onPause() {
		LifecycleTracker.onPause(this);
		super.onPause();
		// The WebView and cookie sync are paused after the tracker and super; onResume restores
		// them in mirrored order.
		this.invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch(id) {
		case 0:
			DialogHelper.prepareDialog(dialog);
			break;
		default:
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		this.invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		LifecycleTracker.onResume(this);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the history that onCreate restores when no navigation page is given.
		webView.saveState(outState);
	}
	@Override
	protected void onStart() {
		super.onStart();
		LifecycleTracker.onStart(this);
		ActionBarHelper.refreshTheme(getSupportActionBar(), themeIndex);
		AnalyticsTracker.onStart(this, "Website");
	}
	@Override
	protected void onStop() {
		super.onStop();
		LifecycleTracker.onStop(this);
		AnalyticsTracker.onStop(this);
	}
}
