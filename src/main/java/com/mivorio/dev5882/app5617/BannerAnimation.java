package com.mivorio.dev5882.app5617;

import android.content.Context;

/**
 * Whether banners slide away after a while, from the ads_banner_animation setting.
 */
final class BannerAnimation {

	private BannerAnimation() {
	}

	static boolean isEnabled(Context context) {
		return context.getResources().getBoolean(R.bool.ads_banner_animation);
	}

}
