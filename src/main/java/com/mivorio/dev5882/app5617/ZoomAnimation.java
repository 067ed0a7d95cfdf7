/*
 * Moves an ImageViewTouchBase's zoom linearly over time around a fixed center. Each run works out
 * the elapsed time, applies the zoom for that moment and posts itself again to the view's handler
 * until the duration has passed.
 */
package com.mivorio.dev5882.app5617;

/**
 * Runnable that animates the zoom operation of the ImageViewTouchBase.
 *
 */
final class ZoomAnimation implements Runnable {

    final float centerY;
    final float centerX;
    /**
     * Zoom change per millisecond, since it is multiplied by elapsed milliseconds below.
     */
    final float zoomDelta;
    final float startZoom;
    final long startTime;
    final float duration;
    final ImageViewTouchBase view;

    ZoomAnimation(
            final ImageViewTouchBase image,
            final float durationMs, final long startTime,
            final float startZoom, final float zoomDelta,
            final float centerX, final float centerY) {
        this.view          = image;
        this.duration      = durationMs;
        this.startTime    = startTime;
        this.startZoom    = startZoom;
        this.zoomDelta   = zoomDelta;
        this.centerX       = centerX;
        this.centerY       = centerY;
    }

    @Override
    public final void run() {
        long now         = System.currentTimeMillis();
        // Capping at the duration makes the last step land on the end zoom even when a frame runs
        // late.
        float currentMs  = Math.min( duration, now - startTime );
        // For example, a start of 1.0, a delta of 0.005 and 200 ms give 1.5 at 100 ms and stop at
        // 2.0 from 200 ms on.
        float target     = startZoom + (zoomDelta * currentMs);
        view.zoomTo( target, centerX, centerY );
        // When currentMs reaches the duration, the task is not posted again, which ends the
        // animation.
        if ( currentMs < duration ) { view.handler.post( this ); }
    }
}
