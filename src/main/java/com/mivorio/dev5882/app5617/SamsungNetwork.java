package com.mivorio.dev5882.app5617;

/**
 * Stand-in for the Samsung banner SDK, which the app does not ship.
 */
public final class SamsungNetwork extends AbsentNetwork {
}
