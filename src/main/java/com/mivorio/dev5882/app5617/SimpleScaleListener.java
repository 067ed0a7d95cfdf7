package com.mivorio.dev5882.app5617;

/**
 * ScaleListener that accepts every scale step by returning true.
 */
public class SimpleScaleListener implements ScaleListener {
	@Override
	public boolean onScale (MultiTouchDetector detector) {
		return true;
	}

}
