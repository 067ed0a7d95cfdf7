package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * The banner of a stand-in network (the ad SDKs are not shipped): the ads_banner layout with the
 * network's name. It asks for an ad when bound and again when its page resumes, and tells the
 * host later on the main thread, as an ad server's answer would come: loaded when the network has
 * ads, otherwise failed, which moves the host's fallback chain on.
 */
abstract class PlaceholderNetwork extends SlideBanner {

	private final int nameId;
	private final boolean hasAds;
	private View bannerView;
	// The page showing the banner; null while that page is paused.
	private Activity activity;

	PlaceholderNetwork(int nameId, boolean hasAds) {
		this.nameId = nameId;
		this.hasAds = hasAds;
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
	protected final boolean bindView(Activity activity, View view) {
		TextView label = (TextView) view.findViewById(R.id.adBanner);
		if (label == null) {
			return false;
		}
		label.setText(nameId);
		this.bannerView = view;
		this.activity = activity;
		request();
		return true;
	}

	@Override
	protected final void onResume(Activity activity) {
		if (bannerView != null && bannerView.getContext() == activity) {
			this.activity = activity;
			request();
		}
	}

	@Override
	protected final void onPause(Activity activity) {
		if (activity == this.activity) {
			this.activity = null;
		}
	}

	private void request() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				report();
			}
		});
	}

	// A paused page, or a banner already taken off the screen, hears nothing.
	private void report() {
		AdListener host = getHost();
		if (host == null || activity == null || bannerView == null || bannerView.getParent() == null) {
			return;
		}
		if (hasAds) {
			host.onAdLoaded();
		} else {
			// A failed banner is given up; the host puts the next network in its place.
			View failed = bannerView;
			Activity page = activity;
			bannerView = null;
			activity = null;
			host.onAdFailed(page, failed);
		}
	}
}
