package com.evvator.publisherlibrary.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.evvator.publisherlibrary.data.ServerData;

import org.apache.http.client.ClientProtocolException;

/**
 * Resolves the click URL in the background, then opens it with ACTION_VIEW and finishes the
 * activity. When the server fails to resolve it, onPostExecute opens the click URL itself.
 */
class InterstitialActivity$GetClickURL extends AsyncTask<String, Void, String> {

	final InterstitialActivity activity;

	InterstitialActivity$GetClickURL(InterstitialActivity interstitialActivity) {
		this.activity = interstitialActivity;
	}

	@Override
	protected String doInBackground(String... adslot) {
		ServerData serverData = new ServerData();
		try {
			InterstitialActivity.clickURL = serverData.getClickURL(adslot[0]);
			// A null result leaves the activity open.
			if (InterstitialActivity.clickURL != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(InterstitialActivity.clickURL));
				activity.startActivity(intent);
				activity.finish();
			}
		} catch (ClientProtocolException e) {
			return adslot[0];
		}
		return null;
	}

	@Override
	protected void onPostExecute(String adslot) {
		if (adslot !=null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(adslot));
			activity.appContext.startActivity(intent);
			activity.finish();
		}
	}
}
