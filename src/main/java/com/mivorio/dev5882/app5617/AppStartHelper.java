package com.mivorio.dev5882.app5617;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * What the app does once it starts: the Evvator interstitial, shown by the first page created.
 */
final class AppStartHelper {

	// The application of the start already handled; a new process (a new application) is a new start.
	private static WeakReference<Context> startedApp = new WeakReference<Context>(null);

	private AppStartHelper() {
	}

	static void start(Activity activity) {
		final Context app = activity.getApplicationContext();
		if (startedApp.get() == app) {
			return;
		}
		EvvatorInterstitial interstitial = new EvvatorInterstitial(
				activity.getString(R.string.ads_evvator_app_id),
				activity.getString(R.string.ads_evvator_slot_id));
		interstitial.show(activity, new Runnable() {
			@Override
			public void run() {
				startedApp = new WeakReference<Context>(app);
			}
		});
	}

}
