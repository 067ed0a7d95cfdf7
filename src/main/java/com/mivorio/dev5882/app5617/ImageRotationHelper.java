package com.mivorio.dev5882.app5617;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Helper to calculate the size of an image after rotation.
 * 
 */
public final class ImageRotationHelper {

	/**
	 * The source bitmap.
	 */
	Bitmap bitmap;

	/**
	 * The width of the source image, before rotation.
	 * 
	 */
	int sourceWidth;

	/**
	 * The height of the source image, before rotation.
	 * 
	 */
	int sourceHeight;

	/**
	 * An angle measured in degrees, relative to the source image.
	 * 
	 */
	int rotation = 0;

	/**
	 * The rotated image width.
	 */
	int width;

	/**
	 * The rotated image height.
	 */
	int height;

	/**
	 * Starts with no bitmap, so the source and rotated sizes stay 0 until setBitmap gets a
	 * non-null bitmap.
	 */
	public ImageRotationHelper() {
		super();

		setBitmap(null);
	}

	/**
	 * Calculate the rotated image dimensions using the source and rotation
	 * properties.
	 */
	final void updateRotatedSize() {
		// The size is the axis-aligned bounds of the rotated source rectangle. A 100x50 source at
		// 90 degrees gives 50x100. The int casts drop fractions, so 45 degrees on 100x100 gives
		// 141, not 141.42.
		Matrix matrix = new Matrix();
		matrix.preTranslate(-(sourceWidth / 2), -(sourceHeight / 2));
		matrix.postRotate(rotation);
		matrix.postTranslate(sourceWidth / 2, sourceWidth / 2);
		RectF rect = new RectF(0, 0, sourceWidth, sourceHeight);
		matrix.mapRect(rect);
		width = (int) rect.width();
		height = (int) rect.height();
	}

	/**
	 * A null bitmap keeps the previous sizes.
	 */
	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (this.bitmap != null) {
			sourceWidth = bitmap.getWidth();
			sourceHeight = bitmap.getHeight();
			updateRotatedSize();
		}
	}

}
