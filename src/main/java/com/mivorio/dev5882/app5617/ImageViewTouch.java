package com.mivorio.dev5882.app5617;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * An image the user zooms and pans: pinch, double tap, scroll and fling; a tap clicks and a long
 * press long-clicks.
 */
public class ImageViewTouch extends ImageViewTouchBase {

	/**
	 * The zoom the gestures work from, clamped to [0.9, max zoom].
	 */
	float scaleFactor = 1F;

	/**
	 * Set when the current gesture scaled the image.
	 */
	boolean scaledByGesture;

	/**
	 * Where the next double tap goes: 1 zooms in a step, -1 back to 1.
	 */
	int touchMode = 1;

	final MultiTouchDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public ImageViewTouch(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		final ScaleGestureCallback zoomListener = new ImageViewTouchZoomListener(this);
		scaleDetector = new MultiTouchDetector(context, new ScaleListener() {
			@Override
			public boolean onScale(final MultiTouchDetector detector) {
				return zoomListener.onScale(detector.getScaleFactor(), detector.focusX, detector.focusY);
			}
		});
		gestureDetector = new GestureDetector(context, new ImageViewTouchGestureListener(this));
	}

	@Override
	public void setImageBitmap(final Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		scaleFactor = 1F;
		touchMode = 1;
	}

	/**
	 * Two pointers go to the scale detector only; the other gestures go to the gesture detector.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		final int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			scaledByGesture = false;
		}
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Pinched below the fit, the image springs back when let go.
		if (action == MotionEvent.ACTION_UP && getScale() < 1F) {
			scaleFactor = 1F;
			zoomToAnimated(1F, getWidth() / 2F, getHeight() / 2F, 50);
		}
		return true;
	}

	/**
	 * The next double-tap zoom: steps of a third of maxZoom up while two more steps fit, e.g. 1,
	 * 2.33 and 4 with max 4, then back to 1.
	 */
	float computeDoubleTapScale(final float scale, final float maxZoom) {
		if (touchMode == 1) {
			if (scale + maxZoom / 3F * 2F <= maxZoom) {
				return scale + maxZoom / 3F;
			}
			touchMode = -1;
			return maxZoom;
		}
		touchMode = 1;
		return 1F;
	}

	static void onLongPressPerformed() {
		Log.d("ImageViewTouch", "long press performed");
	}
}
