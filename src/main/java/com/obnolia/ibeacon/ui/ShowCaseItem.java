/*
 * Mutable record of a bitmap with its size, position and bounds, linked to the ShowCaseView passed
 * in.
 */
package com.obnolia.ibeacon.ui;

import android.graphics.Bitmap;
import android.graphics.RectF;

final class ShowCaseItem {
	final ShowCaseView showCaseView;

	int height;
	RectF bounds;
	int width;
	Bitmap bitmap;
	int positionX;
	int positionY;

	ShowCaseItem(ShowCaseView showcaseview) {
		showCaseView = showcaseview;
	}
}
