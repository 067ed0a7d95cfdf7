/*
 * Five named view actions: center, move, zoom, layout and reset.
 */
package com.mivorio.dev5882.app5617;

public enum ViewAction {
Center, Move, Zoom, Layout, Reset;
    
}
