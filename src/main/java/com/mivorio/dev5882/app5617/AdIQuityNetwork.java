package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the AdIQuity banner SDK, which the app does not ship: AdManager only declares it, so it
 * never shows or binds anything.
 */
public final class AdIQuityNetwork extends SlideBanner {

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
