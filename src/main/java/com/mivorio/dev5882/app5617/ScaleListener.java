package com.mivorio.dev5882.app5617;

/**
 * Returning true makes MultiTouchDetector take the step as its new base.
 */
public interface ScaleListener {
	public boolean onScale(MultiTouchDetector detector);
}
