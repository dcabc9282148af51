/*
 * Builds one card as a ViewGroup that places its own children: a center-cropped background image,
 * top and bottom shade strips, caption views and an inner border. A styled boolean chooses the
 * template layout, with four title and subtitle texts, or the plain layout, with a text line, an
 * icon and a count. onLayout reads a reference card size from the parent MySwitchView. It scales
 * every caption rectangle by the ratio of this view's height to that reference height.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolia.ibeacon.R;

public class MyView extends ViewGroup {

	final float imageRatio = 0.9f;
	final int margin = 20;

	private String TAG = MyView.class.getSimpleName();

	private Context context;
	ImageView backgroundImage;

	/**
	 * Decides which caption views are created; the fields of the other layout stay null.
	 */
	boolean isTemplate;

	ImageView iconView;
	TextView countText;
	View topShade;
	View bottomShade;
	TextView titleLeft;
	TextView rogerText;
	TextView subtitleView;

	TextView titleRight;

	TextView subtitleRight;

	View border;

	int screenHeight;
	int screenWidth;

	public MyView(final Context c, AttributeSet attrs) {
		super(c, attrs);
		this.context = c;

		screenHeight = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		screenWidth = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

		// init layout parameter
		TypedArray mArray = c.obtainStyledAttributes(attrs,
				R.styleable.MyViewStyle);
		// Index 0 of the styleable array; false when the attribute is absent.
		isTemplate = mArray.getBoolean(0, false);
		mArray.recycle();
		
		Log.i(TAG, "isMyTempletView" + isTemplate);
		
		// Children draw in the order they are added, so the background comes first.
		backgroundImage = new ImageView(context);
		backgroundImage.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(backgroundImage);

		topShade = new View(context);
		topShade.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				60));
		topShade.setBackgroundResource(R.drawable.shadow_up);
		addView(topShade);

		bottomShade = new View(context);
		bottomShade.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				120));
		bottomShade.setBackgroundResource(R.drawable.shadow_down);
		addView(bottomShade);

		// tempetview content

		if (isTemplate) {

			titleLeft = new TextView(context);
			RelativeLayout.LayoutParams titleLeftParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			titleLeft.setLayoutParams(titleLeftParam);
			titleLeft.setGravity(Gravity.BOTTOM);

			titleRight = new TextView(context);
			RelativeLayout.LayoutParams titleRightParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			titleRight.setLayoutParams(titleRightParam);
			titleRight.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

			subtitleView = new TextView(context);
			RelativeLayout.LayoutParams subtitleParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			subtitleView.setLayoutParams(subtitleParam);
			subtitleView.setGravity(Gravity.BOTTOM);

			subtitleRight = new TextView(context);
			RelativeLayout.LayoutParams subtitleRightParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			subtitleRight.setLayoutParams(subtitleRightParam);
			subtitleRight.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			

			addView(titleLeft);
			addView(titleRight);
			addView(subtitleView);
			addView(subtitleRight);

			titleLeft.setText("title");
			titleRight.setText("title");
			subtitleView.setText("title");
			subtitleRight.setText("title");
		} else {

			rogerText = new TextView(context);
			RelativeLayout.LayoutParams rogerParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			rogerText.setGravity(Gravity.CENTER_VERTICAL);
			rogerText.setLayoutParams(rogerParam);

			rogerText.setText("roger");
			rogerText.setTextColor(context.getResources().getColor(
					R.color.grey_last));
			addView(rogerText);

			// count
			iconView = new ImageView(context);
			iconView.setLayoutParams(new LayoutParams(120, 120));
			iconView.setImageResource(R.drawable.ic_visiablility_24dp);
			iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			addView(iconView);

			countText = new TextView(context);
			RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			countText.setGravity(Gravity.CENTER_VERTICAL);
			countText.setLayoutParams(textParam);

			countText.setText("0");
			countText
					.setTextColor(context.getResources().getColor(R.color.red));
			addView(countText);
		}

		// The border is added last, so it draws over the background, shades and captions.
		border = new View(context);
		border.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		border.setBackgroundResource(R.drawable.inner_border);
		addView(border);

	}

	private int pageIndex;

	public final void setPageIndex(int index) {
		this.pageIndex = index;
	}

	/**
	 * subtitleView exists only on template instances; on a plain card it is null, and this call
	 * throws NullPointerException.
	 */
	public final void setSubtitle(String subtitle) {

		subtitleView.setText(subtitle);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		// Child positions are recomputed only when the bounds change.
		if (changed) {

			// The parent must be a MySwitchView, or these casts throw ClassCastException; its item
			// size is the reference frame for all caption coordinates.
			int optH = ((MySwitchView) (this.getParent())).getItemHeight();
			int optW = ((MySwitchView) this.getParent()).getItemWidth();

			// Float division, so scale keeps fractions: a height equal to optH gives 1, and
			// a smaller height gives a fraction below 1.
			float scale = (float) (bottom - top) / optH;

			backgroundImage.layout(0, 0, right - left, bottom - top);

			// The top shade covers the top twentieth of the card.
			topShade.layout(0, 0, right - left, (bottom - top) / 20);

			Log.i(TAG, "onlayout w:" + (right - left) + "  h:"
					+ (bottom - top));
			if (isTemplate) {
				// In the template layout, the bottom shade covers the lowest 15%.
				bottomShade.layout(0, (bottom - top)
						- (int) ((bottom - top) * 0.15), (right - left),
						(bottom - top));
				
				
				
				// Rectangles are given in reference units and multiplied by scale. With optW 600,
				// optH 1000 and a 900 px tall card (scale 0.9), titleLeft spans x 18 to 252 and y
				// 783 to 810.
				titleLeft.layout(
						(int) (20 * scale),
						(int) ((optH * 0.85 + 20) * scale),
						(int) ((optW / 2 - 20) * scale),
						(int) ((optH * 0.92 - 20) * scale));

				titleRight.layout(
						(int) ((optW / 2 + 20) * scale),
						(int) (optH * 0.85 * scale + 20),
						(int) ((optW - 20) * scale),
						(int) ((optH * 0.92 - 20) * scale));

				subtitleView.layout((int) (20 * scale),
						(int) ((optH * 0.92 + 20) * scale),
						(int) ((optW - 20) * scale), (int) ((optH - 20) * scale));

				subtitleRight.layout(
						(int) ((optW / 2 + 20) * scale),
						(int) ((optH * 0.92 + 20) * scale),
						(int) ((optW - 20) * scale),
						(int) ((optH - 20) * scale));
				
			} else {
				// Plain layout: the bottom shade is the lowest tenth, and the captions sit in the
				// bottom 10% band of the reference card.
				int shadowH = (bottom - top) / 10;

				bottomShade.layout(0, (bottom - top) - shadowH, right - left,
						bottom - top);

				// rogerText fills the middle half of that band: with optH 1000 it spans 925 to 975
				// before scaling, from x 10 to optW / 2 + 10.
				rogerText
						.layout(
								(int) (10 * scale),
								(int) ((optH * 0.9 + (optH * 0.1) / 4) * scale),
								(int) ((optW / 2 + 10) * scale),
								(int) ((optH * 0.9 + (optH * 3 * 0.1) / 4) * scale));

				// Like scale, this ratio keeps fractions: 18.0f * 900 / 1000 gives 16.2.
				rogerText.setTextSize(18.0f * (bottom - top) / optH);

				// The icon is a 50-unit square that ends 100 units from the right edge and is
				// centered in the band (925 to 975 for optH 1000).
				iconView.layout(
						(int) ((optW - 100 - 50) * scale),
						(int) ((optH * 0.9 + (optH * 0.1 - 50) / 2) * scale),
						(int) ((optW - 100) * scale),
						(int) ((optH * 0.9 + (optH * 0.1 + 50) / 2) * scale));

				// countText starts 20 units right of the icon's right edge and covers the middle
				// third of the band, about 933 to 967 for optH 1000.
				countText
						.layout(
								(int) ((optW - 100 + 20) * scale),
								(int) ((optH * 0.9 + (optH * 0.1) / 3) * scale),
								(int) ((optW - 10) * scale),
								(int) ((optH * 0.9 + 2.0 * (optH * 0.1) / 3) * scale));

				// Text size follows the card height, like rogerText's.
				countText.setTextSize(14.0f * scale);
			}

			border.layout(0, 0, right - left, bottom - top);
		}

	}

}
