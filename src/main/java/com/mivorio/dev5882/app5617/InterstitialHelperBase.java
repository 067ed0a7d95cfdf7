package com.mivorio.dev5882.app5617;

import android.app.Activity;

/**
 * An interstitial ad and when the caller's own step runs around it (getShowPolicy).
 */
public abstract class InterstitialHelperBase {

	protected abstract InterstitialShowPolicy getShowPolicy();

	protected abstract boolean isReady(Activity exec);

	protected abstract boolean canShow();

	/**
	 * Returns whether the interstitial was shown.
	 */
	protected abstract boolean showInterstitial(Activity exec);

	/**
	 * Shows the interstitial when it can show and is ready, and runs step where the policy says:
	 * before or after showing, or when the show failed (RUN_ON_CLOSED_OR_FAILED). Closing is seen
	 * only by the subclass's own interstitial, so with RUN_ON_CLOSED or HANDLED_BY_SUBCLASS step is
	 * left to the subclass. Returns whether the interstitial was shown.
	 */
	final boolean show(Activity exec, Runnable step) {
		InterstitialShowPolicy policy = getShowPolicy();
		boolean shown = false;
		if (policy == InterstitialShowPolicy.RUN_BEFORE_SHOWING) {
			step.run();
		}
		if (canShow() && isReady(exec)) {
			shown = showInterstitial(exec);
		}
		if (policy == InterstitialShowPolicy.RUN_AFTER_SHOWING
				|| (policy == InterstitialShowPolicy.RUN_ON_CLOSED_OR_FAILED && !shown)) {
			step.run();
		}
		return shown;
	}

}
