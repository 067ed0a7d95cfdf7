package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.view.View;

/**
 * Told by a banner how its ad went. AdManager implements it and walks its fallback chain.
 */
public interface AdListener {

	void resetFallbackIndex();

	void showNextFallback(Activity exec, View view);

	void onAdLoaded();

	/**
	 * host is the activity showing the banner, view the banner that failed.
	 */
	void onAdFailed(Activity host, View view);

}
