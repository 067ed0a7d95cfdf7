package com.evvator.publisherlibrary.data;

import org.apache.http.client.ClientProtocolException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Evvator SDK's ad server client (outside code; the ad service is not rebuilt).
 * The static setters hold the request InterstitialActivity builds. It serves no ad of its own: only
 * an ad given with setAd for the requested slot. getClickURL really resolves a click URL over HTTP.
 */
public class ServerData {

	private static final Map<String, String> request = new HashMap<String, String>();
	// Ads by slot id; empty unless setAd gave one.
	private static final Map<String, ServerData> ads = new HashMap<String, ServerData>();

	private boolean html5;
	private String adContent;
	private String adClickURL;

	/**
	 * Gives the slot an ad: HTML markup when html5, else the image URL, and the URL a tap goes to.
	 * A null content takes the slot's ad away.
	 */
	public static synchronized void setAd(String slotId, boolean html5, String content, String clickURL) {
		if (content == null) {
			ads.remove(slotId);
		} else {
			ServerData ad = new ServerData();
			ad.html5 = html5;
			ad.adContent = content;
			ad.adClickURL = clickURL;
			ads.put(slotId, ad);
		}
	}

	/**
	 * Asks for an ad for the slot set with setSlotID; false when there is none.
	 */
	public boolean requestAd() {
		ServerData ad;
		synchronized (ServerData.class) {
			ad = ads.get(request.get("slotID"));
		}
		if (ad == null) {
			return false;
		}
		html5 = ad.html5;
		adContent = ad.adContent;
		adClickURL = ad.adClickURL;
		return true;
	}

	public boolean isHtml5() {
		return html5;
	}

	/**
	 * The HTML markup of an HTML ad, the image URL of an image ad.
	 */
	public String getAdContent() {
		return adContent;
	}

	public String getAdClickURL() {
		return adClickURL;
	}

	/**
	 * Where the click URL leads: its redirect target, or the URL itself when it answers without
	 * one. An error status or a failed request throws.
	 */
	public String getClickURL(String clickURL) throws ClientProtocolException {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(clickURL).openConnection();
			try {
				connection.setInstanceFollowRedirects(false);
				int status = connection.getResponseCode();
				if (status >= 300 && status < 400 && connection.getHeaderField("Location") != null) {
					return new URL(new URL(clickURL), connection.getHeaderField("Location")).toString();
				}
				if (status >= 400 || status < 200) {
					throw new ClientProtocolException("HTTP " + status + " for " + clickURL);
				}
				return clickURL;
			} finally {
				connection.disconnect();
			}
		} catch (ClientProtocolException e) {
			throw e;
		} catch (IOException e) {
			throw new ClientProtocolException(e);
		}
	}

	private static synchronized void put(String key, String value) {
		request.put(key, value);
	}

	public static void setAppId(String appId) {
		put("appID", appId);
	}

	public static void setSlotID(String slotID) {
		put("slotID", slotID);
	}

	public static void setUserid(String userId) {
		put("user_id", userId);
	}

	public static void setDeviceId(String deviceId) {
		put("device_id", deviceId);
	}

	public static void setManufacturer(String manufacturer) {
		put("manufacturer", manufacturer);
	}

	public static void setDeviceSubType(String deviceSubType) {
		put("device_sub_type", deviceSubType);
	}

	public static void setOsVersion(String osVersion) {
		put("os_version", osVersion);
	}

	public static void setOsVersionCode(String osVersionCode) {
		put("os_version_code", osVersionCode);
	}

	public static void setNetType(String netType) {
		put("net_type", netType);
	}

	public static void setUseragent(String userAgent) {
		put("user_agent", userAgent);
	}

	public static void setMcc(String mcc) {
		put("mcc", mcc);
	}

	public static void setMnc(String mnc) {
		put("mnc", mnc);
	}

	public static void setMacAddress(String macAddress) {
		put("mac_address", macAddress);
	}

	public static void setImeiData(String imei) {
		put("imei", imei);
	}

	public static void setScreenWidth(String width) {
		put("screen_width", width);
	}

	public static void setScreenHeight(String height) {
		put("screen_height", height);
	}

	public static void setOrientation(String orientation) {
		put("orientation", orientation);
	}

}
