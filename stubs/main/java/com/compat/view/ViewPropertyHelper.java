// Stands in for the view property helper com.compat.view.ViewPropertyHelper (a NineOldAndroids
// ViewHelper under another name): each static setter sets the android.view.View property.
package com.compat.view;

import android.view.View;

public final class ViewPropertyHelper {
	private ViewPropertyHelper() {
	}

	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}

	public static void setPivotX(View view, float pivotX) {
		view.setPivotX(pivotX);
	}

	public static void setPivotY(View view, float pivotY) {
		view.setPivotY(pivotY);
	}

	public static void setRotation(View view, float rotation) {
		view.setRotation(rotation);
	}

	public static void setScaleX(View view, float scaleX) {
		view.setScaleX(scaleX);
	}

	public static void setScaleY(View view, float scaleY) {
		view.setScaleY(scaleY);
	}

	public static void setTranslationX(View view, float translationX) {
		view.setTranslationX(translationX);
	}

	public static void setTranslationY(View view, float translationY) {
		view.setTranslationY(translationY);
	}
}
