/*
 * Image view that carries the picture filters are applied to. It reads a drag-edit flag from the
 * EditViewStyle attributes and adds a global layout listener only when that flag is false; it
 * always installs a click listener. It owns the bitmap it shows and recycles the previous one when
 * a different bitmap is set. It keeps mirror and rotation state for flip and quarter-turn edits.
 * updateScreenBounds stores the view's vertical span on screen in the package-private top and
 * bottom fields.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.obnolia.ibeacon.R;

/**
 * 滤镜效果用的载体图片view
 */
public class EditImageView extends ImageView  {
	private String logTag = EditImageView.class.getSimpleName();
	/**
	 * Current horizontal scale. It is only ever 1 or -1, and setReverse toggles it to mirror the
	 * image.
	 */
	private float scale = 1f;
	int top;
	int bottom;
	/**
	 * Stays true until setImageBitmap is first called.
	 */
	boolean noImageSet = true;
	AllFilterImageContainer filterContainer;
	DragImageView dragView;
	/**
	 * Last bitmap passed to setImageBitmap. It is recycled when a different one replaces it, so a
	 * caller must not reuse a bitmap after handing over its successor.
	 */
	private Bitmap bitmap;
	boolean canEditByDrag;
	/**
	 * Accumulated rotation in degrees, advanced by 90 on each setRotation() call.
	 */
	private float rotationAngle;

	

	public EditImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.EditViewStyle);
		// Index 0 of the EditViewStyle array; it defaults to false when the attribute is absent.
		canEditByDrag=typedArray.getBoolean(0, false);
		typedArray.recycle();
		Log.i(logTag, "canEditByDrag"+canEditByDrag);
		if(!canEditByDrag){
			getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
		setOnClickListener(clickListener);
	}
	
	
	/**
	 * Field initializers run before the constructor body, so both listeners already exist when the
	 * constructor registers them.
	 */
	private View.OnClickListener clickListener=new ImageClickListener2(this);
	
	
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener=new LayoutListener(this);
	

	// 记录view在屏幕上的上下边界
	static void updateScreenBounds(EditImageView view) {
		// location[1] is the top edge on screen; for example, a view at y=200 with height 300 gets
		// top 200 and bottom 500.
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int y = location[1];
		int height = view.getHeight();
		view.top = y;
		view.bottom = y + height;
	}


	@Override
	public void setImageBitmap(Bitmap bm) {
		// The identity check stops a repeated call with the same bitmap from recycling the bitmap
		// being shown.
		if (this.bitmap != null && this.bitmap != bm)
			bitmap.recycle();
		this.bitmap = bm;
		super.setImageBitmap(bitmap);
		noImageSet = false;
	}
	
	
	
	public void setReverse() {
		if (scale == 1f) {
			setScaleX(-1f);
			scale = -1f;
		}else if (scale == -1f) {
			setScaleX(1f);
			scale=1f;
		}
	}
	
	
	public void setRotation() {
		// Turns a further 90 degrees from the stored angle; for example, 360 becomes 450, which is
		// stored as 90.
		setRotation(rotationAngle+90);
		rotationAngle+=90;
		if (rotationAngle>360) {
			rotationAngle=rotationAngle%360;
		}
	}
	
	

}
