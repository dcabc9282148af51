// Stands in for the app's customised gesture image view com.polites.android.GestureImageView: an
// ImageView that shows its picture through the image matrix (fitted as its scale type says, then
// mirrored, turned in quarter turns, dragged and pinch-zoomed by touch), applies the filter chosen
// in the app's filter strip, hands out the edited picture as a bitmap, opens the app's picture
// editor (AllFilterImageContainer) when tapped, and can be edited in a second, larger view.
package com.polites.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.obnolia.ibeacon.listeners.Flashable;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.FilterMatrices;

public class GestureImageView extends ImageView implements Flashable {
	/** Touch modes (getTouchMode). */
	private static final int TOUCH_NONE = 0, TOUCH_DRAG = 1, TOUCH_ZOOM = 2;
	/** Size modes (A / b(int)): shown in place, or edited full size. */
	private static final int MODE_NORMAL = 256;
	private static final long FLASH_MS = 700;

	/** The picture as set (before edits); null when only a drawable or resource was set. */
	protected Bitmap a;
	/** Whether the picture was changed (picked anew or edited) since it was loaded. */
	protected boolean f;

	// Fields written while ImageView's constructor runs get no initialisers.
	private ScaleType fit;
	private boolean hasPicture;
	private int mode;
	private boolean fullEdit, fullImage;
	private int filterIndex, quarterTurns;
	private boolean mirrored;
	private Matrix userMatrix;
	private int touchMode;
	private boolean moved;
	private float lastX, lastY, lastDistance;
	private y pinch;
	private AllFilterImageContainer container;
	/** The larger view this one is edited in, and (in that view) the view being edited. */
	private GestureImageView editor, source;
	private o listener;
	private boolean flashing;
	private long flashStart;
	private Paint flashPaint;

	public GestureImageView(Context context) {
		super(context);
		init();
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mode = MODE_NORMAL;
		userMatrix = new Matrix();
		pinch = new y();
		flashPaint = new Paint();
		flashPaint.setColor(0xFFFF0000);
		super.setScaleType(ScaleType.MATRIX);
	}

	// ---- picture ----

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		a = bm;
		hasPicture = bm != null;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		a = null;
		newPicture();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		a = null;
		newPicture();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// The picture is always placed through the matrix; the type given says how it is fitted.
		fit = scaleType;
		updateMatrix();
	}

	private void newPicture() {
		if (userMatrix != null) {
			userMatrix.reset();
			updateMatrix();
		}
	}

	/** True while no picture has been set (only the placeholder shows). */
	public boolean s() {
		return !hasPicture;
	}

	public boolean isDefault() {
		return s();
	}

	/** The drawable now shown becomes the picture, unedited. */
	public void resetIcon() {
		hasPicture = true;
		C();
	}

	/** A new picture was picked: it counts as set and changed. */
	public void t() {
		hasPicture = true;
		f = true;
		edited();
	}

	/** The shown picture is the starting one: unchanged, and not yet set by the user. */
	public void v() {
		hasPicture = false;
		f = false;
	}

	/** Clears the edits: no filter, no mirror or turn, no drag or zoom. */
	public void C() {
		clearEdits();
		if (editor != null && editor.source == this) {
			editor.clearEdits();
		}
	}

	private void clearEdits() {
		filterIndex = 0;
		quarterTurns = 0;
		mirrored = false;
		clearColorFilter();
		newPicture();
	}

	/** Applies filter number index of the filter strip (0 is the picture as it is). */
	public void a(int index) {
		filterIndex = index;
		applyFilter();
		f = true;
		edited();
	}

	private void applyFilter() {
		if (filterIndex == 0) {
			clearColorFilter();
		} else {
			setColorFilter(new ColorMatrixColorFilter(FilterMatrices.forIndex(filterIndex)));
		}
	}

	/** Mirrors the picture left to right. */
	public void setReverse() {
		mirrored = !mirrored;
		userMatrix.reset();
		updateMatrix();
		f = true;
		edited();
	}

	/** Turns the picture a quarter turn clockwise. */
	public void setRotation() {
		quarterTurns = (quarterTurns + 1) % 4;
		userMatrix.reset();
		updateMatrix();
		f = true;
		edited();
	}

	/** The edited picture (filter, mirror and turns applied) at the picture's own size. */
	public Bitmap q() {
		return a(a);
	}

	public Bitmap getBitmap() {
		return q();
	}

	public Bitmap getImageBitmap() {
		return q();
	}

	public Bitmap getQrBitmap() {
		return q();
	}

	public boolean u() {
		return f;
	}

	public boolean isImageChanged() {
		return f;
	}

	public boolean isModified() {
		return f;
	}

	public boolean isChanged() {
		return f;
	}

	public boolean isQrChanged() {
		return f;
	}

	/** The given picture (or, when null, the shown drawable) with this view's edits applied. */
	protected Bitmap a(Bitmap picture) {
		if (picture == null) {
			picture = drawableBitmap();
			if (picture == null) {
				return null;
			}
		}
		Bitmap oriented = picture;
		if (mirrored || quarterTurns != 0) {
			Matrix m = new Matrix();
			m.postScale(mirrored ? -1 : 1, 1);
			m.postRotate(90 * quarterTurns);
			oriented = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), m, true);
		}
		if (filterIndex == 0) {
			return oriented;
		}
		Bitmap out = Bitmap.createBitmap(oriented.getWidth(), oriented.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(FilterMatrices.forIndex(filterIndex)));
		new Canvas(out).drawBitmap(oriented, 0, 0, paint);
		return out;
	}

	private Bitmap drawableBitmap() {
		Drawable d = getDrawable();
		if (d == null) {
			return null;
		}
		if (d instanceof BitmapDrawable) {
			return ((BitmapDrawable) d).getBitmap();
		}
		int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth();
		int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		android.graphics.Rect old = d.copyBounds();
		d.setBounds(0, 0, w, h);
		d.draw(canvas);
		d.setBounds(old);
		return bitmap;
	}

	// ---- editing in the larger view ----

	/** Opens the app's picture editor (filter strip and picker) when this view is tapped. */
	public void a(AllFilterImageContainer container) {
		this.container = container;
		setClickable(true);
	}

	/** The larger view this picture is edited in. */
	public void a(GestureImageView editor) {
		this.editor = editor;
	}

	/** This (larger) view now edits the given view's picture; edits are handed back as they are made. */
	public void b(GestureImageView source) {
		this.source = source;
		copyFrom(source);
	}

	/** Editing ends: the picture and its edits go back to the view being edited. */
	public void D() {
		if (source != null) {
			source.copyFrom(this);
			source = null;
		}
	}

	/** Redraws the picture with its current edits. */
	public void r() {
		updateMatrix();
		invalidate();
	}

	/** Sets the callback told the edited bitmap whenever this view's picture changes. */
	public void a(o listener) {
		this.listener = listener;
	}

	private void edited() {
		if (source != null) {
			source.copyFrom(this);
		}
		if (listener != null) {
			listener.a(q());
		}
	}

	private void copyFrom(GestureImageView other) {
		if (other.a != null) {
			setImageBitmap(other.a);
		} else {
			Drawable d = other.getDrawable();
			setImageDrawable(d == null || d.getConstantState() == null ? d
					: d.getConstantState().newDrawable(getResources()));
		}
		hasPicture = other.hasPicture;
		f = f || other.f;
		filterIndex = other.filterIndex;
		quarterTurns = other.quarterTurns;
		mirrored = other.mirrored;
		applyFilter();
		updateMatrix();
	}

	/** Whether the picture is edited in the larger view. */
	public void b(boolean fullEdit) {
		this.fullEdit = fullEdit;
	}

	public boolean y() {
		return fullEdit;
	}

	/** The picture is kept whole (not fitted to this view), and the editor shows its top bar. */
	public void F() {
		fullImage = true;
	}

	public boolean z() {
		return fullImage;
	}

	/** A view made in code fills its frame, as the layouts' pictures do. */
	public void G() {
		setScaleType(ScaleType.CENTER_CROP);
	}

	/** Size mode: 256 shown in place, 512 edited full size. */
	public int A() {
		return mode;
	}

	public void b(int mode) {
		this.mode = mode;
	}

	/** Whether the editor's bar goes to the bottom of the screen (when edited in the larger view). */
	public boolean B() {
		return fullEdit;
	}

	/** Top of this view on the screen. */
	public int w() {
		int[] location = new int[2];
		getLocationOnScreen(location);
		return location[1];
	}

	/** Bottom of this view on the screen. */
	public int x() {
		return w() + getHeight();
	}

	@Override
	public boolean performClick() {
		if (container != null) {
			container.setTargetImage(this);
			if (fullEdit && editor != null) {
				editor.b(this);
			}
			container.showFilters(s());
		}
		return super.performClick();
	}

	// ---- placing the picture ----

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateMatrix();
	}

	private void updateMatrix() {
		Drawable d = getDrawable();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		if (userMatrix == null || d == null || vw <= 0 || vh <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		if (dw <= 0 || dh <= 0) {
			return;
		}
		Matrix m = new Matrix();
		m.postScale(mirrored ? -1 : 1, 1, dw / 2f, dh / 2f);
		m.postRotate(90 * quarterTurns, dw / 2f, dh / 2f);
		RectF r = new RectF(0, 0, dw, dh);
		m.mapRect(r);
		float sx = vw / r.width(), sy = vh / r.height();
		if (fit == ScaleType.CENTER_CROP) {
			sx = sy = Math.max(sx, sy);
		} else if (fit == ScaleType.CENTER) {
			sx = sy = 1;
		} else if (fit != ScaleType.FIT_XY) {
			sx = sy = Math.min(sx, sy);
		}
		m.postTranslate(-r.left, -r.top);
		m.postScale(sx, sy);
		m.postTranslate((vw - r.width() * sx) / 2, (vh - r.height() * sy) / 2);
		m.postConcat(userMatrix);
		setImageMatrix(m);
	}

	// ---- touch: drag with one finger, pinch-zoom with two, tap opens the editor ----

	/** 0 idle, 1 dragging, 2 zooming. */
	public int getTouchMode() {
		return touchMode;
	}

	private boolean gesturesOn() {
		if (s()) {
			return false;
		}
		// A picture in the page moves only while it is the one open in the editor.
		return container == null || (container.getTargetImage() == this && container.getContainer() != null
				&& container.getContainer().getVisibility() == View.VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!gesturesOn()) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchMode = TOUCH_DRAG;
			moved = false;
			lastX = event.getX();
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				touchMode = TOUCH_ZOOM;
				pinch.a(event);
				lastDistance = pinch.b();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCH_DRAG) {
				float dx = event.getX() - lastX, dy = event.getY() - lastY;
				if (moved || Math.hypot(dx, dy) > 8 * getResources().getDisplayMetrics().density) {
					moved = true;
					userMatrix.postTranslate(dx, dy);
					lastX = event.getX();
					lastY = event.getY();
					updateMatrix();
				}
			} else if (touchMode == TOUCH_ZOOM && event.getPointerCount() >= 2) {
				pinch.a(event);
				float distance = pinch.b();
				if (lastDistance > 0 && distance > 0) {
					float scale = distance / lastDistance;
					userMatrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);
					updateMatrix();
				}
				lastDistance = distance;
				moved = true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (event.getPointerCount() == 2) {
				// The finger left on the picture drags on from where it is.
				int stays = event.getActionIndex() == 0 ? 1 : 0;
				touchMode = TOUCH_DRAG;
				lastX = event.getX(stays);
				lastY = event.getY(stays);
			}
			break;
		case MotionEvent.ACTION_UP:
			touchMode = TOUCH_NONE;
			if (!moved) {
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			touchMode = TOUCH_NONE;
			break;
		default:
			break;
		}
		return true;
	}

	// ---- Flashable: a short red glow hints at a picture still to be set ----

	@Override
	public boolean isLoaded() {
		return getWidth() > 0 && getHeight() > 0;
	}

	@Override
	public boolean isFlashable() {
		return s() && isShown();
	}

	@Override
	public void flash() {
		setFlashing(true);
	}

	@Override
	public void setFlashing(boolean flashing) {
		this.flashing = flashing;
		flashStart = SystemClock.uptimeMillis();
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long elapsed = SystemClock.uptimeMillis() - flashStart;
		if (flashing && elapsed < FLASH_MS) {
			// Up to half opacity at mid-flash, then back down.
			long half = FLASH_MS / 2;
			flashPaint.setAlpha((int) (128 * (elapsed < half ? elapsed : FLASH_MS - elapsed) / half));
			canvas.drawRect(0, 0, getWidth(), getHeight(), flashPaint);
			postInvalidateDelayed(35);
		} else {
			flashing = false;
		}
	}
}
