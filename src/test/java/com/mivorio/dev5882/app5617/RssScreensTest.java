/*
 * Exercises the list activity Rss28066 and RSSClassicContentActivity on entries from a locally
 * served feed or inserted through the provider. The tests cover pull-to-refresh gestures, tapping
 * an entry into the pager, sharing the shown link, and the browser action with its in-app
 * fallback. HeaderScroller and the thumbnail loading need real time to pass, so settle()
 * alternates short sleeps with looper idling.
 */
package com.mivorio.dev5882.app5617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuItemImpl;
import com.actionbarsherlock.view.SubMenu;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RssScreensTest {
	/**
	 * Only the feed test creates a server, hence the null check on stop.
	 */
	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop(0);
	}

	private void serve(String path, byte[] body) {
		server.createContext(path, exchange -> {
			// As octet-stream: on the JVM URL.getContent() would decode image/* itself.
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	private static void idle() {
		// Runs whatever falls due within one second of looper time, without waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	// HeaderScroller eases by the wall clock, so real time passes between frames.
	private static void settle() throws InterruptedException {
		// About 400 ms of real time and the same of looper time, in 20 ms frames.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private static Rss28066 startList(Intent intent) {
		// setup() runs create, start and resume; idle() then lets posted loading finish.
		Rss28066 rss = Robolectric.buildActivity(Rss28066.class, intent).setup().get();
		idle();
		return rss;
	}

	private static String label(Rss28066 rss) {
		// The pull header's status text, compared with string resources.
		return ((TextView) rss.pullView.findViewById(R.id.pull_to_refresh_text)).getText().toString();
	}

	private static void touch(View view, int action, float y) {
		// Down and event time 0 at x 50; dispatchTouchEvent lets the view's intercept handling see
		// the event, not just onTouchEvent.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
	}

	/**
	 * Sets no channel_id; returns the new row id from the inserted URI's last segment.
	 */
	private static long insert(String title, String summary, String content, String link, String pubdate) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("summary", summary);
		values.put("content", content);
		values.put("link", link);
		values.put("pubdate", pubdate);
		return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
				.insert(EntryColumns.CONTENT_URI, values).getLastPathSegment());
	}

	@Test
	public void feedRefreshFillsListAndPullRefreshesAgain() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(30, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		byte[] feed = ("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>T</title>"
				+ "<item><title>First</title><link>http://h/1</link><description>First</description>"
				+ "<media:thumbnail url=\"" + base + "/pic/1\"/>"
				+ "<pubDate>Tue, 02 Jan 2024 10:00:00 GMT</pubDate></item>"
				+ "<item><title>Second</title><link>http://h/2</link><description>&lt;p&gt;Body two&lt;/p&gt;</description>"
				+ "<pubDate>Mon, 01 Jan 2024 10:00:00 GMT</pubDate></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
		serve("/feed", feed);
		serve("/pic/", png.toByteArray());
		server.start();
		String url = base + "/feed";

		// Starting with a feed URL shows the refreshing label and asks RssService for that URL.
		Rss28066 rss = startList(new Intent().putExtra(RssService.EXTRA_FEED_URL, url));
		assertEquals(rss.getString(R.string.Rss28066_refreshing_label), label(rss));
		Intent start = shadowOf(rss).getNextStartedService();
		assertEquals(url, start.getStringExtra(RssService.EXTRA_FEED_URL));
		// onHandleIntent runs the fetch on the test thread, so the rows exist when it returns.
		Robolectric.buildService(RssService.class, start).create().get().onHandleIntent(start);
		settle();

		ListView list = rss.pullView.getRefreshableView();
		assertEquals(2, list.getChildCount());
		View first = list.getChildAt(0), second = list.getChildAt(1);
		assertEquals("First", ((TextView) first.findViewById(R.id.entry_title)).getText().toString());
		// First's description repeats its title and is hidden; Second's escaped paragraph shows as
		// plain text.
		assertEquals(View.GONE, first.findViewById(R.id.entry_description).getVisibility());
		assertTrue(((TextView) first.findViewById(R.id.entry_date)).getText().toString().contains("2024"));
		assertEquals("Body two", ((TextView) second.findViewById(R.id.entry_description)).getText().toString());
		assertEquals(View.VISIBLE, second.findViewById(R.id.entry_description).getVisibility());
		// Second has no image and the channel gives none, so its row shows the default drawable.
		assertEquals(R.drawable.rss_feed_default, shadowOf(((ImageView) second.findViewById(R.id.thumbnail))
				.getDrawable()).getCreatedFromResId());
		// ThumbnailLoader decodes the first entry's stored thumbnail off the UI thread.
		ImageView thumb = (ImageView) first.findViewById(R.id.thumbnail);
		// The tag stays set while loading; the test allows up to 25 settles, about 10 s, before it
		// fails.
		for (int i = 0; i < 25 && thumb.getTag() != null; i++)
			settle();
		assertEquals("loader finished", null, thumb.getTag());
		Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
		assertEquals(30, shown.getWidth());
		assertEquals(16, shown.getHeight());
		// The done broadcast returns the header.
		assertEquals(rss.getString(R.string.Rss28066_pull_label), label(rss));
		assertEquals(0, rss.pullView.getScrollY());

		// A pull shorter than the header springs back without a refresh.
		int header = rss.pullView.headerHeight;
		assertTrue(header > 0);
		// The finger travels header px from the down point, with a stop at 40 on the way; on
		// release the view returns to 0 and no service starts.
		touch(rss.pullView, MotionEvent.ACTION_DOWN, 10);
		touch(rss.pullView, MotionEvent.ACTION_MOVE, 40);
		touch(rss.pullView, MotionEvent.ACTION_MOVE, 10 + header);
		touch(rss.pullView, MotionEvent.ACTION_UP, 10 + header);
		settle();
		assertEquals(0, rss.pullView.getScrollY());
		// getNextStartedService pops, and the first start was already popped, so null means no new
		// refresh.
		assertEquals(null, shadowOf(rss).getNextStartedService());

		touch(rss.pullView, MotionEvent.ACTION_DOWN, 10);
		touch(rss.pullView, MotionEvent.ACTION_MOVE, 40);
		// A travel of 20 + 2 * header px goes past the release point and switches the label.
		touch(rss.pullView, MotionEvent.ACTION_MOVE, 30 + 2 * header);
		assertEquals(rss.getString(R.string.Rss28066_release_label), label(rss));
		touch(rss.pullView, MotionEvent.ACTION_UP, 30 + 2 * header);
		settle();
		assertEquals(rss.getString(R.string.Rss28066_refreshing_label), label(rss));
		// The header stays open at -header while the refresh runs, and the same URL is requested
		// again.
		assertEquals(-header, rss.pullView.getScrollY());
		assertEquals(url, shadowOf(rss).getNextStartedService().getStringExtra(RssService.EXTRA_FEED_URL));
	}

	@Test
	public void tappedEntryPagesAndSharesTheShownLink() throws Exception {
		// By pubdate the rows read One, Two, Three; Two has no content and Three has no link.
		insert("One", "One", "<p>One body</p>", "http://h/one", "2024-01-03 10:00:00");
		long two = insert("Two", "Two summary", null, "http://h/two", "2024-01-02 10:00:00");
		insert("Three", "Three", "x", null, "2024-01-01 10:00:00");
		Rss28066 rss = startList(new Intent());
		ListView list = rss.pullView.getRefreshableView();
		// Clicking row 1 with Two's id opens the content screen.
		list.performItemClick(list.getChildAt(1), 1, two);
		Intent open = shadowOf(rss).getNextStartedActivity();
		assertEquals(RSSClassicContentActivity.class.getName(), open.getComponent().getClassName());

		RSSClassicContentActivity content = Robolectric.buildActivity(RSSClassicContentActivity.class, open).setup().get();
		idle();
		// The pager opens at the tapped row's position.
		assertEquals(1, content.pager.getCurrentItem());
		ShadowWebView.LoadDataWithBaseURL page = shownPage(content);
		// The base URL is the entry's link; with no content the page shows the summary.
		assertEquals("http://h/two", page.baseUrl);
		assertTrue(page.data.contains("Two summary"));

		// Registers one activity that accepts text/plain ACTION_SEND, so the share submenu has
		// exactly one target.
		ComponentName app = new ComponentName("com.example.share", "com.example.share.Send");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("text/plain");
		shadowOf(content.getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(content.getPackageManager()).addIntentFilterForActivity(app, filter);
		content.pager.setCurrentItem(0);
		idle();
		assertTrue(shownPage(content).data.contains("One body"));
		// A new submenu for the share provider to fill.
		SubMenu share = new MenuBuilder(content).addSubMenu("share");
		content.shareProvider.onPrepareSubMenu(share);
		assertEquals(1, share.size());
		((MenuItemImpl) share.getItem(0)).invoke();
		// Invoking the item starts the send at that activity, with the current page's link as
		// text.
		Intent sent = shadowOf(content).getNextStartedActivity();
		assertEquals(app, sent.getComponent());
		assertEquals("http://h/one", sent.getStringExtra(Intent.EXTRA_TEXT));

		// An entry without a link has nothing to share.
		content.pager.setCurrentItem(2);
		idle();
		// Filled again after moving to Three, whose link is null, the target is disabled.
		content.shareProvider.onPrepareSubMenu(share);
		assertFalse(share.getItem(0).isEnabled());
	}

	private static ShadowWebView.LoadDataWithBaseURL shownPage(RSSClassicContentActivity content) {
		// The adapter's item id for the current position is the row id, which names the page
		// fragment.
		long id = ((RssContentCursorAdapter) content.pager.getAdapter()).getItemId(content.pager.getCurrentItem());
		return shadowOf(page(content, id).webView).getLastLoadDataWithBaseURL();
	}

	// FragmentPagerAdapter tags each page with the pager's id and the page's row id.
	private static RSSContentFragment page(RSSClassicContentActivity content, long id) {
		return (RSSContentFragment) content.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.rss_pager + ":" + id);
	}

	@Test
	public void browserActionOpensLinkAndFallsBackToAppWithoutBrowser() {
		long id = insert("One", "One", "c", "http://h/one", "2024-01-03 10:00:00");
		Rss28066 rss = startList(new Intent());
		// Set directly on the activity; tapping now opens the link outside the app.
		rss.contentAction = ContentAction.OPEN_LINK_IN_BROWSER;
		ListView list = rss.pullView.getRefreshableView();
		list.performItemClick(list.getChildAt(0), 0, id);
		Intent browser = shadowOf(rss).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://h/one", browser.getDataString());

		// With checkActivities on, a start that no activity resolves throws
		// ActivityNotFoundException; the list then opens the entry in the app instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		list.performItemClick(list.getChildAt(0), 0, id);
		Intent inApp = shadowOf(rss).getNextStartedActivity();
		RSSClassicContentActivity content = Robolectric.buildActivity(RSSClassicContentActivity.class, inApp).setup().get();
		idle();
		// The in-app page loads the link by URL.
		assertEquals("http://h/one", shadowOf(page(content, id).webView).getLastLoadedUrl());
	}
}
