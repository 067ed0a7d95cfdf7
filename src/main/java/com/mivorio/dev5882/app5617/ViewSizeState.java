package com.mivorio.dev5882.app5617;

/**
 * Holds a width and a height as static fields, both starting at 0.
 */
public final class ViewSizeState
{
	static int width = 0;
        static int height = 0;
}
