package com.mivorio.dev5882.app5617;

/**
 * Stand-in for the StartApp banner SDK, which the app does not ship.
 */
public final class StartAppNetwork extends AbsentNetwork {
}
