/*
 * Applies each pinch step to an ImageViewTouch, zooming about the focus point and keeping the
 * shared scaleFactor between 0.9 and max zoom.
 */
package com.mivorio.dev5882.app5617;

final class ImageViewTouchZoomListener implements ScaleGestureCallback {

	final ImageViewTouch view;

	ImageViewTouchZoomListener (final ImageViewTouch touch) {
		view = touch;
	}

	/*
	 * @see ScaleGestureCallback#onScale(float, float, float)
	 */
	@Override
	public final boolean onScale (final float factor, final float focusX, final float focusY) {
        // This flag makes the gesture listener skip long presses.
        view.scaledByGesture = true;
    	// For example, scaleFactor 2 times step 1.5 gives 3, capped at max zoom.
    	final float targetScale= Math.min(view.getMaxZoom(), Math.max(view.scaleFactor * factor, 0.9F));
    	view.zoomTo(targetScale, focusX, focusY);
        view.scaleFactor  = Math.min( view.getMaxZoom(), Math.max( targetScale, 0.9F ) );
        view.touchMode = 1;
        view.invalidate();
        return true;
	}

}
