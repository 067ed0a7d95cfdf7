/*
 * Holds two mutable static ad counters and a test-mode check fixed at false.
 */
package com.mivorio.dev5882.app5617;

public final class AdConstants {

	public static int adCountA = 0;
	public static int adCountB = 0;

	public static boolean isTestMode() {
		return false;
	}

}
