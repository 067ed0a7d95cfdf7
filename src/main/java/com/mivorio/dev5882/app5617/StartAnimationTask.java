package com.mivorio.dev5882.app5617;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts the animation on the view when run, e.g. posted with a delay by SlideBanner.show.
 */
final class StartAnimationTask implements Runnable {

	final View view;
	final Animation animation;

	StartAnimationTask(View view, Animation animation) {
		this.view = view;
		this.animation = animation;
	}

	@Override
	public final void run() {
		view.startAnimation(animation);
	}

}
