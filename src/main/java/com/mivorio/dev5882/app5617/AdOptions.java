package com.mivorio.dev5882.app5617;

/**
 * Which way SlideBanner.show slides a banner out of sight; NONE keeps it in place.
 */
public enum AdOptions {
	UP,
	DOWN,
	NONE;
}
