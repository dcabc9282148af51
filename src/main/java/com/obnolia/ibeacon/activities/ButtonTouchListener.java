/*
 * Swaps a view's background when it is pressed and when it is released.
 */
package com.obnolia.ibeacon.activities;

import android.view.MotionEvent;
import android.view.View;

import com.obnolia.ibeacon.R;

final class ButtonTouchListener implements View.OnTouchListener {
	final SceneActivityNew activity;

	ButtonTouchListener(SceneActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.scene_bottombar_normal);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.scene_bottombar);
		}
		// Passing the event on to the view's own onTouchEvent keeps its normal click handling;
		// events other than down and up leave the background unchanged.
		return v.onTouchEvent(event);
	}

}
