/*
 * An animation listener that sets a view to GONE when the animation ends. The view is held through
 * a weak reference, so the listener does not keep it alive.
 */
package com.mivorio.dev5882.app5617;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {

	final int visibility;
	final WeakReference<View> viewRef;

	public HideOnAnimationEnd(View view) {
		super();
		viewRef = new WeakReference<View>(view);
		visibility = View.GONE;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// This is null once the view has been garbage collected, and then nothing is hidden.
		View view = viewRef.get();
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}
}
