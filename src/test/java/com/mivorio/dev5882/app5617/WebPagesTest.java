/*
 * Drives the app's web page activities under Robolectric and inspects their WebViews through
 * ShadowWebView: what they load, save and restore, and how their clients handle progress, special
 * links, downloads and geolocation prompts. It also checks back, up and menu handling. UpShadow
 * replaces navigateUpTo so the up intent can be read. Asset pages are checked for their chrome
 * client, their index asset and an analytics hit on stop.
 */
package com.mivorio.dev5882.app5617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.view.MenuItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	/** Records up navigation, which Robolectric's Activity does not carry out. */
	@Implements(Activity.class)
	public static class UpShadow extends ShadowActivity {
		/**
		 * Null until navigateUpTo is called; the home test reads it afterwards.
		 */
		Intent upIntent;

		@Implementation
		protected boolean navigateUpTo(Intent intent) {
			upIntent = intent;
			return true;
		}
	}

	private static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void pageLoadsItsUrlOrNavigationPageAndRestoresItsHistory() {
		ActivityController<Website208764> controller = Robolectric.buildActivity(Website208764.class).setup();
		ShadowWebView web = shadowOf(controller.get().webView);
		assertEquals("https://www.example.com/", web.getLastLoadedUrl());

		// Pushing a second entry and recreating shows the page restores its WebView history rather
		// than reloading the start URL.
		web.pushEntryToHistory("https://www.example.com/next");
		controller.recreate();
		assertEquals("https://www.example.com/next", controller.get().webView.getUrl());

		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("com.mivorio.dev5882.app5617.NAVIGATION_PAGE", "/help.html");
		Website226877 page = Robolectric.buildActivity(Website226877.class, intent).setup().get();
		assertEquals("file:///android_asset/Website226877/help.html", shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void pagesSaveTheWindowAndViewStateBesideTheirHistory() {
		for (Class<? extends Activity> type : List.of(Website208764.class, Website208769.class, Website226877.class, Website271014.class)) {
			Bundle state = new Bundle();
			Robolectric.buildActivity(type).setup().saveInstanceState(state);
			// The framework writes this key in Activity.onSaveInstanceState, so its presence shows
			// each of the four pages still calls through while saving its history.
			assertTrue(type.getName(), state.containsKey("android:viewHierarchyState"));
		}
	}

	@Test
	public void progressViewFollowsLoadsEvenBeforeTheMenuAndRefreshReloads() {
		// Only created, so the first load starts before the options menu exists; the refresh item
		// must still show progress once resume and visible build the menu.
		ActivityController<Website208769> controller = Robolectric.buildActivity(Website208769.class).create();
		Website208769 page = controller.get();
		WebViewClient client = shadowOf(page.webView).getWebViewClient();
		client.onPageStarted(page.webView, "https://www.example.org/", null);
		controller.start().resume().visible();

		MenuItem refresh = ReflectionHelpers.getField(page, "refreshItem");
		// A non-null action view stands for the progress indicator: finishing the load clears it,
		// and a new start brings it back.
		assertTrue(refresh.getActionView() != null);
		client.onPageFinished(page.webView, "https://www.example.org/");
		assertNull(refresh.getActionView());
		client.onPageStarted(page.webView, "https://www.example.org/", null);
		assertTrue(refresh.getActionView() != null);

		// The refresh item must return handled and reload the WebView exactly once.
		assertTrue(shadowOf(page).clickMenuItem(R.id.refresh));
		assertEquals(1, shadowOf(page.webView).getReloadInvocations());
	}

	@Test
	public void backWalksThePageHistoryBeforeLeaving() {
		Website226877 page = Robolectric.buildActivity(Website226877.class).setup().get();
		// While the WebView can go back, back is spent on its history and the key reports handled.
		shadowOf(page.webView).setCanGoBack(true);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(page.webView).getGoBackInvocations());

		// At the first page back reaches the activity.
		shadowOf(page.webView).setCanGoBack(false);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// Still one: with no history left, back is not passed to the WebView.
		assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
	}

	@Test
	@Config(shadows = UpShadow.class)
	public void homeGoesUpToTheLauncherAndAboutShowsDialogZero() {
		Website271014 page = Robolectric.buildActivity(Website271014.class).setup().get();
		assertTrue(shadowOf(page).clickMenuItem(android.R.id.home));
		UpShadow shadow = Shadow.extract(page);
		// Home must navigate up to LauncherActivity, read from the intent that UpShadow recorded.
		assertEquals(LauncherActivity.class.getName(), shadow.upIntent.getComponent().getClassName());

		assertTrue(shadowOf(page).clickMenuItem(R.id.web_about));
		// The about item shows dialog id 0, an AlertDialog whose message is the version text.
		assertEquals(Integer.valueOf(0), shadowOf(page).getLastShownDialogId());
		AlertDialog dialog = (AlertDialog) shadowOf(page).getDialogById(0);
		assertTrue(dialog.isShowing());
		assertEquals("Version 1.0", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void specialLinksAndDownloadsLeaveForTheirApps() {
		Website208764 page = Robolectric.buildActivity(Website208764.class).setup().get();
		WebView webView = page.webView;
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// The app's start may have opened an interstitial.
		shadowOf(page).clearNextStartedActivities();

		// A tel: link is taken from the WebView and dialled with the same data.
		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5551234"));
		Intent dial = nextStarted(page);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5551234", dial.getDataString());
		// A market: link opens ACTION_VIEW; an https link stays in the WebView and starts nothing.
		assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=x"));
		assertEquals(Intent.ACTION_VIEW, nextStarted(page).getAction());
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example.com/a"));
		assertNull(nextStarted(page));

		// Any download, here with an empty user agent and content disposition, leaves as
		// ACTION_VIEW of the file's URL.
		shadowOf(webView).getDownloadListener().onDownloadStart("https://www.example.com/f.pdf", "", "", "application/pdf", 10);
		Intent view = nextStarted(page);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.example.com/f.pdf", view.getDataString());
	}

	@Test
	public void geolocationPromptFollowsThePageSetting() {
		Website271014 page = Robolectric.buildActivity(Website271014.class).setup().get();
		final List<String> granted = new ArrayList<String>();
		GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
			@Override
			public void invoke(String origin, boolean allow, boolean retain) {
				granted.add(origin + " " + allow + " " + retain);
			}
		};
		shadowOf(page.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://a", callback);
		// While geolocationEnabled is false the callback is never invoked; once true it grants the
		// origin once, without retaining the choice.
		assertTrue(granted.isEmpty());
		page.geolocationEnabled = true;
		shadowOf(page.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://a", callback);
		assertEquals("[https://a true false]", granted.toString());
	}

	@Test
	public void themeColourReachesTheActionBar() {
		Website208764 page = Robolectric.buildActivity(Website208764.class).setup().get();
		// Finds the framework action bar container by its internal id and reads its background
		// colour by reflection. It must equal the web_theme_colors entry at web_theme_index, with
		// 0 as the default for a missing entry.
		View bar = page.getWindow().getDecorView().findViewById(
				Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
		ColorDrawable background = ReflectionHelpers.getField(bar, "mBackground");
		TypedArray colors = page.getResources().obtainTypedArray(R.array.web_theme_colors);
		assertEquals(colors.getColor(page.getResources().getInteger(R.integer.web_theme_index), 0), background.getColor());
	}

	@Test
	public void htmlAndCustomPagesShowTheirAssets() throws Exception {
		ActivityController<Html10151> html = Robolectric.buildActivity(Html10151.class).setup();
		Custompage71346 custom = Robolectric.buildActivity(Custompage71346.class).setup().get();
		// Each asset page installs its own chrome client type and loads index.html from a folder
		// named after its class.
		assertTrue(shadowOf(html.get().webView).getWebChromeClient() instanceof HtmlChromeClient);
		assertTrue(shadowOf(custom.webView).getWebChromeClient() instanceof CustomPageChromeClient);
		assertAsset(html.get(), "file:///android_asset/Html10151/index.html");
		assertAsset(custom, "file:///android_asset/Custompage71346/index.html");

		// Pausing and stopping the HTML page must send the "screen Html" hit to AnalyticsTracker.
		html.pause().stop();
		assertTrue(AnalyticsTracker.sentHits().contains("screen Html"));
	}

	private static void assertAsset(AssetPage page, String url) throws Exception {
		assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
		// Stripping the prefix leaves the asset path, e.g. "Html10151/index.html"; reading one
		// byte shows the asset exists and is not empty.
		InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()));
		assertTrue(in.read() >= 0);
		in.close();
	}
}
