package com.evvator.publisherlibrary;

import android.app.Activity;
import android.content.Intent;

import com.evvator.publisherlibrary.activity.InterstitialActivity;

/**
 * Stand-in for the Evvator publisher SDK's connector (outside code, not shipped with the app): it
 * only starts the app's InterstitialActivity for its app and slot, which asks ServerData for the ad.
 */
public class EvvatorConnector {

	private final String appId;
	private final String slotId;
	private String affId;

	public EvvatorConnector(String appId, String slotId) {
		this.appId = appId;
		this.slotId = slotId;
	}

	/**
	 * The affiliation id goes to the ad server as the user id.
	 */
	public void setAffId(String affId) {
		this.affId = affId;
	}

	public void showInterstitial(Activity activity) {
		Intent intent = new Intent(activity, InterstitialActivity.class);
		intent.putExtra("appID", appId);
		intent.putExtra("slotID", slotId);
		intent.putExtra("user_id", affId);
		activity.startActivity(intent);
	}

}
