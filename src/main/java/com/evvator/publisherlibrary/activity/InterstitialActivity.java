/*
 * Shows a full-screen interstitial ad over a dimmed, translucent window, with a close button at
 * the top right. On first creation, onCreate stores the intent extras and device details in
 * ServerData and starts GetInterstitialData. That task fills the class's static ad fields and, for
 * an image ad, hands off to DownloadImageTask, which stores the bitmap. Each path ends in
 * showAdScreen, which builds a WebView or an ImageView, or in finish, which clears the ad statics.
 * Because the ad data is static, an instance created while isHTML5 is non-null skips the request
 * and shows the ad already loaded.
 */
package com.evvator.publisherlibrary.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvator.publisherlibrary.data.ServerData;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.ClientProtocolException;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public final class InterstitialActivity extends Activity {

	// Set from the ad response, then overwritten with the resolved link by GetClickURL; finish
	// leaves it set.
	static String clickURL;
	static String html5AdCode;
	// Three states: null means no ad is loaded yet, so onCreate requests one; true means an HTML
	// ad and false an image ad. When it is null, the unboxing in showAdScreen throws a
	// NullPointerException, which that method catches, so nothing is shown.
	static Boolean isHTML5 = null;
	Context appContext;
	// Read only by showAdScreen, which then pads adLayout by 20 pixels on each side.
	public static boolean withPadding = false;
	private WebView adHtml5;
	LinearLayout adLayout;
	private ImageView adImg;
	private Button exitButton;
	private RelativeLayout mainLayout;
	private LinearLayout topButtonsLayout;
	// Written by DownloadImageTask on a worker thread and read later on the UI thread.
	static Bitmap adImgBitmap;

    @SuppressWarnings("deprecation")
    private String getNetType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();

        String netType = "";

        for (NetworkInfo networkInfo : allNetworkInfo) {

            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (networkInfo.isConnected())                    
                    netType = "wifi";            
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (networkInfo.isConnected())                           
                    netType = "3g";            

        }
        return netType;
    }

	// Looks up a field of the package's generated R inner class by reflection; 0 if not found.
	public static int getResourceIdByName(String packageName, String className, String name) {
		int drawableId = 0;
		try {
			// Member class names look like "pkg.R$drawable", so index 1 after splitting on '$'
			// gives "drawable".
			Class<?>[] classes = Class.forName(packageName + ".R").getClasses();
			Class<?> desireClass = null;
			for (int i = 0; i < classes.length; ++i) {
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desireClass = classes[i];
					break;
				}
			}
			if (desireClass != null)
				drawableId = desireClass.getField(name).getInt(desireClass);
		} catch (ClassNotFoundException | IllegalArgumentException | SecurityException | IllegalAccessException | NoSuchFieldException e) {
		}
		return drawableId;
	}

	// Read only in showAdScreen: when true on API 19 or later, it turns on WebView contents
	// debugging, which applies to every WebView in the process.
	boolean mosesIsOn = false;

	final void showAdScreen() {
		try {
			if (isHTML5 == true) {
				// Removes the WebView databases before a new WebView is built, so stored data from
				// earlier pages does not carry over into this ad.
				appContext.deleteDatabase("webview.db");
				appContext.deleteDatabase("webviewCache.db");
				adHtml5 = new WebView(appContext);
				adHtml5.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				adHtml5.getSettings().setDomStorageEnabled(true);
				adHtml5.getSettings().setAllowFileAccess(false);
				adHtml5.getSettings().setPluginState(WebSettings.PluginState.ON);
				adHtml5.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				adHtml5.getSettings().setLoadWithOverviewMode(true);
				adHtml5.getSettings().setUseWideViewPort(true);
				adHtml5.getSettings().setBuiltInZoomControls(false);
				adHtml5.getSettings().setJavaScriptEnabled(true);
				// Together with overview mode and the wide viewport, the smallest initial scale
				// lets the WebView zoom out so the page fits the screen width.
				adHtml5.setInitialScale(1);
				adHtml5.setWebChromeClient(new WebChromeClient());
				adHtml5.clearCache(true);
				if (mosesIsOn&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					WebView.setWebContentsDebuggingEnabled(true);
					}
				adLayout.addView(adHtml5);
				// The markup goes into the WebView as base64, so a '#' or '%' in it stays text, with
				// no base URL, and file access is off.
				adHtml5.loadData(Base64.encodeToString(html5AdCode.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
			} else {
				adImg = new ImageView(appContext);
				adImg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				adImg.setAdjustViewBounds(true);
				adImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
				adLayout.addView(adImg);
				adImg.setImageBitmap(adImgBitmap);
				adImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// clickURL is read when the tap happens, not when the listener is created.
						loadURL(clickURL);

					}
				});
			}

			if (withPadding) {
				adLayout.setPadding(20, 20, 20, 20);
			}
			// With the translucent theme, the activity underneath stays visible, dimmed to 70
			// percent.
			getWindow().getAttributes().dimAmount = 0.7f;
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Runs last, once the ad view is inside adLayout.
			setContentView(mainLayout);
		} catch (NullPointerException e) {

		} catch (Exception e) {

		}
	}

	@Override
	public final void finish() {
		adImgBitmap = null;
		html5AdCode = null;
		isHTML5 = null;
		super.finish();
	}

	public final void loadURL(String url) {

		// The URL is resolved off the UI thread; opening it and finishing happen in the task.
		new GetClickURL(this).execute(url);

	}

	@SuppressWarnings({ "deprecation", "unused" })
	@SuppressLint("NewApi")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		// Set before any content view exists; setContentView is called only in showAdScreen.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);

		mainLayout = new RelativeLayout(appContext);
		topButtonsLayout = new LinearLayout(appContext);
		topButtonsLayout.setGravity(Gravity.RIGHT);
		topButtonsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		adLayout = new LinearLayout(appContext);
		adLayout.setGravity(Gravity.CENTER);
		adLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		mainLayout.addView(topButtonsLayout);
		mainLayout.addView(adLayout);
		// Both children sit at the top left of the RelativeLayout and adLayout fills it, so this
		// keeps the close button drawn above the ad.
		topButtonsLayout.bringToFront();

		// Converts 35 dp to pixels: at a density of 2.0, the button is 70 by 70 pixels.
		int dimensionInPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
		exitButton = new Button(appContext);
		// Looks up the drawable "close_button" in the host app's package. When it is absent, the
		// id is 0 and the button gets no background.
		exitButton.setBackgroundResource(getResources().getIdentifier("close_button","drawable", appContext.getPackageName()));
		exitButton.setLayoutParams(new ViewGroup.LayoutParams(dimensionInPixel, dimensionInPixel));
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		topButtonsLayout.addView(exitButton);

		// Non-null means an ad is already held in the statics, so it is shown without a new
		// request.
		if (isHTML5 == null) {
			// getExtras must not be null: the launching intent has to carry appID, slotID and
			// user_id.
			ServerData.setAppId(this.getIntent().getExtras().getString("appID"));
			ServerData.setSlotID(this.getIntent().getExtras().getString("slotID"));
			ServerData.setUserid(this.getIntent().getExtras().getString("user_id"));

			TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);

			// ANDROID_ID is read through Settings.System with the Secure key. When the result is
			// null or empty, the telephony device id is used instead.
			String android_id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			if (android_id == null || android_id.equalsIgnoreCase("")) {
				ServerData.setDeviceId(telephonyManager.getDeviceId());
			} else {
				ServerData.setDeviceId(android_id);
			}
			ServerData.setManufacturer(Build.MANUFACTURER);
			ServerData.setDeviceSubType(Build.MODEL);
			ServerData.setOsVersion(Build.VERSION.RELEASE);
			ServerData.setOsVersionCode(Build.VERSION.SDK_INT + "");
			ServerData.setNetType(getNetType(this));
			// A throwaway WebView, created only to read the default user agent string; this has to
			// run on the UI thread.
			WebView webView = new WebView(this);
			ServerData.setUseragent(webView.getSettings().getUserAgentString());

			// The operator string is the 3-digit MCC followed by the MNC, so "12345" gives mcc
			// "123" and mnc "45".
			if (!telephonyManager.getNetworkOperator().equals("")) {
				String mcc = telephonyManager.getNetworkOperator().substring(0, 3);
				ServerData.setMcc(mcc);
				String mnc = telephonyManager.getNetworkOperator().substring(3);
				ServerData.setMnc(mnc);
			}
			else {
				ServerData.setMcc("");
				ServerData.setMnc("");
			}
			WifiManager wifiMan = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
			if(wifiInf.getMacAddress()!=null) {
				ServerData.setMacAddress(wifiInf.getMacAddress());
			}
			else {
				ServerData.setMacAddress("");
			}
			if(telephonyManager.getDeviceId()==null) {
				ServerData.setImeiData("");			
			}
			else {
				ServerData.setImeiData(telephonyManager.getDeviceId());
			}
			Display display = getWindowManager().getDefaultDisplay();
			// Width and height are in pixels, formatted as decimal strings.
			ServerData.setScreenWidth(String.format("%d", display.getWidth()));
			ServerData.setScreenHeight(String.format("%d", display.getHeight()));
			
			// Any value other than landscape, including undefined, is reported as portrait.
			int currentOrientation = getResources().getConfiguration().orientation;
			if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				ServerData.setOrientation("landscape");
			} else {
				ServerData.setOrientation("portrait");
			}
			// On API 11 and later, plain execute() is serial, so the thread pool lets the request
			// run beside the app's other AsyncTasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new GetInterstitialData(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				new GetInterstitialData(this).execute();
			}
		} else {
			showAdScreen();
		}
	}

	/**
	 * Asks the ad server for the slot's ad in the background and fills the activity's statics. Then
	 * an image ad is downloaded, an HTML ad is shown, and with no ad the activity finishes.
	 */
	static class GetInterstitialData extends AsyncTask<Void, Void, String> {

		final InterstitialActivity activity;

		GetInterstitialData(InterstitialActivity interstitialActivity) {
			super();
			this.activity = interstitialActivity;
		}

		/**
		 * Returns the image URL of an image ad, null otherwise. isHTML5 stays null when there is no ad.
		 */
		@Override
		protected String doInBackground(Void... unused) {
			ServerData serverData = new ServerData();
			// A failed request leaves isHTML5 null, so onPostExecute finishes the activity.
			if (!serverData.requestAd()) {
				return null;
			}
			// Stored before the ad type is known, so image and HTML ads both keep it.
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
			// Branches on the static flag rather than on the returned string, because an HTML ad
			// also returns null.
			if (InterstitialActivity.isHTML5 == null) {
				activity.finish();
			} else if (InterstitialActivity.isHTML5) {
				activity.showAdScreen();
			} else {
				new DownloadImageTask(activity).execute(imageURL);
			}
		}
	}

	static class DownloadImageTask extends AsyncTask<String, Void, Void> {

		final InterstitialActivity activity;

		DownloadImageTask(InterstitialActivity interstitialActivity) {
			super();
			this.activity = interstitialActivity;
		}

		@Override
		protected Void doInBackground(String... urls) {
			try {
				// Only the first URL is used.
				URL myFileUrl = new URL(urls[0]);
				InputStream in = myFileUrl.openStream();
				// decodeStream returns null for data it cannot decode, and failed reads leave the
				// field unchanged. Either way, a null bitmap makes onPostExecute finish the
				// activity.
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

	/**
	 * Resolves the click URL in the background, then opens it with ACTION_VIEW and finishes the
	 * activity. When the server fails to resolve it, onPostExecute opens the click URL itself.
	 */
	static class GetClickURL extends AsyncTask<String, Void, String> {

		final InterstitialActivity activity;

		GetClickURL(InterstitialActivity interstitialActivity) {
			this.activity = interstitialActivity;
		}

		@Override
		protected String doInBackground(String... adslot) {
			ServerData serverData = new ServerData();
			try {
				// The argument is the URL passed to loadURL. If the server returns null without
				// throwing, nothing is opened and the activity stays up.
				InterstitialActivity.clickURL = serverData.getClickURL(adslot[0]);
				if (InterstitialActivity.clickURL != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(InterstitialActivity.clickURL));
					activity.startActivity(intent);
					// After starting the viewer here, null is returned so onPostExecute does
					// nothing more.
					activity.finish();
				}
			} catch (ClientProtocolException e) {
				// When resolution fails with a protocol error, the unresolved URL is handed to
				// onPostExecute to open directly.
				return adslot[0];
			}
			return null;
		}

		@Override
		protected void onPostExecute(String adslot) {
			if (adslot !=null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(adslot));
				// appContext is the activity itself, assigned in onCreate.
				activity.appContext.startActivity(intent);
				activity.finish();
			}
		}
	}
}
