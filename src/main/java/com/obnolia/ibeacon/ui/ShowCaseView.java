/*
 * Draws a step-by-step guide overlay. Each pass fills a full-size bitmap with a translucent color,
 * cuts a circle or oval around the current step's target view, places the step's scaled image
 * beside it, and can add one extra image in a screen corner. The Activity constructor adds the
 * view above the decor's SlidingMenu child or the content frame. onLayout clears laidOut and
 * registers layoutListener, and onDraw rebuilds the bitmap only while laidOut is true. A released
 * tap either closes the overlay or moves stepIndex through steps, and the view is removed after
 * the last step.
 */
package com.obnolia.ibeacon.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;
import com.obnolia.ibeacon.R;

public class ShowCaseView extends View implements View.OnTouchListener {

	Canvas cacheCanvas;
	Bitmap cacheBitmap;
	private Activity activity;
	private Context context;
	private Paint maskPaint;
	int width;
	int height;
	private ViewGroup parentView;
	boolean laidOut;
	String tag = ShowCaseView.class.getSimpleName();
	ShowCaseItem currentHighlight;
	int padding;
	private int parentIndex;
	private boolean finished;
	/**
	 * Subtracted from window positions in onDraw to turn them into this view's own coordinates.
	 */
	int[] windowOffset = new int[2];

	public ShowCaseView(Activity activity) {
		super(activity);
		this.activity = activity;
		context = activity;
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		if (decorView.getChildAt(0) instanceof SlidingMenu) {
			Log.i(tag, "is slideMenu");
			parentView = (ViewGroup) decorView.getChildAt(0);
		} else {
			parentView = (ViewGroup) activity.findViewById(android.R.id.content);
		}
		// Inserting at the current child count puts the overlay after all existing children, so it
		// draws above them.
		parentIndex = parentView.getChildCount();
		init();
	}

	public ShowCaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ShowCaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Decodes the resource and returns a filtered copy at 80% of each side, so 200x100 becomes
	 * 160x80; onDraw and updateHighlightBounds decode again on every call.
	 */
	final Bitmap loadScaledBitmap(int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Log.i(tag, "getBitmapFromRes before width:" + width + " height:" + height);
		Matrix matrix = new Matrix();
		matrix.postScale(0.8f, 0.8f); //长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		Log.i(tag, "getBitmapFromRes before width:" + resizeBmp.getWidth() + " height:" + resizeBmp.getHeight());
		return resizeBmp;
	}

	private void init() {
		Log.i(tag, "init parentIndex:" + parentIndex);
		// Only the Activity constructor sets parentView, so views built from XML attributes are
		// not added to any parent here.
		if (parentView != null) {
			parentView.addView(this, parentIndex);
		}
		setOnTouchListener(this);

		DisplayMetrics metrics = new DisplayMetrics();
		metrics.setTo(getResources().getDisplayMetrics());
		// Ten density-independent pixels rounded to the nearest pixel: density 2.0 gives 20.5,
		// which becomes 20.
		padding = (int) (10 * metrics.density + 0.5f);

		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);

		this.steps.clear();
		this.currentHighlight = null;
		this.stepIndex = 0;
		this.clickAdvances = true;
		this.finished = false;
	}

	// Loads the highlight image and places it in the screen corner given by its type (16-19).
	void updateHighlightBounds() {
		// The fields play other roles than their names suggest. positionX holds the drawable id,
		// height holds the corner code (16 top-left, 17 bottom-left, 18 top-right, 19
		// bottom-right), and positionY holds the distance from the top or bottom edge. Example:
		// code 18, width 1080, bitmap 160 wide and padding 20 give left 900 and right 1060. Any
		// other code leaves the bounds empty.
		currentHighlight.bitmap = loadScaledBitmap(currentHighlight.positionX);
		currentHighlight.bounds = new RectF();
		switch (currentHighlight.height) {
		case 16:
			currentHighlight.bounds.left = padding;
			currentHighlight.bounds.right = padding + currentHighlight.bitmap.getWidth();
			currentHighlight.bounds.top = currentHighlight.positionY;
			currentHighlight.bounds.bottom = currentHighlight.positionY + currentHighlight.bitmap.getHeight();
			break;
		case 17:
			currentHighlight.bounds.left = padding;
			currentHighlight.bounds.right = padding + currentHighlight.bitmap.getWidth();
			currentHighlight.bounds.top = height - currentHighlight.positionY - currentHighlight.bitmap.getHeight();
			currentHighlight.bounds.bottom = height - currentHighlight.positionY;
			break;
		case 18:
			currentHighlight.bounds.left = width - currentHighlight.bitmap.getWidth() - padding;
			currentHighlight.bounds.right = width - padding;
			currentHighlight.bounds.top = currentHighlight.positionY;
			currentHighlight.bounds.bottom = currentHighlight.positionY + currentHighlight.bitmap.getHeight();
			break;
		case 19:
			currentHighlight.bounds.left = width - currentHighlight.bitmap.getWidth() - padding;
			currentHighlight.bounds.right = width - padding;
			currentHighlight.bounds.top = height - currentHighlight.positionY - currentHighlight.bitmap.getHeight();
			currentHighlight.bounds.bottom = height - currentHighlight.positionY;
			break;
		default:
			break;
		}
	}

	final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ShowCaseLayoutListener(this);

	/**
	 * After this call, taps outside the corner image do nothing, so only that image or finish()
	 * can close the overlay.
	 */
	public final void disableClickAdvance() {
		this.clickAdvances = false;
	}

	/**
	 * Puts the guide_highlight image in the top-right corner, id pixels below the top edge.
	 */
	public final void showStepAt(int id) {
		setHighlight(R.drawable.guide_highlight, 18, 0, id);
	}

	private List<ShowCaseHint> steps = new ArrayList<ShowCaseHint>();
	private int stepIndex = 0;
	private int overlayColor = 0xBB000000;
	private boolean clickAdvances = true;

	/**
	 * Stores the image id in positionX, the corner code in height, descId in width, and id as the
	 * edge offset in positionY. Before layout the bounds stay unset and no redraw is requested.
	 */
	public final void setHighlight(int pointImge, int titleId, int descId, int id) {
		this.currentHighlight = new ShowCaseItem(this);
		this.currentHighlight.positionX = pointImge;
		this.currentHighlight.height = titleId;
		this.currentHighlight.width = descId;
		this.currentHighlight.positionY = id;
		if (this.laidOut) {
			updateHighlightBounds();
			invalidate();
		}
	}

	public final void addStep(ShowCaseHint hint) {
		if (null != hint) {
			steps.add(hint);
		}
	}

	public void finish() {
		// The flag makes removal happen once; onTouch also sets it after removing the view, so a
		// later call does nothing.
		if (!finished) {
			finished = true;
			parentView.removeView(this);
		}
	}

	@Override
	// Main drawing call.
	protected void onDraw(Canvas canvas) {
		// While laidOut is true, the overlay is rebuilt from scratch on each draw; otherwise the
		// previous cacheBitmap is drawn again.
		if (this.laidOut) {
			cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cacheBitmap);
			cacheCanvas.drawColor(this.overlayColor);
			Bitmap imageBitmap = null;
			ShowCaseHint hint = this.steps.get(stepIndex);
			imageBitmap = loadScaledBitmap(hint.getImageResId());
			int left = 0;
			int top = 0;
			int cirX = 0; // circle x pos
			int cirY = 0;
			Point point = hint.getPoint();
			// A fixed point from the hint places the image there directly, with no cutout.
			if (point != null) {
				left = point.x;
				top = point.y;
			} else {

				View icon;
				if (hint.getView() != null) {
					icon = hint.getView();
				} else {
					// When the hint has no view, getX() is used as a view id and looked up in the
					// activity.
					icon = activity.findViewById(hint.getX());
				}
				int[] iconPos = new int[2];
				icon.getLocationInWindow(iconPos);

				int iconWidth = icon.getWidth();
				int iconHeight = icon.getHeight();
				// A target that has not been laid out reports zero size, so it is measured with
				// unspecified specs to get a usable size.
				if (iconWidth == 0 || iconHeight == 0) {
					icon.measure(0, 0);
					iconWidth = icon.getMeasuredWidth();
					iconHeight = icon.getMeasuredHeight();
					Log.i(tag, "refresh viewW:" + iconWidth + " viewH:" + iconHeight);
				}

				cirX = iconPos[0] - windowOffset[0] + iconWidth / 2;
				cirY = iconPos[1] - windowOffset[1] + iconHeight / 2;
				// The radius is half the target's diagonal, so the circle covers its corners: an
				// 80x60 view gives sqrt(1600 + 900) = 50.
				int radius = (int) (Math.sqrt(iconHeight / 2 * iconHeight / 2 + iconWidth / 2 * iconWidth / 2) + 0.5);
				int type = hint.getWidth();
				// A Button with exactly this label gets about height divided by root 2 as its
				// radius: height 100 gives sqrt(5000) + 0.5, which truncates to 71.
				boolean isRoundButton = (icon instanceof Button && ((Button) icon).getText().toString().equals("发布"));
				if (isRoundButton) {
					radius = (int) (Math.sqrt(iconHeight * 2 / 2 * iconHeight / 2) + 0.5);
				}
				int status = hint.getStatus();
				Log.i(tag, "radius:" + radius + " centerX:" + cirX + " centerY:" + cirY);
				// SRC_OUT keeps the paint only in proportion to where the overlay is missing, so
				// the shape's area becomes more see-through rather than darker.
				maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
				// Type 5 centers the image on the target and draws no cutout. Other types draw an
				// oval around the padded bounds when the hint is dismissed, and the circle
				// otherwise.
				if (type != 5) {
					if (hint.isDismissed()) {
						RectF e = new RectF(iconPos[0] - windowOffset[0] - padding, iconPos[1] - windowOffset[1] - padding, iconPos[0] - windowOffset[0] + iconWidth + padding,
								iconPos[1] - windowOffset[1] + iconHeight + padding);
						cacheCanvas.drawOval(e, this.maskPaint);
					} else {
						cacheCanvas.drawCircle(cirX, cirY, radius, this.maskPaint);
					}

				}

				// Types 1 to 4 place the image left of, right of, above or below the cutout.
				// Example for type 2 with a circle: x 100, width 80, radius 50 and padding 20 give
				// left 100 + 40 + 50 + 40 = 230.
				if (type == 1) {
					if (hint.isDismissed()) {
						left = iconPos[0] - windowOffset[0] - imageBitmap.getWidth() - padding * 2;
					} else {
						int diameter = radius * 2;// pos in left of icon
						left = iconPos[0] - windowOffset[0] - imageBitmap.getWidth() - (diameter - iconWidth) / 2 - padding * 2;
					}
					top = cirY - imageBitmap.getHeight() / 2;
				} else if (type == 2) {
					if (hint.isDismissed()) {
						left = iconPos[0] - windowOffset[0] + iconWidth + padding * 2;
					} else {
						left = iconPos[0] - windowOffset[0] + iconWidth / 2 + radius + padding * 2;
					}
					top = cirY - imageBitmap.getHeight() / 2;
				} else if (type == 3) {
					left = cirX - imageBitmap.getWidth() / 2;
					if (hint.isDismissed()) {
						top = iconPos[1] - windowOffset[1] - imageBitmap.getHeight() - padding;
					} else {
						top = iconPos[1] - windowOffset[1] - imageBitmap.getHeight() - (radius - (iconHeight / 2)) - padding;
					}
				} else if (type == 4) {
					left = cirX - imageBitmap.getWidth() / 2;
					if (hint.isDismissed()) {
						top = iconPos[1] - windowOffset[1] + iconHeight + padding;
					} else {
						top = iconPos[1] - windowOffset[1] + iconHeight / 2 + radius + padding;
					}
				} else if (type == 5) {
					left = cirX - imageBitmap.getWidth() / 2;
					top = cirY - imageBitmap.getHeight() / 2;
				}
				// Status 1 starts the image at the target's center line instead of centering it
				// there: its top for types 1 and 2, its left otherwise. Status 2 aligns the
				// image's top with the target's top edge.
				if (type != 5) {
					if (status == 1) {
						if (type == 1 || type == 2) {
							top = cirY;
						} else {
							left = cirX;
						}

					} else if (status == 2) {
						top = cirY - iconHeight / 2;
					}
				}
			}
			// Clamps only horizontally, keeping the right edge inside the view and then left at
			// least 0. Example: width 1080, offset 0, an image 160 wide and left 1000 give left
			// 920.
			if (windowOffset[0] + left + imageBitmap.getWidth() > width) {
				left = width - windowOffset[0] - imageBitmap.getWidth();
			}
			if (left < 0) {
				left = 0;
			}
			Log.i(tag, "updateBitmap left:" + left + "  top:" + top + " width:" + imageBitmap.getWidth() + " height:" + imageBitmap.getHeight());
			cacheCanvas.drawBitmap(imageBitmap, left, top, new Paint());
			// Drawn last so it sits above the overlay; its bounds also decide taps in onTouch.
			if (this.currentHighlight != null) {
				cacheCanvas.drawBitmap(currentHighlight.bitmap, currentHighlight.bounds.left, currentHighlight.bounds.top, new Paint());
			}
		}
		canvas.drawBitmap(cacheBitmap, 0, 0, new Paint());
	}

	// Re-register the layout listener when the layout has changed.
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Clearing laidOut makes onDraw reuse its last bitmap until laidOut becomes true again.
		if (changed) {
			this.laidOut = false;
			this.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Returning true consumes every touch, so views under the overlay receive none, and only a
		// release acts. A tap inside the corner image closes the overlay. Otherwise, when
		// advancing is allowed, the next step is shown. With 3 steps, index 2 becomes 3, which is
		// not less than 3, so the view is removed.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			if (currentHighlight != null && currentHighlight.bounds.contains(x, y)) {
				parentView.removeView(this);
				this.finished = true;
			} else if (this.clickAdvances) {
				this.stepIndex += 1;
				if (stepIndex >= this.steps.size()) {
					parentView.removeView(this);
					this.finished = true;
				} else {
					this.invalidate();
				}
			}
		}
		return true;
	}

	@Override
	public void setBackgroundColor(int color) {
		// The color becomes the overlay fill instead of a view background, and it takes effect on
		// the next rebuilt draw.
		this.overlayColor = color;
	}
}
