/*
 * After the ShowCaseView's first global layout, records its size and its location in the window
 * and logs them. It then unregisters itself, recomputes the current highlight's bounds if a
 * highlight is set, and redraws.
 */
package com.obnolia.ibeacon.ui;

import android.util.Log;

final class ShowCaseLayoutListener implements
		android.view.ViewTreeObserver.OnGlobalLayoutListener {
	final ShowCaseView showCaseView;

	ShowCaseLayoutListener(ShowCaseView showcaseview) {
		showCaseView = showcaseview;
	}

	public final void onGlobalLayout() {
		// laidOut marks that width, height and windowOffset now hold measured values.
		showCaseView.laidOut = true;
		showCaseView.width = showCaseView.getWidth();
		showCaseView.height = showCaseView.getHeight();
		// windowOffset receives left in index 0 and top in index 1, as logged below.
		showCaseView.getLocationInWindow(showCaseView.windowOffset);
		Log.i(showCaseView.tag, (new StringBuilder()).append("width:")
				.append(showCaseView.width).append("  height:")
				.append(showCaseView.height).append(" left:")
				.append(showCaseView.windowOffset[0]).append(" top:")
				.append(showCaseView.windowOffset[1]).toString());
		// Removes the view's stored layoutListener, which detaches this listener only if that
		// field refers to this object.
		showCaseView.getViewTreeObserver().removeGlobalOnLayoutListener(
				showCaseView.layoutListener);
		if (showCaseView.currentHighlight != null)
			showCaseView.updateHighlightBounds();
		showCaseView.invalidate();
	}
}
