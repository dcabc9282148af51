/*
 * Shows an image under matrix scaling so that it covers a central square crop area, and cuts that
 * square out as a bitmap. On the first global layout that finds a drawable, onGlobalLayout sizes
 * the square from the view width and ClipView's dp margin. It then fits the image's shorter side
 * to the square in baseMatrix and centres it. Touch events go to a TouchHandler. getDisplayMatrix
 * applies suppMatrix after baseMatrix, and checkMatrixBounds shifts suppMatrix back whenever an
 * image edge would enter the square; getClippedBitmap needs that first layout to have set
 * cropSize.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

@SuppressWarnings("deprecation")
public class ClipImageView extends ImageView implements View.OnTouchListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	private static int clipSize = ClipView.clipSize;

	private Context context;
	float minScale = 1f;
	float midScale = 2f;
	float maxScale = 4f;
	/**
	 * Makes the fit-and-centre setup in onGlobalLayout run only once, so later layout passes keep
	 * the current pan and zoom.
	 */
	private boolean laidOut;
	private TouchHandler touchHandler;

	/**
	 * baseMatrix holds the initial fit, suppMatrix the adjustment applied on top of it, and
	 * drawMatrix is scratch space reused by getDisplayMatrix.
	 */
	private final Matrix baseMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	final Matrix suppMatrix = new Matrix();
	final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];

	public ClipImageView(Context context) {
		this(context, null);
		this.context = context;
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		super.setScaleType(ScaleType.MATRIX);
		setOnTouchListener(this);
		touchHandler = new TouchHandler(this, context);
		this.context = context;

	}

	/**
	 * Applies baseMatrix first, then suppMatrix in view coordinates. The same drawMatrix object is
	 * returned every time, so its contents change on the next call.
	 */
	final Matrix getDisplayMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	/**
	 * Moves the image so that it keeps covering the square crop area, then
	 * applies the resulting matrix.
	 */
	static void checkMatrixBounds(ClipImageView view) {
		Matrix matrix = view.getDisplayMatrix();
		Drawable drawable = view.getDrawable();
		RectF rect;
		if (drawable != null) {
			view.displayRect.set(0f, 0f, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			matrix.mapRect(view.displayRect);
			rect = view.displayRect;
		} else {
			rect = null;
		}
		if (rect != null) {
			float viewWidth = view.getWidth();
			float viewHeight = view.getHeight();
			// The crop square spans (size - cropSize)/2 to (size + cropSize)/2 on each axis. For
			// example, with viewHeight 1000 and cropSize 600 it covers 200..800, so an image whose
			// top is at 250 gets deltaY -50. The bottom test runs second and wins when both edges
			// are inside.
			float deltaY = rect.top > (viewHeight - view.cropSize) / 2f ? (viewHeight - view.cropSize)
					/ 2f - rect.top
					: 0f;
			deltaY = rect.bottom < (view.cropSize + viewHeight) / 2f ? (view.cropSize + viewHeight)
					/ 2f - rect.bottom
					: deltaY;
			float deltaX = rect.left > (viewWidth - view.cropSize) / 2f ? (viewWidth - view.cropSize)
					/ 2f - rect.left
					: 0f;
			deltaX = rect.right < (view.cropSize + viewWidth) / 2f ? (view.cropSize + viewWidth)
					/ 2f - rect.right
					: deltaX;
			view.suppMatrix.postTranslate(deltaX, deltaY);
		}
		view.setImageMatrix(view.getDisplayMatrix());
	}

	int cropSize;

	/**
	 * Reads only the x scale of suppMatrix, so 1 means no zoom beyond the base fit.
	 */
	public final float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Renders the whole view, then copies the centred cropSize square. While cropSize is still 0,
	 * the second createBitmap call rejects the zero size.
	 */
	public final Bitmap getClippedBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));

		int x = (getWidth() - cropSize) / 2;
		int y = (getHeight() - cropSize) / 2;

		Bitmap finallBmp = Bitmap
				.createBitmap(bitmap, x, y, cropSize, cropSize);
		return finallBmp;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		if (laidOut)
			return;

		super.setScaleType(ScaleType.MATRIX);

		Drawable d = getDrawable();
		if (d == null)
			return;
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		int drawableWidth = d.getIntrinsicWidth();
		int drawableHeight = d.getIntrinsicHeight();

		// For example, width 1080 at density 3 with clipSize 80 gives margins of 240 px and a
		// cropSize of 600.
		cropSize = (int) (viewWidth - 2
				* (ClipView.dpToPx(context, clipSize)));
		float widthScale = 1f;
		float heightScale = 1f;
		// Only an image whose shorter side is under cropSize is scaled up: 400x300 against 600
		// gets factor 2, becoming 800x600. Larger images keep scale 1.
		if (drawableWidth > drawableHeight) {
			if (drawableHeight < cropSize) {
				baseMatrix.reset();
				heightScale = widthScale = cropSize / (float) (drawableHeight);
				baseMatrix.postScale(widthScale, heightScale);
			}
		} else {
			if (drawableWidth < cropSize) {
				baseMatrix.reset();
				heightScale = widthScale = cropSize / (float) (drawableWidth);
				baseMatrix.postScale(widthScale, heightScale);
			}
		}
		float dx = (viewWidth - drawableWidth * widthScale) / 2;
		float dy = (viewHeight - drawableHeight * heightScale) / 2;
		baseMatrix.postTranslate(dx, dy);

		// Starting suppMatrix from identity makes the displayed matrix equal baseMatrix right
		// after setup.
		if (suppMatrix != null) {
			suppMatrix.reset();
			setImageMatrix(getDisplayMatrix());
		}
		laidOut = true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean backValue = touchHandler.handleEvent(event);
		return backValue;
	}

}
