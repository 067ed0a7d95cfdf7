package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the AdMob banner: a placeholder banner that always loads.
 */
public final class AdMobNetwork extends SlideBanner {

	private final AdViewHelper.PlaceholderBanner banner = new AdViewHelper.PlaceholderBanner(this,
			R.string.ads_admob_name, true);

	@Override
	protected final int getLayoutId() {
		return R.layout.ads_banner;
	}

	@Override
	protected final boolean canShow() {
		return true;
	}

	@Override
	protected final boolean bindView(Activity activity, View v) {
		return banner.bind(activity, v);
	}

	@Override
	protected final void onResume(Activity activity) {
		banner.resume(activity);
	}

	@Override
	protected final void onPause(Activity activity) {
		banner.pause(activity);
	}

}
