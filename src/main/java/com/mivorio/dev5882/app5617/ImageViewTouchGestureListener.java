/*
 * Turns single-pointer gestures on an ImageViewTouch into view actions. A double tap zooms toward
 * the touch point, fling and scroll pan the image, and a long press or single tap fires the view's
 * click handlers. Panning is ignored while the view's scale detector reports a pinch in progress,
 * so a pinch and a pan never act at once. Zoom goes through the view's shared scaleFactor, the
 * same field the pinch listener updates.
 */
package com.mivorio.dev5882.app5617;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageViewTouchGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ImageViewTouch view;
		
	ImageViewTouchGestureListener(final ImageViewTouch touch) {
        super();
		view = touch;
	}
	
	/*
     * @see android.view.GestureDetector.SimpleOnGestureListener#onDoubleTap(android.view.MotionEvent)
     */
    @Override
    public final boolean onDoubleTap(final MotionEvent event) {
    	// Zoom to the next double-tap scale, clamped to the allowed zoom range.
    	final float scale = view.getScale();
    	final float doubleTapScale = view.computeDoubleTapScale (scale, view.getMaxZoom());
        // For example, with max zoom 3, a computed scale of 4 becomes 3, and a computed scale of
        // 0.5 becomes 0.9.
        final float targetScale = Math.min(view.getMaxZoom(), Math.max(doubleTapScale, 0.9F));
        // The value is stored before animating, so a later pinch scales from the new zoom.
        view.scaleFactor = targetScale;
        view.zoomToAnimated(view.scaleFactor, event.getX(), event.getY(), 200);
        view.invalidate();
        return super.onDoubleTap(event);
    }
    
    /*
     * @see android.view.GestureDetector.SimpleOnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public final boolean onFling (final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
    	boolean handled;
    	// e1 may be null, and multi-pointer flings are not handled here, leaving them to the scale
    	// gesture.
    	if (e1 == null || e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
    		handled = false;
    	} else if (view.scaleDetector.isInProgress()) {
    		handled = false;
    	} else {
	    	// Velocity is cut to a third, so 1200 px/s becomes 400.
	    	view.fling (velocityX / 3F, velocityY / 3F);
	        view.invalidate();
	        handled = super.onFling(e1, e2, velocityX, velocityY);
    	}
        return handled;
    }
    
    /*
     * @see android.view.GestureDetector.SimpleOnGestureListener#onLongPress(android.view.MotionEvent)
     */
    @Override
    public final void onLongPress(final MotionEvent event) {
        super.onLongPress(event);
        
        // After a pinch zoom, a long press does not fire the view's long click.
        if(!view.scaledByGesture) {
            view.performLongClick ();
            ImageViewTouch.onLongPressPerformed ();
        }
    }
    
    /*
     * @see android.view.GestureDetector.SimpleOnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
    	boolean handled;
    	
    	if (e1 != null && e2 != null 
    			&& e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1) {
            if (!view.scaleDetector.isInProgress()) {
            	// At scale 1 the image is not moved, and the event is reported as unhandled.
            	if (view.getScale() == 1F) {
            		handled = false;
            	} else {
            		// Scroll distances run opposite to the finger, so they are negated to move the
            		// image with the finger.
            		view.scrollBy (-distanceX, -distanceY);
                    view.invalidate();
                    handled = super.onScroll(e1, e2, distanceX, distanceY);
            	}
            } else {
            	handled = false;
            }
    	} else {
    		handled = false;
    	}
    	return handled;
    }
    
    /*
     * @see android.view.GestureDetector.SimpleOnGestureListener#onSingleTapConfirmed(android.view.MotionEvent)
     */
    @Override
    public final boolean onSingleTapConfirmed (final MotionEvent e) {
    	// Reports handled when the view's click handling took the tap; otherwise it gives the
    	// default result, false.
    	return view.performClick () ? true : super.onSingleTapConfirmed(e);
    }
}
