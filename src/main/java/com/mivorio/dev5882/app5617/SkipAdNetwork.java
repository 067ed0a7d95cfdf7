/*
 * A SlideBanner stub whose bindView, show and canShow each return false, with a layout id of 0.
 */
package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class SkipAdNetwork extends SlideBanner {

	@Override
	protected final boolean bindView(Activity exec, View view) {
		return false;
	}

	@Override
	public final boolean show(Activity exec, ViewGroup container, AdOptions options) {
		return false;
	}

	@Override
	protected final boolean canShow() {
		return false;
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

}
