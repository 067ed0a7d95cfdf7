/*
 * Pans an ImageViewTouchBase by targetX and targetY over 500 ms with cubic ease-out. It reposts
 * itself on the view's handler until the time runs out, then scrolls by the view's center offset
 * if that offset is not zero.
 */
package com.mivorio.dev5882.app5617;

import android.graphics.RectF;

final class PanAnimation implements Runnable {

	final ImageViewTouchBase view;
	final float durationMs;
	final float targetX;
	final float targetY;
	final long startTime;
	float lastX;
	float lastY;
	
	PanAnimation(final ImageViewTouchBase view, final long startTime, final float targetX, final float targetY) {
		this.view = view;
		this.durationMs = 500.0F;
		this.startTime = startTime;
		this.targetX = targetX;
		this.targetY = targetY;
		this.lastX = 0F;
		this.lastY = 0F;
	}
	
    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        // Elapsed time is capped at the duration, so the last frame lands exactly on the target.
        float currentMs = Math.min(durationMs, (float)(now - (startTime)));
        float x = Easing.easeOutCubic(currentMs, targetX, durationMs);
        float y = Easing.easeOutCubic(currentMs, targetY, durationMs);
        // The curve gives the total offset, so only the change since the last frame is applied.
        // For example, at 250 ms with a target of 100, x is 87.5.
        view.translateBy(x - lastX, y - lastY);
        lastX = x;
        lastY = y;
        if (currentMs < durationMs) {
            view.animationHandler.post(this);
        } else {
            RectF centerRect = view.getCenter();
            if(centerRect.left != 0F || centerRect.top != 0F)
                view.scrollBy(centerRect.left, centerRect.top);
        }
    }
}
