/*
 * Starts a local HttpServer that serves an RSS feed, two Atom feeds and PNG images. It runs
 * RssService against them and waits for its ACTION_REFRESH_DONE broadcast. The stored channels and
 * entries are then read back through the provider URIs. The tests cover ordering, UTC dates,
 * xml:base links, thumbnail choice, summary trimming, and a second fetch that updates rows or
 * fails and leaves them.
 */
package com.mivorio.dev5882.app5617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * RssService refreshing feeds served on 127.0.0.1, read back through RSSFeedProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class RssFeedDataTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private String base;
	/**
	 * The server's handler threads read this while a test sets it, hence volatile; only /rss
	 * answers with it.
	 */
	private volatile int rssStatus = 200;
	private byte[] png;

	/**
	 * Markup plus 400 characters, so the stored summary has to be stripped and cut.
	 */
	private static final String LONG = "<p>Hello <b>world</b></p>" + "x".repeat(400);

	@Before
	public void serve() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A 20 x 10 PNG served for every /img/ path; the stored thumbnail decodes back to these
		// sizes.
		Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		png = out.toByteArray();
		// Port 0 lets the system pick a free port; base carries the real one.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// The items cover each thumbnail source: media:thumbnail, an image enclosure, an escaped
		// img in the description, none at all, and one item with no pubDate. The channel image is
		// the fallback.
		String rss = "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>"
				+ "<image><url>" + base + "/img/channel</url></image>"
				+ item("Media", "Tue, 02 Jan 2024 10:00:00 GMT", "g1", "<description><![CDATA[" + LONG + "]]></description>"
						+ "<media:thumbnail url=\"" + base + "/img/m\"/>")
				+ item("Enclosure", "Wed, 03 Jan 2024 10:00:00 +0100", "",
						"<enclosure type=\"image/png\" url=\"" + base + "/img/e\" length=\"9\"/>")
				+ item("Img", "01 Jan 2024 09:00:00 GMT", "",
						"<description>&lt;img src=\"" + base + "/img/i\"&gt; text</description>")
				+ item("Plain", "Sun, 31 Dec 2023 09:00:00 GMT", "", "<description>no image</description>")
				+ item("Undated", null, "", "")
				+ "</channel></rss>";
		// The feed base ends in /feed/ and the first entry adds posts/ with a root-style href; the
		// second has an absolute link and an updated date with milliseconds and +02:00.
		String atom = "<feed xmlns=\"http://www.w3.org/2005/Atom\" xml:base=\"" + base + "/feed/\">"
				+ "<entry xml:base=\"posts/\"><title>A1</title><id>urn:a1</id>"
				+ "<link rel=\"alternate\" type=\"text/html\" href=\"/one.html\"/>"
				+ "<published>2024-01-04T10:00:00Z</published><summary>S1</summary></entry>"
				+ "<entry><title>A2</title><id>urn:a2</id><link href=\"http://h/a2\"/>"
				+ "<updated>2024-01-05T10:00:00.123+02:00</updated><content>C2</content></entry></feed>";
		context("/rss", rss.getBytes("UTF-8"), true);
		context("/atom", atom.getBytes("UTF-8"), false);
		// A feed base with no path, and absolute secure links beside relative ones.
		String bases = "<feed xmlns=\"http://www.w3.org/2005/Atom\" xml:base=\"" + base + "\">"
				+ "<entry xml:base=\"posts/\"><title>B1</title><link href=\"one.html\"/>"
				+ "<link rel=\"enclosure\" type=\"image/png\" href=\"https://127.0.0.1:1/s.png\"/></entry>"
				+ "<entry xml:base=\"posts/\"><title>B2</title><link href=\"https://h/b2\"/></entry></feed>";
		context("/bases", bases.getBytes("UTF-8"), false);
		// HttpServer contexts match by path prefix, so this one answers /img/channel, /img/m,
		// /img/e and /img/i.
		context("/img/", png, false);
		server.start();
	}

	/**
	 * A null date leaves out pubDate; an empty guid still gives an empty guid element.
	 */
	private static String item(String title, String date, String guid, String extra) {
		return "<item><title>" + title + "</title><link>http://h/" + title + "</link><guid>" + guid
				+ "</guid>" + (date == null ? "" : "<pubDate>" + date + "</pubDate>") + extra + "</item>";
	}

	private void context(String path, final byte[] body, final boolean switchable) {
		server.createContext(path, (HttpExchange exchange) -> {
			int status = switchable ? rssStatus : 200;
			// Images as octet-stream: on the JVM URL.getContent() would decode image/* itself.
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			// A length of -1 sends no body, which the switched error status uses.
			exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
			if (status == 200)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Registers for ACTION_REFRESH_DONE and starts RssService for base + path. It then polls up to
	 * 600 times at 50 ms, about 30 s, idling the main looper each round so the broadcast is
	 * delivered. It fails when no broadcast comes and otherwise returns the success extra, false
	 * when absent.
	 */
	private boolean refresh(String path) throws Exception {
		// A one-element array lets the anonymous receiver hand back the intent.
		final Intent[] done = new Intent[1];
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				done[0] = intent;
			}
		};
		app.registerReceiver(receiver, new IntentFilter(RssService.ACTION_REFRESH_DONE), Context.RECEIVER_NOT_EXPORTED);
		Intent start = new Intent(app, RssService.class).putExtra(RssService.EXTRA_FEED_URL, base + path);
		Robolectric.buildService(RssService.class, start).create().startCommand(0, 1);
		for (int i = 0; i < 600 && done[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		app.unregisterReceiver(receiver);
		assertNotNull("no " + RssService.ACTION_REFRESH_DONE, done[0]);
		return done[0].getBooleanExtra("success", false);
	}

	/**
	 * Reads one column of every row, in the order the URI returns them.
	 */
	private List<String> column(Uri uri, String name) {
		List<String> values = new ArrayList<String>();
		Cursor cursor = app.getContentResolver().query(uri, null, null, null, null);
		while (cursor.moveToNext())
			values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
		cursor.close();
		return values;
	}

	@Test
	public void refreshStoresRssAndAtomEntriesNewestFirst() throws Exception {
		assertTrue(refresh("/rss"));
		assertTrue(refresh("/atom"));
		// Rows from both feeds merge in one list, newest first.
		Uri list = EntryColumns.LIST_CONTENT_URI;
		// An undated item takes the fetch date, so it comes first.
		assertEquals(List.of("Undated", "A2", "A1", "Enclosure", "Media", "Img", "Plain"), column(list, "title"));
		// Undated's fetch time is skipped. A2's 10:00 +02:00 is 08:00 UTC, and Enclosure's 10:00
		// +0100 is 09:00, still above Media's 10:00 GMT a day earlier.
		assertEquals(List.of("2024-01-05 08:00:00", "2024-01-04 10:00:00", "2024-01-03 09:00:00",
				"2024-01-02 10:00:00", "2024-01-01 09:00:00", "2023-12-31 09:00:00"), column(list, "pubdate").subList(1, 7));
		// A1's href /one.html comes out under both bases, as base/feed/posts/one.html; the other
		// links are kept as given.
		assertEquals(List.of("http://h/Undated", "http://h/a2", base + "/feed/posts/one.html", "http://h/Enclosure",
				"http://h/Media", "http://h/Img", "http://h/Plain"), column(list, "link"));
		// Undated and Plain have no image of their own and take the channel image; the Atom feed
		// gives none, so A2 and A1 store empty text.
		assertEquals(List.of(base + "/img/channel", "", "", base + "/img/e", base + "/img/m", base + "/img/i",
				base + "/img/channel"), column(list, "thumb"));
		List<String> summaries = column(list, "summary");
		assertEquals("C2", summaries.get(1));
		// The Media summary has its tags gone and is cut to 300 characters.
		assertEquals(300, summaries.get(4).length());
		assertTrue(summaries.get(4).startsWith("Hello world xxx"));
		// One channel row per feed URL.
		assertEquals(2, column(ChannelColumns.CONTENT_URI, "link").size());

		// EntryWriter wrote the fetched image through the provider; ThumbnailLoader reads it so.
		long id = Long.parseLong(column(list, "_id").get(4));
		InputStream in = app.getContentResolver().openInputStream(ContentUris.withAppendedId(EntryColumns.CONTENT_URI, id));
		Bitmap thumb = BitmapFactory.decodeStream(in);
		in.close();
		assertEquals(20, thumb.getWidth());
		assertEquals(10, thumb.getHeight());
	}

	@Test
	public void xmlBasesJoinOnlyRelativeLinks() throws Exception {
		assertTrue(refresh("/bases"));
		List<String> links = column(EntryColumns.LIST_CONTENT_URI, "link");
		// With no path in the feed base, posts/one.html joins to base/posts/one.html; the https
		// link stays as it is.
		assertTrue(links.toString(), links.containsAll(List.of(base + "/posts/one.html", "https://h/b2")));
		// The image enclosure link lands in media_link unchanged.
		assertTrue(column(EntryColumns.LIST_CONTENT_URI, "media_link").contains("https://127.0.0.1:1/s.png"));
	}

	@Test
	public void entryWithDefaultsAndNoThumbnailUrlIsStillWritten() throws Exception {
		// Builds the item rules and the entry writer by hand, so only parsing and writing run,
		// without the service or the network.
		ArrayList<com.b.a.a.b<RssEntry>> rules = new ArrayList<com.b.a.a.b<RssEntry>>();
		new RuleBuilder().addItemRules(rules, new Rss20Entries(true), true, false, false);
		// The media:thumbnail element has no url attribute.
		String rss = "<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><item><title>T</title>"
				+ "<media:thumbnail/></item></channel></rss>";
		com.b.a.a.d.a(new ByteArrayInputStream(rss.getBytes("UTF-8")), rules, new RssEntry(app.getContentResolver(), 1, false, true));
		assertEquals(List.of("T"), column(EntryColumns.CONTENT_URI, "title"));
	}

	@Test
	public void refreshAgainUpdatesRowsAndFailureLeavesThem() throws Exception {
		assertTrue(refresh("/rss"));
		List<String> ids = column(EntryColumns.LIST_CONTENT_URI, "_id");
		List<String> dates = column(EntryColumns.LIST_CONTENT_URI, "pubdate");
		// Over a second apart, so a re-dated Undated item would differ even in second-precision
		// text.
		Thread.sleep(1100);
		assertTrue(refresh("/rss"));
		// The same ids show that the second fetch updated rows rather than adding them.
		assertEquals(ids, column(EntryColumns.LIST_CONTENT_URI, "_id"));
		// The undated item keeps the date of its first fetch.
		assertEquals(dates, column(EntryColumns.LIST_CONTENT_URI, "pubdate"));
		// Fetching the same URL again keeps one channel row.
		assertEquals(1, column(ChannelColumns.CONTENT_URI, "_id").size());

		rssStatus = 404;
		// A 404 reports failure, leaves the stored rows, and the toast names the status.
		assertFalse(refresh("/rss"));
		assertEquals(ids, column(EntryColumns.LIST_CONTENT_URI, "_id"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
	}
}
