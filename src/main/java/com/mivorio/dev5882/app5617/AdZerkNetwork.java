package com.mivorio.dev5882.app5617;

/**
 * Stand-in for the AdZerk banner SDK, which the app does not ship.
 */
public final class AdZerkNetwork extends AbsentNetwork {
}
