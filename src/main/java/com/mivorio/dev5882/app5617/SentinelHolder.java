package com.mivorio.dev5882.app5617;

/**
 * Lazy initialization holder class for the EmptyToken.
 */
final class SentinelHolder {
    /**
     * Built once, when this class is first initialized, and then shared.
     */
    public static final EmptyToken EMPTY_TOKEN = new EmptyToken();
}
