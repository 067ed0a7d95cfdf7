/*
 * Drives InterstitialActivity under Robolectric with the ad that ServerData.setAd stores for a
 * slot. launch builds the start intent and fixes the emulated networks, await polls a condition
 * while draining the main looper, and find walks the window's views to reach the ad. The image
 * test also serves the picture and a redirecting click URL from a local HttpServer. tearDown
 * resets the activity's static fields and stops that server, so one test's ad cannot reach the
 * next.
 */
package com.evvator.publisherlibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.evvator.publisherlibrary.data.ServerData;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The interstitial as EvvatorConnector starts it, with the ad the server stand-in is given.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

	/**
	 * Only the image test starts a server; in the other tests it stays null, which tearDown
	 * checks.
	 */
	private HttpServer server;

	@After
	public void tearDown() {
		// These fields are static on InterstitialActivity, so without the reset they would outlive
		// the test that set them.
		InterstitialActivity.isHTML5 = null;
		InterstitialActivity.adImgBitmap = null;
		if (server != null) {
			// A delay of 0 stops the server at once, without waiting for open exchanges.
			server.stop(0);
		}
	}

	private static InterstitialActivity launch(String slot) {
		// Granted before the activity is built, so the permission is already held during its
		// creation.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Robolectric's default networks have no type name, which no device reports.
		for (NetworkInfo info : ((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName",
					info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
		// The slotID extra selects the ad that ServerData.setAd stored under the same slot name.
		Intent intent = new Intent().putExtra("appID", "app").putExtra("slotID", slot).putExtra("user_id", "aff");
		return Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
	}

	// The ad tasks run on background threads and answer on the main thread.
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of 10 ms, about ten seconds; idling after each sleep runs what the
		// background threads posted to the main thread.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more, so a timeout fails the test instead of passing silently.
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Depth first in child order; returns the first view of the type, or null when the tree has
	 * none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void withoutAnAdTheActivityFinishes() throws Exception {
		// No ad was stored for this slot, so the activity is expected to finish by itself.
		InterstitialActivity activity = launch("empty-slot");
		await(() -> activity.isFinishing());
	}

	@Test
	public void htmlAdIsShownWithACloseButton() throws Exception {
		ServerData.setAd("html-slot", true, "<p>50% off #today</p>", null);
		InterstitialActivity activity = launch("html-slot");
		await(() -> find(activity.getWindow().getDecorView(), WebView.class) != null);
		WebView ad = find(activity.getWindow().getDecorView(), WebView.class);
		// The markup is loaded as base64 data; decoding it back must give the exact text, so
		// characters such as % and # pass through unchanged.
		assertEquals("base64", shadowOf(ad).getLastLoadData().encoding);
		assertEquals("<p>50% off #today</p>", new String(Base64.decode(shadowOf(ad).getLastLoadData().data, Base64.DEFAULT), "UTF-8"));

		// The close button is the only Button in the tree.
		find(activity.getWindow().getDecorView(), Button.class).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void imageAdTapOpensTheResolvedClickUrl() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8 by 8 PNG encoded in memory, enough to decode into a bitmap.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		// Port 0 lets the system choose a free port, which is then read back to build base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/ad.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.createContext("/click", exchange -> {
			exchange.getResponseHeaders().add("Location", "/landing");
			// A length of -1 sends no body; the relative Location must be resolved against the
			// server.
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.start();
		ServerData.setAd("image-slot", false, base + "/ad.png", base + "/click");

		InterstitialActivity activity = launch("image-slot");
		await(() -> find(activity.getWindow().getDecorView(), ImageView.class) != null);
		ImageView ad = find(activity.getWindow().getDecorView(), ImageView.class);
		assertNotNull(((BitmapDrawable) ad.getDrawable()).getBitmap());

		ad.performClick();
		await(() -> activity.isFinishing());
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The opened URL is the redirect target, not the click URL, so the activity follows the
		// 302 before starting the view intent.
		assertEquals(base + "/landing", opened.getDataString());
	}

}
