package com.mivorio.dev5882.app5617;

/**
 * Receives each step of a pinch: the scale change since the last step and the pinch's focus.
 */
interface ScaleGestureCallback {
	/**
	 * Returns true when the step was taken, so the next factor is measured from here.
	 */
	boolean onScale(float factor, float focusX, float focusY);
}
