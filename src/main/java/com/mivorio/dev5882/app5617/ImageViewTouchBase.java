package com.mivorio.dev5882.app5617;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that fits its bitmap into the view and lays the user's zoom and pan on top:
 * the display matrix is the fit followed by the user's matrix, so getScale() is 1 when fitted.
 */
public class ImageViewTouchBase extends ImageView {

	/**
	 * Runs ZoomAnimation steps.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Runs PanAnimation steps.
	 */
	final Handler animationHandler = new Handler(Looper.getMainLooper());

	/**
	 * The bitmap's size; the fit uses its rotated width and height.
	 */
	final ImageRotationHelper rotatedSize = new ImageRotationHelper();

	private final Matrix baseMatrix = new Matrix();
	private final Matrix userMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private final RectF bitmapRect = new RectF();
	private final RectF centerRect = new RectF();

	/**
	 * 1 until a bitmap is fitted, so there is nothing to zoom.
	 */
	private float maxZoom = 1F;

	public ImageViewTouchBase(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Shows the bitmap fitted into the view, unzoomed.
	 */
	@Override
	public void setImageBitmap(final Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		rotatedSize.setBitmap(bitmap);
		userMatrix.reset();
		fit();
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The fit depends on the view's size, known only now.
		if (changed) {
			fit();
		}
	}

	/**
	 * Scales the bitmap down to fit (never up) and centers it. The user may zoom until one bitmap
	 * pixel covers 4 screen pixels, e.g. a 1000 px bitmap fitted into 500 px zooms up to 8.
	 */
	private void fit() {
		baseMatrix.reset();
		maxZoom = 1F;
		if (rotatedSize.bitmap != null && getWidth() > 0 && getHeight() > 0) {
			final float fitScale = Math.min(1F, Math.min((float) getWidth() / rotatedSize.width, (float) getHeight() / rotatedSize.height));
			baseMatrix.postScale(fitScale, fitScale);
			baseMatrix.postTranslate((getWidth() - rotatedSize.width * fitScale) / 2F, (getHeight() - rotatedSize.height * fitScale) / 2F);
			maxZoom = 4F / fitScale;
		}
		apply();
	}

	private void apply() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(userMatrix);
		setImageMatrix(displayMatrix);
	}

	/**
	 * The user's zoom: 1 when fitted.
	 */
	public float getScale() {
		userMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	public float getMaxZoom() {
		return maxZoom;
	}

	/**
	 * Zooms to scale (at most getMaxZoom()) about the point (centerX, centerY), then brings the
	 * bitmap back into place.
	 */
	void zoomTo(final float scale, final float centerX, final float centerY) {
		final float target = Math.min(scale, maxZoom);
		userMatrix.postScale(target / getScale(), target / getScale(), centerX, centerY);
		apply();
		final RectF center = getCenter();
		translateBy(center.left, center.top);
	}

	/**
	 * Zooms to scale over durationMs, stepping on handler.
	 */
	void zoomToAnimated(final float scale, final float centerX, final float centerY, final float durationMs) {
		final float startZoom = getScale();
		handler.post(new ZoomAnimation(this, durationMs, System.currentTimeMillis(), startZoom, (scale - startZoom) / durationMs, centerX, centerY));
	}

	/**
	 * Moves the bitmap by exactly (dx, dy), without keeping it in place.
	 */
	void translateBy(final float dx, final float dy) {
		userMatrix.postTranslate(dx, dy);
		apply();
	}

	/**
	 * Pans by (dx, dy) as far as the bitmap's edges allow.
	 */
	public void scrollBy(final float dx, final float dy) {
		final RectF rect = getBitmapRect();
		translateBy(limit(rect.left, rect.width(), getWidth(), dx), limit(rect.top, rect.height(), getHeight(), dy));
	}

	/**
	 * Pans by what the velocity (px/s) covers in PanAnimation's 500 ms, as far as the edges
	 * allow, easing out on animationHandler.
	 */
	void fling(final float velocityX, final float velocityY) {
		final RectF rect = getBitmapRect();
		final float dx = limit(rect.left, rect.width(), getWidth(), velocityX / 2F);
		final float dy = limit(rect.top, rect.height(), getHeight(), velocityY / 2F);
		animationHandler.post(new PanAnimation(this, System.currentTimeMillis(), dx, dy));
	}

	/**
	 * The move (in left, top) that brings the bitmap back into place: centered along an axis
	 * where it is smaller than the view, else with no gap at its edges.
	 */
	RectF getCenter() {
		final RectF rect = getBitmapRect();
		centerRect.set(limit(rect.left, rect.width(), getWidth(), 0F), limit(rect.top, rect.height(), getHeight(), 0F), 0F, 0F);
		return centerRect;
	}

	/**
	 * The move along one axis toward start + delta that keeps the bitmap in place, e.g. a 400
	 * px bitmap at -100 in a 200 px view moves by -100 at most when delta is -150.
	 */
	private static float limit(final float start, final float size, final float viewSize, final float delta) {
		if (size <= viewSize) {
			return (viewSize - size) / 2F - start;
		}
		return Math.max(viewSize - size, Math.min(0F, start + delta)) - start;
	}

	/**
	 * The bitmap's bounds on screen.
	 */
	private RectF getBitmapRect() {
		bitmapRect.set(0F, 0F, rotatedSize.width, rotatedSize.height);
		displayMatrix.mapRect(bitmapRect);
		return bitmapRect;
	}
}
