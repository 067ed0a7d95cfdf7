package com.evvator.publisherlibrary.activity;

import android.os.AsyncTask;

import com.evvator.publisherlibrary.data.ServerData;

/**
 * Asks the ad server for the slot's ad in the background and fills the activity's statics. Then
 * an image ad is downloaded, an HTML ad is shown, and with no ad the activity finishes.
 */
class InterstitialActivity$GetInterstitialData extends AsyncTask<Void, Void, String> {

	final InterstitialActivity activity;

	InterstitialActivity$GetInterstitialData(InterstitialActivity interstitialActivity) {
		super();
		this.activity = interstitialActivity;
	}

	/**
	 * Returns the image URL of an image ad, null otherwise. isHTML5 stays null when there is no ad.
	 */
	@Override
	protected String doInBackground(Void... unused) {
		ServerData serverData = new ServerData();
		if (!serverData.requestAd()) {
			return null;
		}
		InterstitialActivity.clickURL = serverData.getAdClickURL();
		if (serverData.isHtml5()) {
			InterstitialActivity.html5AdCode = serverData.getAdContent();
			InterstitialActivity.isHTML5 = true;
			return null;
		}
		InterstitialActivity.isHTML5 = false;
		return serverData.getAdContent();
	}

	@Override
	protected void onPostExecute(String imageURL) {
		if (InterstitialActivity.isHTML5 == null) {
			activity.finish();
		} else if (InterstitialActivity.isHTML5) {
			activity.showAdScreen();
		} else {
			new InterstitialActivity$DownloadImageTask(activity).execute(imageURL);
		}
	}
}
