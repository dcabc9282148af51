/*
 * Carousel item that draws a cached snapshot of itself through a Camera transform so that it
 * appears turned in 3D. The parent switch view lays it out, calls prepareBitmap to take the
 * drawing cache and read the page width, and on each scroll step passes a slot from 0 to 4 and the
 * scroll offset through setSlot. onDraw first decides from the slot and offset whether the item is
 * in view. It then derives a Y-axis rotation, a pivot x and a depth from the offset and draws the
 * snapshot through the resulting matrix. Every image setter drops the snapshot and takes a new
 * one.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Image3DView extends ImageView {

	/**
	 * Slot 0..4 from left to right, set by setSlot together with the parent's scroll offset.
	 */
	private int slot;
	private int offset;

	private Camera camera;

	private Matrix matrix;

	/**
	 * Drawing-cache snapshot; while it is null, onDraw draws normally as an ImageView.
	 */
	private Bitmap cachedBitmap;

	private int pageWidth;

	private int paddedWidth;

	Context context;

	public Image3DView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		camera = new Camera();
		matrix = new Matrix();
		setOnClickListener(new ImageClickListener(this)); 
	}

	public final void prepareBitmap() {
		if (cachedBitmap == null) {
			// While cachedBitmap is null, onDraw draws normally, so the snapshot shows the plain
			// image.
			setDrawingCacheEnabled(true);
			buildDrawingCache();

			cachedBitmap = getDrawingCache();
		}
		pageWidth = Image3DSwitchView.pageWidth;
		// Item width plus the 20 px of gaps that the parent leaves around each item.
		paddedWidth = getWidth() + 20;
	}

	public final void setSlot(int slot, int offset) {
		this.slot = slot;
		this.offset = offset;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cachedBitmap == null) {
			// Just draw it normally;
			super.onDraw(canvas);
		} else {
			boolean draw = false;
			switch (slot) {
			case 0:
				// Each slot draws only over the offsets where it can be on screen. For example,
				// with pageWidth 1000 and paddedWidth 500: slot 0 draws below -250, slot 1 up to
				// 250, slot 3 from -250, slot 4 above 250, and slot 2 within ±750.
				if (offset < (pageWidth - paddedWidth) / 2 - paddedWidth) {
					draw = true;
				}
				break;
			case 1:
				if (offset <= (pageWidth - paddedWidth) / 2) {
					draw = true;
				}
				break;
			case 2:
				if (offset <= pageWidth / 2 + paddedWidth / 2 && offset >= -pageWidth / 2 - paddedWidth / 2) {
					draw = true;
				}
				break;

			case 3:
				if (offset >= -(pageWidth - paddedWidth) / 2) {
					draw = true;
				}
				break;

			case 4:
				if (offset > paddedWidth - (pageWidth - paddedWidth) / 2) {
					draw = true;
				}
				break;

			default:
				break;
			}

			if (draw) {
				float rotationAngle = 360f, posX = 0, posZ = 0;

				final float nodeWidth = paddedWidth;

				final float MAX_ROTATION = 50f;
				// Rotation reaches 50 degrees over one item width; for a 500 px item that is 0.1
				// degree per pixel.
				final float rotationAnglePerPixel = MAX_ROTATION / nodeWidth;

				final float MAX_Z = 150f;
				// Depth reaches 150 across the side margin; a 250 px margin gives 0.6 per pixel.
				final float zPerPixel = MAX_Z / ((pageWidth - paddedWidth) / 2);

				switch (slot) {
				// In the centre slot, an offset of 100 on a 500 px item gives 350 degrees with the
				// pivot at x equal to the padded width. A negative offset pivots at x=-20 instead.
				case 2:
					rotationAngle = 360f;
					posX = nodeWidth;
					if (offset > 0) {
						rotationAngle -= offset * rotationAnglePerPixel;
						if (offset > nodeWidth) {
							posZ = (offset - nodeWidth) * zPerPixel;
						}
					} else {
						posX = -20f;
						rotationAngle = offset * -rotationAnglePerPixel;
						if (offset < -nodeWidth) {
							posZ = -(nodeWidth + offset) * zPerPixel;
						}
					}

					break;

				case 1:
					if (offset > 0) {
						posX = nodeWidth;
						rotationAngle = 310f - offset * rotationAnglePerPixel;
						posZ = offset * zPerPixel;
					} else if (offset < -nodeWidth) {
						posX = -20f;
						rotationAngle = rotationAnglePerPixel * (-offset - nodeWidth);
					} else {
						posX = nodeWidth;
						rotationAngle = 360f - rotationAnglePerPixel * (nodeWidth + offset);
					}

					break;

				case 0:
					posX = nodeWidth;
					rotationAngle = 360f - rotationAnglePerPixel * (nodeWidth + nodeWidth + offset);
					if (offset < -nodeWidth) {
						posZ = 0;
					} else {
						posZ = (nodeWidth + offset) * zPerPixel;
					}
					break;

				case 3:
					if (offset < 0) {
						posX = -20f;
						rotationAngle = MAX_ROTATION - rotationAnglePerPixel * offset;
						posZ = -offset * zPerPixel;
					} else {
						if (offset > nodeWidth) {
							posX = nodeWidth;
							rotationAngle = 360f - rotationAnglePerPixel * (offset - nodeWidth);
						} else {
							posX = -20f;
							rotationAngle = MAX_ROTATION - rotationAnglePerPixel * offset;
						}
					}
					break;

				case 4:
					posX = -20f;
					rotationAngle = rotationAnglePerPixel * (nodeWidth + nodeWidth - offset);
					if (offset > nodeWidth) {
						posZ = 0;
					} else {
						posZ = (nodeWidth - offset) * zPerPixel;
					}
					break;
				}
				// The camera matrix is built around the origin, so the pre and post translations
				// move the pivot to (posX, half the height).
				camera.save();
				camera.translate(0, 0, posZ);
				camera.rotateY(rotationAngle);
				camera.getMatrix(matrix);
				camera.restore();
				matrix.preTranslate(-posX, -getHeight() / 2);

				matrix.postTranslate(posX, getHeight() / 2);

				canvas.drawBitmap(cachedBitmap, matrix, null);

			}

		}
	}

	/*
	 * Drop the cached bitmap used by onDraw whenever the image changes
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		cachedBitmap = null;
		// prepareBitmap also refreshes pageWidth and paddedWidth from the current layout.
		prepareBitmap();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		cachedBitmap = null;
		prepareBitmap();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		cachedBitmap = null;
		prepareBitmap();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		cachedBitmap = null;
		prepareBitmap();
	}

}
