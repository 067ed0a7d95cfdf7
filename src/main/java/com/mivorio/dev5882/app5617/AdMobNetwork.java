package com.mivorio.dev5882.app5617;

/**
 * Stand-in for the AdMob banner: a placeholder banner that always loads.
 */
public final class AdMobNetwork extends PlaceholderNetwork {

	public AdMobNetwork() {
		super(R.string.ads_admob_name, true);
	}

}
