package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.view.View;

/**
 * A banner SDK the app does not ship: AdManager only declares its network, which never binds
 * anything, so show() adds nothing and returns false.
 */
abstract class AbsentNetwork extends SlideBanner {

	@Override
	protected final boolean bindView(Activity exec, View view) {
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
