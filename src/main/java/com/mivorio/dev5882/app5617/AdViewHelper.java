package com.mivorio.dev5882.app5617;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

}
