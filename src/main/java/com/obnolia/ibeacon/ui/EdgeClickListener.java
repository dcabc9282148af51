/*
 * Turns clicks near the side edges of Image3DSwitchView into scrolls, based on the last touch X.
 */
package com.obnolia.ibeacon.ui;

import android.util.Log;
import android.view.View;

final class EdgeClickListener implements View.OnClickListener{
		final Image3DSwitchView view;

		EdgeClickListener(Image3DSwitchView view){
			this.view = view;
		}

		@Override
		public final void onClick(View clicked){
			if(view.debugLog){
				Log.i("jdoe", (new StringBuilder("click---mLastMotionX:")).append(view.lastTouchX).toString());
			}
			// The left fifth scrolls back, the right fifth scrolls forward, and the middle does
			// nothing. At width 500, that means X below 100 or X above 400.
			if((double)view.lastTouchX < (double)view.getWidth() * 0.2D)
			{
				view.scrollToPrevious();
			} else if((double)view.lastTouchX > (double)view.getWidth() * 0.8D) {
				view.scrollToNext();
			}
		}
	}
