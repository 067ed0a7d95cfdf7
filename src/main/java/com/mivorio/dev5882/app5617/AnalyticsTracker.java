package com.mivorio.dev5882.app5617;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics is an outside service; this records its hits in the process instead. Hits wait in
 * a pending list until dispatch() moves them to the sent list.
 */
final class AnalyticsTracker {

	// Hits as "session com.example.app", "screen Website", "event LeadBolt/Received/null" (the app's own account) or
	// "global Evvator (Mivorio AppSlot)/Shown/null" (the maker's account).
	private static final List<String> pending = new ArrayList<String>();
	private static final List<String> sent = new ArrayList<String>();
	private static boolean sessionOpen;

	private AnalyticsTracker() {
	}

	/**
	 * The first page created starts the session, which lasts as long as the process.
	 */
	static synchronized void onCreate(Activity activity) {
		if (!sessionOpen) {
			sessionOpen = true;
			pending.add("session " + activity.getPackageName());
		}
	}

	static synchronized void onStart(Activity activity, String screenName) {
		pending.add("screen " + screenName);
	}

	/**
	 * A page leaving the screen sends the hits recorded while it was shown.
	 */
	static synchronized void onStop(Activity activity) {
		dispatch();
	}

	static synchronized void trackEvent(String category, String action, String label) {
		pending.add("event " + category + "/" + action + "/" + label);
	}

	static synchronized void trackGlobalEvent(String category, String action, String label) {
		pending.add("global " + category + "/" + action + "/" + label);
	}

	static synchronized void dispatch() {
		sent.addAll(pending);
		pending.clear();
	}

	/**
	 * Hits sent so far for the app, oldest first.
	 */
	static synchronized List<String> sentHits() {
		return new ArrayList<String>(sent);
	}
}
