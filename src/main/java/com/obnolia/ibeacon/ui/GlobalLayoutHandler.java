/*
 * Records InputEditView's laid-out height into state and stores its parent view, on a global
 * layout pass.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;
import android.view.ViewTreeObserver;

final class GlobalLayoutHandler  implements ViewTreeObserver.OnGlobalLayoutListener{
		final InputEditView view;

		GlobalLayoutHandler(InputEditView view){
			this.view = view;
		}

		@Override
		public final void onGlobalLayout(){
			view.state = view.getHeight();
			view.parentView = (View)view.getParent();
			// Removing view.layoutListener here stops further layout callbacks from it.
			view.getViewTreeObserver().removeGlobalOnLayoutListener(view.layoutListener);
		}
	}
