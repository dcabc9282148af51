/*
 * A view that paints its bitmap field at the origin and holds the shared dp margin, clipSize,
 * which ClipImageView reads when sizing its crop square. A ClipLayoutListener given this view is
 * registered on the view tree in the constructor; the bitmap field is package-private and is only
 * read here.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class ClipView extends View {
	public static int clipSize = 80;
	Context context;
	Canvas canvas;
	Bitmap bitmap;
	Paint paint;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ClipLayoutListener(
			this);

	public ClipView(Context context) {
		this(context, null);
		this.context = context;
	}

	public ClipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bitmap, 0, 0, new Paint());
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel for positive values, e.g. 80 dp at
	 * density 2.625 gives 210.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp
				* context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
