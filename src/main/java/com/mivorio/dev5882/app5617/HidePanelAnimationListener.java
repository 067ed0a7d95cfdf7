/*
 * An animation listener that sets a SlidingPanel to GONE once the animation ends, holding the
 * panel strongly; start and repeat events are ignored.
 */
package com.mivorio.dev5882.app5617;

import android.view.View;
import android.view.animation.Animation;

final class HidePanelAnimationListener implements Animation.AnimationListener {

	final SlidingPanel panel;

	HidePanelAnimationListener(SlidingPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		panel.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
