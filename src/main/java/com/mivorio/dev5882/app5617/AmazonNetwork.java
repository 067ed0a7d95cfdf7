package com.mivorio.dev5882.app5617;

/**
 * Stand-in for the Amazon banner: a placeholder banner that loads when the app has an app key. A key
 * that is empty or still the template's "YOUR_..." text gets no ads, so the banner fails.
 */
public final class AmazonNetwork extends PlaceholderNetwork {

	public AmazonNetwork(String appKey) {
		super(R.string.ads_amazon_name, appKey != null && appKey.length() > 0 && !appKey.startsWith("YOUR_"));
	}

}
