package com.evvator.publisherlibrary.activity;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the image ad. On failure adImgBitmap is left unchanged, and onPostExecute finishes the
 * activity if it is null.
 */
class InterstitialActivity$DownloadImageTask extends AsyncTask<String, Void, Void> {

	final InterstitialActivity activity;

	InterstitialActivity$DownloadImageTask(InterstitialActivity interstitialActivity) {
		super();
		this.activity = interstitialActivity;
	}

	@Override
	protected Void doInBackground(String... urls) {
		try {
			URL myFileUrl = new URL(urls[0]);
			InputStream in = myFileUrl.openStream();
			InterstitialActivity.adImgBitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (MalformedURLException e) {

		} catch (IOException e) {

		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (InterstitialActivity.adImgBitmap == null) {
			activity.finish();
		} else {
			activity.showAdScreen();
		}
	}
}
