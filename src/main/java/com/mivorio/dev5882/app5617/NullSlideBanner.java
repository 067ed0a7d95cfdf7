/*
 * Banner that never appears: show returns false without touching any view, canShow and bindView
 * return false, and the layout id is 0.
 */
package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slide banner that never shows anything.
 */
public final class NullSlideBanner extends SlideBanner {
	@Override
	public final boolean show(Activity activity, ViewGroup sb, AdOptions slideDir) {
		return false;
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final boolean bindView(Activity activity, View v) {
		return false;
	}

	@Override
	protected final boolean canShow() {
		return false;
	}
}
