package com.mivorio.dev5882.app5617;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Compares two two-pointer events, prevEvent and currEvent, to derive span, focus, time and
 * pressure.
 */
public final class MultiTouchDetector {
	Context context;
    ScaleListener listener;
    float focusX;
    float focusY;
    float pressureSum;
    private float prevVectorX;
    private float prevVectorY;
    private float prevSpan;
    float edgeSlop;
    float lastScaleFactor;
    private float currVectorX;
    private float currVectorY;
    private float currSpan;
    float pressureSpan;
    float focusDeltaX;
    float focusDeltaY;
    long timeDelta;
    boolean sloppyGesture;
    private MotionEvent currEvent;
    boolean inProgress;
    MotionEvent prevEvent;
    
    public MultiTouchDetector (final Context ctx, final ScaleListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(ctx);
        this.context = ctx;
        this.listener = listener;
        this.edgeSlop = configuration.getScaledEdgeSlop();
    }

    /**
     * Reads pointer index 1, so the event must carry at least two pointers.
     */
    static float getFocusX(MotionEvent e) {
        return e.getX(1) + e.getRawX() - e.getX();
    }

    static float getFocusY(MotionEvent e) {
        return e.getY(1) + e.getRawY() - e.getY();
    }

    /**
     * Returns both stored events to the MotionEvent pool and clears the gesture flags.
     */
    final void reset()
    {
        if(prevEvent != null){
            prevEvent.recycle();
            prevEvent = null;
        }
        if(currEvent != null){
            currEvent.recycle();
            currEvent = null;
        }
        sloppyGesture = false;
        inProgress = false;
    }

    /**
     * -1 means not yet computed. The span is the pointer vector's length, e.g. vector (3, 4) gives
     * 5.
     */
    public final float getCurrentSpan(){
        if(currSpan == -1f)
            currSpan = (float)Math.sqrt(currVectorX * currVectorX + currVectorY * currVectorY);
        return currSpan;
    }

    public final float getPreviousSpan()
    {
        if(prevSpan == -1f)
            prevSpan = (float)Math.sqrt(prevVectorX * prevVectorX + prevVectorY * prevVectorY);
        return prevSpan;
    }

    final void updateFromEvent(MotionEvent current)
    {
        // The previous copy is recycled before being replaced, so it is not lost.
        if(currEvent != null)
            currEvent.recycle();
        // Copied because the framework may recycle the passed event after dispatch.
        currEvent = MotionEvent.obtain(current);
        // Invalidates the cached spans so the getters recompute them from the new vectors.
        prevSpan = currSpan = lastScaleFactor = -1f;
        // prevEvent must be set, and both events need two pointers, before this runs.
        MotionEvent prev = prevEvent;
        float px0 = prev.getX(0);
        float py0 = prev.getY(0);
        float px1 = prev.getX(1);
        float py1 = prev.getY(1);
        float cx0 = current.getX(0);
        float cy0 = current.getY(0);
        float cx1 = current.getX(1);
        float cy1 = current.getY(1);
        float cvx = cx1 - cx0;
        float cvy = cy1 - cy0;
        prevVectorX = px1 - px0;
        prevVectorY = py1 - py0;
        currVectorX = cvx;
        currVectorY = cvy;
        // Focus is the midpoint between the pointers, e.g. x at 100 and 300 gives 200.
        focusX = cx0 + cvx * 0.5F;
        focusY = cy0 + cvy * 0.5F;
        timeDelta = current.getEventTime() - prev.getEventTime();
        // pressureSum comes from the current event; pressureSpan is the same sum taken from the
        // previous event.
        pressureSum = current.getPressure(0) + current.getPressure(1);
        pressureSpan = prev.getPressure(0) + prev.getPressure(1);
    }

    public final boolean isInProgress() {
        return inProgress;
    }

    /**
     * The span's change from the previous event, e.g. 80 to 160 gives 2. Cached until the next
     * event.
     */
    public final float getScaleFactor() {
        if(lastScaleFactor == -1f)
            lastScaleFactor = getCurrentSpan() / getPreviousSpan();
        return lastScaleFactor;
    }

    /**
     * A second pointer going down starts the gesture, each move reports it to the listener, and
     * any pointer going up (or a cancel) ends it. Always takes the event.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        if(action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            reset();
        } else if(action == MotionEvent.ACTION_POINTER_DOWN && !inProgress && !sloppyGesture) {
            begin(event);
        } else if(action == MotionEvent.ACTION_MOVE && sloppyGesture) {
            // A sloppy gesture starts once both pointers have left the edges.
            begin(event);
        } else if(action == MotionEvent.ACTION_MOVE && inProgress) {
            updateFromEvent(event);
            // A lifting finger presses lighter and wobbles, so such moves are skipped. prevEvent
            // only moves on when the listener took the step, so small steps add up.
            if(pressureSum / pressureSpan > 0.67F && listener.onScale(this)) {
                prevEvent.recycle();
                prevEvent = MotionEvent.obtain(event);
            }
        }
        return true;
    }

    /**
     * Starts from this two-pointer event unless a pointer lies within edgeSlop of the screen's
     * border (e.g. the edge of a hand): such a sloppy gesture waits, with sloppyGesture set.
     */
    private void begin(MotionEvent event) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        sloppyGesture = nearEdge(event.getRawX(), event.getRawY(), metrics)
                || nearEdge(getFocusX(event), getFocusY(event), metrics);
        inProgress = !sloppyGesture;
        if(inProgress) {
            if(prevEvent != null)
                prevEvent.recycle();
            prevEvent = MotionEvent.obtain(event);
        }
    }

    private boolean nearEdge(float rawX, float rawY, DisplayMetrics metrics) {
        return rawX < edgeSlop || rawY < edgeSlop
                || rawX > metrics.widthPixels - edgeSlop || rawY > metrics.heightPixels - edgeSlop;
    }
}
