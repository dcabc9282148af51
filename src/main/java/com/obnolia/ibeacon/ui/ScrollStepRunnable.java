/*
 * Moves Image3DSwitchView by one image. For direction 0 or 1, it calls removePandingView, changes
 * currentImagePos and requests a new layout.
 */
package com.obnolia.ibeacon.ui;

import android.util.Log;

final class ScrollStepRunnable implements Runnable{
		final Image3DSwitchView view;
		final int direction;

		ScrollStepRunnable(Image3DSwitchView view, int direction){
			this.view = view;
			this.direction = direction;
		}

		@Override
		public final void run(){
			if(direction == 0 || direction == 1){
				view.removePandingView();
				// Direction 0 steps currentImagePos back by one and direction 1 steps it forward;
				// any other value does nothing.
				if(direction == 0){
					view.currentImagePos = view.currentImagePos - 1;
				}else{
					view.currentImagePos = view.currentImagePos + 1;
				}
				if(view.debugLog){
					Log.i("jdoe", "beginScroll:" + view.currentImagePos);
				}
                view.requestLayout();
			}
		}
	}
