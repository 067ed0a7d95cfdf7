/*
 * Cubic ease-out: returns 0 at t=0 and change at t=duration.
 */
package com.mivorio.dev5882.app5617;

public final class Easing {
	public static float easeOutCubic (float t, float change, float duration) {
		t /= duration;
		t--;
		return change*(t*t*t + 1);
	}
}
