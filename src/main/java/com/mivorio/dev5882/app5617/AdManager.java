/*
 * Chooses which banner network to show and, when one fails, which one to try next. pickNetwork
 * draws a number from 0 to 99 and matches it against running cut-offs built from per-network
 * percentages. Only AdMob (unless ads are disabled), LeadBolt (when leadBoltEnabled) and Amazon
 * take part. The AdListener callbacks drive the fallback walk: onAdFailed leads through
 * showNextFallback to getNextFallbackNetwork, which shares currentFallbackIndex with pickNetwork.
 * Networks are static, created lazily and shared by every instance, and the onActivity methods
 * forward lifecycle events to whichever networks exist.
 */
package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.view.View;

import java.util.Random;

public final class AdManager implements AdListener {

	/**
	 * Removes AdMob from counting, picking and fallback; change it through setAdsDisabled so that
	 * the cut-offs are rebuilt.
	 */
	private static boolean adsDisabled;
	/**
	 * True as written, because the two literals differ; while true, LeadBolt is counted, can be
	 * picked, and fills fallback index 4.
	 */
	private static final boolean leadBoltEnabled = !"0"
			.equals("YOUR_LEADBOLT_SECTION_ID");

	/**
	 * When false, pickNetwork returns null without drawing.
	 */
	private static final boolean enabled = true;

	/**
	 * Set on first use by its getter and null until then, which is why the lifecycle forwards test
	 * each field.
	 */
	private static AdMobNetwork adMobNetwork;

	private static HiddenAdPlacement millennialNetwork;

	private static MobPartnerNetwork mobPartnerNetwork;

	private static AdZerkNetwork adZerkNetwork;

	private static DisabledAdPlacement javascriptNetwork;

	private static WebViewAdPlacement leadBoltNetwork;

	private static AdIQuityNetwork adIQuityNetwork;

	private static AmazonNetwork amazonNetwork;

	private static SamsungNetwork samsungNetwork;

	private static NullSlideBanner appLovinNetwork;

	private static StartAppNetwork startAppNetwork;

	private static NoneAdNetwork noneNetwork;

	private static SkipAdNetwork skipNetwork;

	private static EmptyAdNetwork emptyNetwork;

	/**
	 * Share of the 0 to 99 draw, starting at -1 until pickNetwork spreads the shares, for example
	 * 34 when three networks are counted.
	 */
	private static int adMobPercentage = -1;

	private static int millennialPercentage = -1;

	private static int mobPartnerPercentage = -1;

	private static int adZerkPercentage = -1;

	private static int javascriptPercentage = -1;

	private static int staticPercentage = -1;

	private static int leadBoltPercentage = -1;

	private static int adIQuityPercentage = -1;

	private static int amazonPercentage = -1;

	private static int samsungPercentage = -1;

	private static int appLovinPercentage = -1;

	private static int startAppPercentage = -1;

	private static int airpushPercentage = -1;

	private static int airpush360Percentage = -1;

	/**
	 * Exclusive upper bound of AdMob's draw range; the cut-offs are running sums taken in the
	 * order AdMob, LeadBolt, Amazon.
	 */
	private static int adMobCutOff = -1;

	private static int millennialCutOff = -1;

	private static int mobPartnerCutOff = -1;

	private static int adZerkCutOff = -1;

	private static int javascriptCutOff = -1;

	private static int leadBoltCutOff = -1;

	private static int adIQuityCutOff = -1;

	private static int amazonCutOff = -1;

	private static int samsungCutOff = -1;

	private static int appLovinCutOff = -1;

	private static int startAppCutOff = -1;

	private static int airpushCutOff = -1;

	private static int airpush360CutOff = -1;

	private static int staticCutOff = -1;

	/**
	 * Position of the last network tried in the fallback chain; 0 means none has been tried, and
	 * pickNetwork, resetFallbackIndex and onAdLoaded put it back to 0.
	 */
	private static int currentFallbackIndex = 0;

	/**
	 * While false, pickNetwork rebuilds the cut-offs on every call; setAdsDisabled sets it false
	 * when the flag changes.
	 */
	private static boolean initialized = false;

	/**
	 * Must stay below leadBoltEnabled, which countNetworks reads during static initialization.
	 * countNetworks gives at most 3, so this is always 9 and does not follow later setAdsDisabled
	 * calls.
	 */
	private static final int maxFallbackIndex = Math.max(countNetworks(), 3 * 3);

	/**
	 * Null networks are skipped, so only networks created so far receive the event; the resume and
	 * pause forwards keep the same order.
	 */
	static void onActivityStart(Activity activity) {
		if (adMobNetwork != null) {
			adMobNetwork.onStart(activity);
		}
		if (millennialNetwork != null) {
			millennialNetwork.onStart(activity);
		}
		if (mobPartnerNetwork != null) {
			mobPartnerNetwork.onStart(activity);
		}
		if (adZerkNetwork != null) {
			adZerkNetwork.onStart(activity);
		}
		if (javascriptNetwork != null) {
			javascriptNetwork.onStart(activity);
		}
		if (leadBoltNetwork != null) {
			leadBoltNetwork.onStart(activity);
		}
		if (adIQuityNetwork != null) {
			adIQuityNetwork.onStart(activity);
		}
		if (amazonNetwork != null) {
			amazonNetwork.onStart(activity);
		}
		if (noneNetwork != null) {
			noneNetwork.onStart(activity);
		}
		if (appLovinNetwork != null) {
			appLovinNetwork.onStart(activity);
		}
		if (skipNetwork != null) {
			skipNetwork.onStart(activity);
		}
		if (samsungNetwork != null) {
			samsungNetwork.onStart(activity);
		}
		if (startAppNetwork != null) {
			startAppNetwork.onStart(activity);
		}
		if (emptyNetwork != null) {
			emptyNetwork.onStart(activity);
		}
	}

	/**
	 * Only a real change clears initialized and the cut-offs. Percentages are kept, but with the
	 * even shares pickNetwork sets, their sum over the new network set misses 100 (for example 33
	 * + 33 once AdMob drops out), so pickNetwork spreads them again.
	 */
	static void setAdsDisabled(boolean adsDisabled) {
		if (adsDisabled != AdManager.adsDisabled) {
			initialized = false;
			adMobCutOff = -1;

			millennialCutOff = -1;

			mobPartnerCutOff = -1;

			adZerkCutOff = -1;

			javascriptCutOff = -1;

			leadBoltCutOff = -1;

			adIQuityCutOff = -1;

			amazonCutOff = -1;

			samsungCutOff = -1;

			appLovinCutOff = -1;

			startAppCutOff = -1;

			airpushCutOff = -1;

			airpush360CutOff = -1;

			staticCutOff = -1;
		}
		AdManager.adsDisabled = adsDisabled;
	}

	static void onActivityResume(Activity activity) {
		if (adMobNetwork != null) {
			adMobNetwork.onResume(activity);
		}
		if (millennialNetwork != null) {
			millennialNetwork.onResume(activity);
		}
		if (mobPartnerNetwork != null) {
			mobPartnerNetwork.onResume(activity);
		}
		if (adZerkNetwork != null) {
			adZerkNetwork.onResume(activity);
		}
		if (javascriptNetwork != null) {
			javascriptNetwork.onResume(activity);
		}
		if (leadBoltNetwork != null) {
			leadBoltNetwork.onResume(activity);
		}
		if (adIQuityNetwork != null) {
			adIQuityNetwork.onResume(activity);
		}
		if (amazonNetwork != null) {
			amazonNetwork.onResume(activity);
		}
		if (noneNetwork != null) {
			noneNetwork.onResume(activity);
		}
		if (appLovinNetwork != null) {
			appLovinNetwork.onResume(activity);
		}
		if (skipNetwork != null) {
			skipNetwork.onResume(activity);
		}
		if (samsungNetwork != null) {
			samsungNetwork.onResume(activity);
		}
		if (startAppNetwork != null) {
			startAppNetwork.onResume(activity);
		}
		if (emptyNetwork != null) {
			emptyNetwork.onResume(activity);
		}
	}

	static void releaseNetworks() {
	}

	static void onActivityPause(Activity activity) {
		if (adMobNetwork != null) {
			adMobNetwork.onPause(activity);
		}
		if (millennialNetwork != null) {
			millennialNetwork.onPause(activity);
		}
		if (mobPartnerNetwork != null) {
			mobPartnerNetwork.onPause(activity);
		}
		if (adZerkNetwork != null) {
			adZerkNetwork.onPause(activity);
		}
		if (javascriptNetwork != null) {
			javascriptNetwork.onPause(activity);
		}
		if (leadBoltNetwork != null) {
			leadBoltNetwork.onPause(activity);
		}
		if (adIQuityNetwork != null) {
			adIQuityNetwork.onPause(activity);
		}
		if (amazonNetwork != null) {
			amazonNetwork.onPause(activity);
		}
		if (noneNetwork != null) {
			noneNetwork.onPause(activity);
		}
		if (appLovinNetwork != null) {
			appLovinNetwork.onPause(activity);
		}
		if (skipNetwork != null) {
			skipNetwork.onPause(activity);
		}
		if (samsungNetwork != null) {
			samsungNetwork.onPause(activity);
		}
		if (startAppNetwork != null) {
			startAppNetwork.onPause(activity);
		}
		if (emptyNetwork != null) {
			emptyNetwork.onPause(activity);
		}
	}

	static void clearNetworks() {
	}

	static void reserved() {
	}

	/**
	 * AdMob unless ads are disabled, LeadBolt when leadBoltEnabled, Amazon always, so the result
	 * is 1 to 3.
	 */
	private static int countNetworks() {
		int count = 0;

		if (!adsDisabled) {
			++count;
		}

		if (leadBoltEnabled) {
			++count;
		}

		++count;

		return count;
	}

	/**
	 * Created on the first request and reused after that, so pickNetwork and the fallback walk
	 * hand out the same instance and overwrite its host and shown fields.
	 */
	private static SlideBanner getAdMobNetwork() {
		if (adMobNetwork == null)
			adMobNetwork = new AdMobNetwork();

		return adMobNetwork;
	}

	private static SlideBanner getLeadBoltNetwork() {
		// Built from the leadbolt layout and the same section id literal that leadBoltEnabled
		// tests.
		if (leadBoltNetwork == null)
			leadBoltNetwork = new WebViewAdPlacement(
					R.layout.leadbolt,
					"YOUR_LEADBOLT_SECTION_ID");

		return leadBoltNetwork;
	}

	private static SlideBanner getAmazonNetwork() {
		if (amazonNetwork == null)
			amazonNetwork = new AmazonNetwork(
					"YOUR_AMAZON_APP_KEY");

		return amazonNetwork;
	}

	@Override
	public final void resetFallbackIndex() {
		currentFallbackIndex = 0;
	}

	@Override
	public final void showNextFallback(Activity exec, View view) {
		// Without a view, nothing is tried and the index stays where it was.
		if (view != null) {
			// This advances currentFallbackIndex even when the banner view below turns out to be
			// missing, so a later failure continues past this network.
			SlideBanner nextBanner = getNextFallbackNetwork(exec, view);
			if (nextBanner != null) {
				// Host and shown are set the same way as in pickNetwork, so the fallback banner
				// starts fresh.
				nextBanner.host = this;
				nextBanner.shown = false;
				// Looks up the banner's own layout inside the given view; when that layout is
				// absent, the network is not bound and nothing else is tried in this call.
				View bannerView = AdViewHelper.getAdView(
						view, nextBanner.getLayoutId());
				if (bannerView != null)
					nextBanner.bindView(exec, bannerView);
			}
		}
	}

	/**
	 * A loaded banner ends the fallback walk.
	 */
	@Override
	public final void onAdLoaded() {
		resetFallbackIndex();
	}

	/**
	 * A failed banner is replaced by the next network of the fallback chain.
	 */
	@Override
	public final void onAdFailed(Activity host, View view) {
		showNextFallback(host, view);
	}

	/**
	 * Index 1 is AdMob unless ads are disabled, 2 is Amazon, and 4 is LeadBolt when leadBoltEnabled.
	 * Other indexes up to maxFallbackIndex pick nothing. Returns null when no index from the new
	 * position onward maps to a network.
	 */
	private SlideBanner getNextFallbackNetwork(Activity exec, View view) {
		// The search starts one past the stored index, which then moves to the network chosen, so
		// its failure goes on past it.
		currentFallbackIndex++;
		// Starting from index 0 with all flags on, successive calls yield AdMob at 1, then Amazon
		// at 2, then skip 3 to reach LeadBolt at 4. A fourth call scans 5 to 9, finds nothing,
		// returns null and leaves the index at 5.
		for (int i = currentFallbackIndex; i <= maxFallbackIndex; ++i) {
			SlideBanner network = null;

			if (!adsDisabled && i == 1) {
				network = getAdMobNetwork();
			} else if (leadBoltEnabled && i == 4) {
				network = getLeadBoltNetwork();
			} else if (i == 2) {
				network = getAmazonNetwork();
			}
			
			if (network != null) {
				currentFallbackIndex = i;
				return network;
			}
		}
		return null;
	}

	public final SlideBanner pickNetwork() {
		// Returns null when enabled is false or when the draw lands at or above every cut-off.
		SlideBanner network = null;

		if (enabled) {
			Random r = new Random();
			int percentage = r.nextInt(100);

			int totalNetworks = countNetworks();

			// Spread the percentages evenly when they do not add up to 100.
			int configured = 0;
			if (!adsDisabled) {
				configured += adMobPercentage;
			}
			if (leadBoltEnabled) {
				configured += leadBoltPercentage;
			}
			// Example with three networks and the starting -1 values: the sum is -3, so the
			// remainder is 100 % 3 = 1 and the share is 33. AdMob gets 34 and LeadBolt and Amazon
			// get 33 each; the next call sums to 100 and skips this block.
			if (configured + amazonPercentage != 100 && totalNetworks > 0) {
				int remainder = 100 % totalNetworks;
				int share;
				if (totalNetworks != 1) {
					share = 100 / totalNetworks;
				} else {
					share = 100;
				}
				if (!adsDisabled) {
					// The first counted network takes the remainder so the shares add up to
					// exactly 100; later networks then add a remainder of 0.
					adMobPercentage = share + remainder;
					remainder = 0;
				}
				if (leadBoltEnabled) {
					leadBoltPercentage = remainder + share;
					remainder = 0;
				}
				amazonPercentage = share + remainder;
			}

			// Cut-offs are running sums: with shares 34/33/33 they are 34, 67 and 100, so draws
			// 0–33 pick AdMob, 34–66 pick LeadBolt and 67–99 pick Amazon.
			if (!initialized) {
				int total = 0;

				if (!adsDisabled) {
					adMobCutOff = total + adMobPercentage;
					total += adMobPercentage;
				}

				if (leadBoltEnabled) {
					leadBoltCutOff = total + leadBoltPercentage;
					total += leadBoltPercentage;
				}

				amazonCutOff = total + amazonPercentage;
				total += amazonPercentage;
			}

			// When ads are disabled the AdMob test is skipped; two networks then get 50 each,
			// giving cut-offs of 50 and 100.
			if (!adsDisabled && percentage < adMobCutOff) {
				network = getAdMobNetwork();
			} else if (leadBoltEnabled && percentage < leadBoltCutOff) {
				network = getLeadBoltNetwork();
			} else if (percentage < amazonCutOff) {
				network = getAmazonNetwork();
			}

			// A fresh pick restarts the fallback chain from index 0.
			if (network != null) {
				network.host = this;
				network.shown = false;
				currentFallbackIndex = 0;
			}
		}
		return network;
	}

}
