package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * What the pages' lifecycle means for their ads. The networks AdManager created hear start, resume
 * and pause.
 */
final class LifecycleTracker {

	private LifecycleTracker() {
	}

	static void onStart(Activity activity) {
		AdManager.onActivityStart(activity);
	}

	static void onResume(Activity activity) {
		AdManager.onActivityResume(activity);
	}

	static void onPause(Activity activity) {
		AdManager.onActivityPause(activity);
	}

	/**
	 * A page out of sight lets the networks release what they hold.
	 */
	static void onStop(Activity activity) {
		AdManager.releaseNetworks();
	}

	static void onDestroy(Activity activity) {
		AdManager.clearNetworks();
	}

	/**
	 * Leaving a page ends its fallback walk, so the next page's banner starts the chain from the top.
	 */
	static void onBackPressed(Activity activity) {
		new AdManager().resetFallbackIndex();
	}

	/**
	 * Picks a banner network and shows the banner in the layout. adsDisabled leaves AdMob out of
	 * the pick (AdManager.setAdsDisabled).
	 */
	static void addAdView(Activity activity, LinearLayout layout, AdOptions options, boolean adsDisabled) {
		AdManager.setAdsDisabled(adsDisabled);
		SlideBanner banner = new AdManager().pickNetwork();
		if (banner != null) {
			banner.show(activity, layout, options);
		}
	}

}
