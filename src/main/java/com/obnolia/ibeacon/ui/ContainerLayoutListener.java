/*
 * Waits for a layout pass in which the filter container has a non-zero height. It then unregisters
 * container.layoutListener and, if the container is visible, shows the bottom bar and calls
 * showFilters(false).
 */
package com.obnolia.ibeacon.ui;

import android.view.View;
import android.view.ViewTreeObserver;

final class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
		final AllFilterImageContainer container;

		ContainerLayoutListener(AllFilterImageContainer container){
			this.container = container;
		}

		@Override
		public final void onGlobalLayout(){
			// Passes at zero height are ignored, and the listener stays registered for the next
			// pass.
			if (container.container.getHeight() != 0)
			{
				container.container.getViewTreeObserver().removeGlobalOnLayoutListener(container.layoutListener);
				if (container.container.getVisibility() == View.VISIBLE)
				{
					container.bottomBar.setVisibility(View.VISIBLE);
					container.showFilters(false);
				}
			}
		}
	}
