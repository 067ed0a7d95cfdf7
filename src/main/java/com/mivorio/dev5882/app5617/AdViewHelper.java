package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class AdViewHelper {

	private AdViewHelper() {
	}

	/**
	 * Inflates the layout into the place of the failed banner's view (same parent, same position)
	 * and returns it. Null when the layout id is 0 or the view is no longer in a layout.
	 */
	static View getAdView(View view, int layoutId) {
		if (layoutId == 0 || !(view.getParent() instanceof ViewGroup)) {
			return null;
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		int index = parent.indexOfChild(view);
		View adView = LayoutInflater.from(view.getContext()).inflate(layoutId, parent, false);
		parent.removeViewAt(index);
		parent.addView(adView, index);
		return adView;
	}

	/**
	 * The banner of a stand-in network (the ad SDKs are not shipped): the ads_banner layout with the
	 * network's name. It asks for an ad when bound and again when its page resumes, and tells the
	 * network's host later on the main thread, as an ad server's answer would come: loaded when the
	 * network has ads, otherwise failed, which moves the host's fallback chain on.
	 */
	static final class PlaceholderBanner {

		private final SlideBanner network;
		private final int nameId;
		private final boolean hasAds;
		private View bannerView;
		// The page showing the banner; null while that page is paused.
		private Activity activity;

		PlaceholderBanner(SlideBanner network, int nameId, boolean hasAds) {
			this.network = network;
			this.nameId = nameId;
			this.hasAds = hasAds;
		}

		boolean bind(Activity activity, View view) {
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

		void resume(Activity activity) {
			if (bannerView != null && bannerView.getContext() == activity) {
				this.activity = activity;
				request();
			}
		}

		void pause(Activity activity) {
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
			AdListener host = network.getHost();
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

}
