/*
 * Maps each ContentAction ordinal to a fixed case number from 1 to 3 for switching on the enum.
 */
package com.mivorio.dev5882.app5617;

/**
 * Switch map class for ContentAction enum.
 *
 */
final class ContentActionSwitchMap {
    final static int[] map = new int[ContentAction.values().length];

    static {
        //noinspection EmptyCatchBlock
        try {
            map[ContentAction.SHOW_RSS_CONTENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {

        }
        try {
            map[ContentAction.OPEN_LINK_IN_APP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {

        }
        try {
            map[ContentAction.OPEN_LINK_IN_BROWSER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {

        }
    }
}
