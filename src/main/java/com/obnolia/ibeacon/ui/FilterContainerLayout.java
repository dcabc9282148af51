/*
 * A centred RelativeLayout that takes a fixed size from its constructor. It holds a
 * FilterImageView and an optional overlay view whose visibility can be switched. Each setter call
 * adds its view as a new child.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

public final class FilterContainerLayout extends RelativeLayout {
	private FilterImageView filterImageView;
	private int height;
	private View overlayView;
	private int width;
	private FilterContainerLayout(Context context) {
		super(context);
	}
	public FilterContainerLayout(Context context,int width,int height) {
		this(context);
		this.width=width;
		this.height=height;
		// If either dimension is 0, both fall back to WRAP_CONTENT, so a size of 300 by 0 wraps in
		// both directions.
		if(this.width==0||this.height==0){
			this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		else{
			this.setLayoutParams(new LayoutParams(this.width, this.height));
		}
		this.setGravity(Gravity.CENTER);
	}
	public final void hideOverlay(){
		// Until setOverlayView is called, hiding and showing do nothing.
		if(overlayView!=null){
			overlayView.setVisibility(View.GONE);
		}
	}
	public final void setOverlayView(View overlayview){
		overlayView=overlayview;
		addView(overlayView);
	}
	public final void setFilterImageView(FilterImageView filterimageview){
		filterImageView=filterimageview;
		addView(filterImageView);
	}
	public final void showOverlay(){
		if(overlayView!=null){
			overlayView.setVisibility(View.VISIBLE);
		}
	}
}
