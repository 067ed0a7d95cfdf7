/*
 * Animates a pull-to-refresh header from one offset to another over about 190 ms, reposting itself
 * on the Handler every 16 ms. Each frame applies an accelerate-decelerate curve and calls
 * setHeaderScroll; stop removes pending callbacks and ends reposting.
 */
package com.mivorio.dev5882.app5617;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScroller implements Runnable {
    public HeaderScroller(PullToRefreshBase pullView, Handler handler, int fromOffset, int  toOffset) {
        this.pullView = pullView;
        running = true;
        startTime = -1L;
        currentScroll = -1;

        this.handler = handler;
        this.fromOffset = fromOffset;
        this.toOffset = toOffset;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    public final void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        // The first run only records the start time, so movement begins on the second frame.
        if(startTime == -1L) {
            startTime = System.currentTimeMillis();
        } else {
            // Elapsed time is scaled to 0..1000 over 190 ms: 95 ms gives 500, halfway along the
            // curve, and anything past 190 ms clamps to 1000, landing exactly on toOffset and
            // ending the loop.
            long normalizedTime = (1000L * (System.currentTimeMillis() - startTime)) / 190L;
            normalizedTime = Math.max(Math.min(normalizedTime, 1000L), 0L);
            int deltaY = Math.round((float) (fromOffset - toOffset) * interpolator.getInterpolation((float) normalizedTime / 1000F));
            currentScroll = fromOffset - deltaY;
            pullView.setHeaderScroll(currentScroll);
        }
        if(running && toOffset != currentScroll)
            handler.postDelayed(this, 16L);
    }

    private final Handler handler;
    final PullToRefreshBase pullView;
    private int currentScroll;
    private boolean running;
    private long startTime;
    private final int fromOffset;
    private final int toOffset;
    private final Interpolator interpolator;
}
