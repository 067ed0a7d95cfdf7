package com.mivorio.dev5882.app5617;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The share intent of the shown page and the activities that take it. One model per history file
 * name, so the provider and its click handler meet in the same one.
 */
final class ShareHistoryModel {
	private static final HashMap<String, ShareHistoryModel> models = new HashMap<String, ShareHistoryModel>();

	private final Context context;
	private Intent intent;
	private final List<ResolveInfo> activities = new ArrayList<ResolveInfo>();

	private ShareHistoryModel(Context context) {
		this.context = context;
	}

	static ShareHistoryModel get(Context context, String historyFileName) {
		Context appContext = context.getApplicationContext();
		synchronized (models) {
			ShareHistoryModel model = models.get(historyFileName);
			// A new application (as in a fresh process) starts a new model.
			if (model == null || model.context != appContext) {
				model = new ShareHistoryModel(appContext);
				models.put(historyFileName, model);
			}
			return model;
		}
	}

	/**
	 * Resolves the activities for the intent now; null leaves none.
	 */
	void setIntent(Intent intent) {
		this.intent = intent;
		activities.clear();
		if (intent != null) {
			activities.addAll(context.getPackageManager().queryIntentActivities(intent, 0));
		}
	}

	int getActivityCount() {
		return activities.size();
	}

	ResolveInfo getActivity(int index) {
		return activities.get(index);
	}

	/**
	 * The share intent aimed at the activity at index, or null when there is none.
	 */
	Intent chooseActivity(int index) {
		if (intent == null || index < 0 || index >= activities.size()) {
			return null;
		}
		ActivityInfo info = activities.get(index).activityInfo;
		Intent chosen = new Intent(intent);
		chosen.setComponent(new ComponentName(info.packageName, info.name));
		return chosen;
	}
}
