package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the Amazon banner: a placeholder banner that loads when the app has an app key. A key
 * that is empty or still the template's "YOUR_..." text gets no ads, so the banner fails.
 */
public final class AmazonNetwork extends SlideBanner {

	private final AdViewHelper.PlaceholderBanner banner;

	public AmazonNetwork(String appKey) {
		boolean hasKey = appKey != null && appKey.length() > 0 && !appKey.startsWith("YOUR_");
		banner = new AdViewHelper.PlaceholderBanner(this, R.string.ads_amazon_name, hasKey);
	}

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
