/*
 * Timing options that an interstitial returns from getShowPolicy, as EvvatorInterstitial does.
 */
package com.mivorio.dev5882.app5617;

public enum InterstitialShowPolicy {
	RUN_BEFORE_SHOWING,
	RUN_AFTER_SHOWING,
	RUN_ON_CLOSED,
	RUN_ON_CLOSED_OR_FAILED,
	HANDLED_BY_SUBCLASS;
}
