/*
 * Checks AdManager's banner choice and fallback chain and the interstitial shown at start. setUp
 * gives a plain Activity a layout whose first child is a placeholder; failBanner reports that
 * child as failed, and onAdFailed puts the chain's next banner in its place. label tells the
 * TextView banners apart by text and returns null for others. Each test starts with ads enabled
 * and the fallback index reset; tearDown enables ads again because the flag is static.
 */
package com.mivorio.dev5882.app5617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.publisherlibrary.activity.InterstitialActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Banners as the pages place them, AdManager's pick and fallback rules, and the start interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * JUnit builds a new test instance per test, so each test gets its own manager.
	 */
	private final AdManager manager = new AdManager();
	private Activity page;
	private LinearLayout layout;

	@Before
	public void setUp() {
		AdManager.setAdsDisabled(false);
		// Restarts the chain, so the first failure yields AdMob.
		manager.resetFallbackIndex();
		page = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new LinearLayout(page);
		// Placeholder for index 0, the place every banner takes.
		layout.addView(new View(page));
		page.setContentView(layout);
	}

	@After
	public void tearDown() {
		AdManager.setAdsDisabled(false);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The banner now in the layout's first place after the last one failed.
	private View failBanner() {
		manager.onAdFailed(page, layout.getChildAt(0));
		return layout.getChildAt(0);
	}

	private static String label(View banner) {
		return banner instanceof TextView ? ((TextView) banner).getText().toString() : null;
	}

	@Test
	public void pagesShowBannerAndTheStartInterstitialOnce() {
		Activity first = Robolectric.buildActivity(Website208769.class).setup().get();
		idle();
		LinearLayout content = (LinearLayout) first.findViewById(R.id.contentLayout);
		assertEquals(1, content.getChildCount());
		View banner = content.getChildAt(0);
		// The assertion accepts either a LeadBolt or an AdMob banner as the pick.
		assertTrue(banner instanceof LeadBoltWebView || "AdMob".equals(label(banner)));
		Intent shown = shadowOf(first).getNextStartedActivity();
		assertEquals(InterstitialActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals(first.getString(R.string.ads_evvator_slot_id), shown.getStringExtra("slotID"));

		Activity second = Robolectric.buildActivity(Website271014.class).setup().get();
		assertEquals(1, ((LinearLayout) second.findViewById(R.id.contentLayout)).getChildCount());
		// A second page starts no interstitial.
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void pickSharesFollowCutOffsAndRestartTheFallbackChain() {
		Map<Class<?>, Integer> counts = pickCounts();
		// Three networks over 300 picks gives about 100 each; the 60 to 140 bounds leave room for
		// chance.
		assertEquals(3, counts.size());
		for (int count : counts.values()) {
			assertTrue(counts.toString(), count > 60 && count < 140);
		}
		AdManager.setAdsDisabled(true);
		counts = pickCounts();
		assertEquals(counts.toString(), 2, counts.size());
		assertNull(counts.get(AdMobNetwork.class));
		// With ads disabled AdMob is never picked, and Amazon takes more than a third of the
		// picks.
		assertTrue(counts.toString(), counts.get(AmazonNetwork.class) > 100);

		AdManager.setAdsDisabled(false);
		assertEquals("AdMob", label(failBanner()));
		manager.pickNetwork();
		// A pick restarts the chain, so the next failure yields AdMob again.
		assertEquals("AdMob", label(failBanner()));
	}

	private Map<Class<?>, Integer> pickCounts() {
		Map<Class<?>, Integer> counts = new HashMap<Class<?>, Integer>();
		for (int i = 0; i < 300; i++) {
			Class<?> type = manager.pickNetwork().getClass();
			counts.put(type, counts.containsKey(type) ? counts.get(type) + 1 : 1);
		}
		return counts;
	}

	@Test
	public void failuresWalkTheFallbackChainUntilALoad() {
		assertEquals("AdMob", label(failBanner()));
		assertEquals("Amazon", label(failBanner()));
		LeadBoltWebView leadBolt = (LeadBoltWebView) failBanner();
		// The loaded URL is the resource string formatted with the section ID.
		assertEquals(page.getString(R.string.ads_leadbolt_url, "YOUR_LEADBOLT_SECTION_ID"),
				shadowOf(leadBolt).getLastLoadedUrl());
		WebViewClient client = shadowOf(leadBolt).getWebViewClient();

		// The index moved to 4 with the pick of LeadBolt, the last of the chain: its failures pick nothing.
		client.onReceivedError(leadBolt, -2, "host lookup", leadBolt.getUrl());
		LeadBoltWebView again = (LeadBoltWebView) layout.getChildAt(0);
		shadowOf(again).getWebViewClient().onReceivedError(again, -2, "host lookup", again.getUrl());
		// A second failure leaves the same view in place.
		assertSame(again, layout.getChildAt(0));

		shadowOf(again).getWebViewClient().onPageFinished(again, again.getUrl());
		// A finished load restarts the chain, so the next failure gives AdMob.
		assertEquals("AdMob", label(failBanner()));
	}

	@Test
	public void pausedPagesHoldBannerAnswersUntilResumed() {
		failBanner();
		View amazon = failBanner();
		LifecycleTracker.onPause(page);
		idle();
		// While paused, the banner's answer is held, so Amazon stays in place after idling.
		assertSame(amazon, layout.getChildAt(0));

		// Amazon has no app key: its answer on resume is a failure, and LeadBolt takes its place.
		LifecycleTracker.onResume(page);
		// Idling after resume delivers the held answer.
		idle();
		assertTrue(layout.getChildAt(0) instanceof LeadBoltWebView);
	}

}
