/*
 * Drives ImageViewTouch with hand-built touchscreen MotionEvents and reads back its scale and
 * image-matrix translation after each gesture. touch() builds events of one or more finger
 * pointers that share the time of the last ACTION_DOWN. idle() advances the paused main looper's
 * clock so gesture timeouts and posted steps run. transX() reads the horizontal offset. Animations
 * timed by the wall clock also need a real sleep before the idle.
 */
package com.mivorio.dev5882.app5617;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A 200 px bitmap in a 200 px view (max zoom 4), touched as a finger would.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewTouchTest {
	private ImageViewTouch view;
	/**
	 * Time of the latest ACTION_DOWN; every later event reuses it so the detectors see one
	 * gesture.
	 */
	private long downTime;
	private int clicks;
	private int longClicks;

	@Before
	public void setUp() {
		view = new ImageViewTouch(RuntimeEnvironment.getApplication(), null);
		view.setImageBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		// Gives the view its 200 x 200 bounds; the tests treat the 200 px bitmap filling it as
		// scale 1.
		view.layout(0, 0, 200, 200);
		view.setOnClickListener(v -> clicks++);
		// Returns true, so the long click counts as consumed, since ++longClicks is at least 1.
		view.setOnLongClickListener(v -> ++longClicks > 0);
	}

	/**
	 * xy holds x,y pairs: pointer i gets id i and the pair at 2i; an odd last value is dropped by
	 * n = xy.length / 2.
	 */
	private void touch(int action, float... xy) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		int n = xy.length / 2;
		PointerProperties[] props = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		// Goes straight to onTouchEvent, so no parent intercepts; under Robolectric uptimeMillis
		// follows the looper clock, so idle() calls show up as elapsed event time.
		view.onTouchEvent(MotionEvent.obtain(downTime, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private float transX() {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		// A bitmap x lands on screen at scale * x + MTRANS_X.
		return values[Matrix.MTRANS_X];
	}

	@Test
	public void doubleTapZoomsAStepTowardTheTap() throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, 50, 50);
		touch(MotionEvent.ACTION_UP, 50, 50);
		// The second down comes well inside the double-tap timeout.
		idle(100);
		touch(MotionEvent.ACTION_DOWN, 50, 50);
		// The zoom runs on the wall clock: past its 200 ms, its next step is the last.
		Thread.sleep(250);
		idle(300);
		// One step from the fit of 1 lands at 1 + 4/3, about 2.333; keeping bitmap x 50 at screen
		// x 50 needs 50 = 2.333 * 50 + transX, so transX is about -66.67.
		assertEquals(1 + 4 / 3F, view.getScale(), 1e-3);
		// The bitmap point under the tap stays there.
		assertEquals(50 - 50 * view.getScale(), transX(), 0.1);
	}

	@Test
	public void pinchScalesWithinItsLimitsAndSpringsBackToTheFit() throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, 60, 100);
		// The second finger takes pointer index 1, 80 px from the first; later spans are measured
		// against that 80.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 100, 140, 100);
		touch(MotionEvent.ACTION_MOVE, 20, 100, 180, 100);
		// Span 80 to 160 doubles the scale.
		assertEquals(2, view.getScale(), 1e-3);
		touch(MotionEvent.ACTION_MOVE, -300, 100, 500, 100);
		// Span 800 asks for 10 times the start and is capped at the maximum of 4.
		assertEquals(4, view.getScale(), 1e-3);
		touch(MotionEvent.ACTION_MOVE, 95, 100, 105, 100);
		// Span 10 asks for 10/80 = 0.125 and is held at 0.9 while the fingers are down.
		assertEquals(0.9, view.getScale(), 1e-3);
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 95, 100, 105, 100);
		// After the pointer-up only the first pointer remains.
		touch(MotionEvent.ACTION_UP, 95, 100);
		Thread.sleep(60);
		idle(100);
		// Released below the fit, it eases back to 1 once real time and looper time have both
		// passed.
		assertEquals(1, view.getScale(), 1e-3);
	}

	@Test
	public void scrollPansTheZoomedImage() {
		// Centred on 100, transX = 100 - 2 * 100 = -100.
		view.zoomTo(2, 100, 100);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 60, 100);
		// The image follows the finger 40 px left: -100 - 40 = -140.
		assertEquals(-140, transX(), 0.1);
	}

	/**
	 * Moves 150, 100, 50 in 10 ms steps, fast enough leftward to fling.
	 */
	private void swipe(int firstAction) {
		touch(firstAction, 150, 100);
		idle(10);
		touch(MotionEvent.ACTION_MOVE, 100, 100);
		idle(10);
		touch(MotionEvent.ACTION_UP, 50, 100);
	}

	@Test
	public void flingPansOnUpToTheEdge() throws InterruptedException {
		view.zoomTo(2, 100, 100);
		// A swipe whose down the view never got is left alone.
		swipe(MotionEvent.ACTION_MOVE);
		// With no down first, transX stays at -100.
		assertEquals(-100, transX(), 0.1);
		swipe(MotionEvent.ACTION_DOWN);
		// Only the 50 px move has scrolled by the up; the fling starts from -150.
		assertEquals(-150, transX(), 0.1);
		// The pan runs on the wall clock: past its 500 ms, its next step is the last.
		Thread.sleep(550);
		idle(10);
		// At scale 2 the image is 400 px wide in a 200 px view, so -200 is its left edge, where
		// the fling stops.
		assertEquals(-200, transX(), 0.1);
	}

	@Test
	public void longPressLongClicksUnlessThePressScaled() {
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// 600 ms is past the long-press timeout.
		idle(600);
		touch(MotionEvent.ACTION_UP, 100, 100);
		assertEquals(1, longClicks);
		idle(600);
		touch(MotionEvent.ACTION_DOWN, 60, 100);
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 100, 140, 100);
		// Span 80 to 120 scales to 1.5 with the fingers still down; the idle that follows brings
		// no second long click.
		touch(MotionEvent.ACTION_MOVE, 40, 100, 160, 100);
		idle(600);
		assertEquals(1, longClicks);
		// Neither press produced a click; the first one long-clicked instead.
		assertEquals(0, clicks);
	}

	@Test
	public void singleTapClicks() {
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_UP, 100, 100);
		// Waiting past the double-tap timeout confirms the single tap.
		idle(400);
		assertEquals(1, clicks);
	}
}
