/*
 * An interstitial shown through the Evvator connector library. The policy RUN_BEFORE_SHOWING,
 * together with isReady and canShow both returning true, leaves the timing to
 * InterstitialHelperBase. Each show builds a new connector from the stored app and slot ids, shows
 * it, and then records analytics.
 */
package com.mivorio.dev5882.app5617;

import android.app.Activity;

import com.evvator.publisherlibrary.EvvatorConnector;

public final class EvvatorInterstitial extends InterstitialHelperBase {

	private String appId;
	private String slotId;

	public EvvatorInterstitial(String appId, String slotId) {
		super();
		this.appId = appId;
		this.slotId = slotId;
	}

	@Override
	protected final InterstitialShowPolicy getShowPolicy() {
		return InterstitialShowPolicy.RUN_BEFORE_SHOWING;
	}

	@Override
	protected final boolean isReady(Activity exec) {
		return true;
	}

	@Override
	protected final boolean canShow() {
		return true;
	}

	@Override
	protected final boolean showInterstitial(Activity exec) {
		EvvatorConnector evvatorConnector = new EvvatorConnector(appId,
				slotId);
		evvatorConnector.setAffId("YOUR_EVVATOR_AFF_ID"); // Your affiliation ID
		evvatorConnector.showInterstitial(exec);

		// Only when both ids equal these literals is a single global event logged; any other pair
		// logs two events and then dispatches at once.
		if ("${mivorio.ads.interstitial.mivorio.evvator.appID}".equals(appId)
				&& "${mivorio.ads.interstitial.mivorio.evvator.slotID}".equals(slotId)) {
			AnalyticsTracker.trackGlobalEvent(
					"Evvator (Mivorio AppSlot)", "Shown", null);
		} else {
			AnalyticsTracker.trackGlobalEvent(
					"Evvator (User AppSlot)", "Shown", null);
			AnalyticsTracker.trackEvent(
					"Evvator", "Shown", null);
			AnalyticsTracker.dispatch();
		}
		return true;
	}

}
