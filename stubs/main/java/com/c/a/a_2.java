// Stands in for the obfuscated view property helper com.c.a.a (a NineOldAndroids ViewHelper
// build): each static setter sets the matching android.view.View property directly.
package com.c.a;

import android.view.View;

public final class a_2 {
	private a_2() {
	}

	/** Alpha. */
	public static void a(View view, float alpha) {
		view.setAlpha(alpha);
	}

	/** Horizontal scroll position. */
	public static void a(View view, int scrollX) {
		view.setScrollX(scrollX);
	}

	/** Pivot X. */
	public static void b(View view, float pivotX) {
		view.setPivotX(pivotX);
	}

	/** Pivot Y. */
	public static void c(View view, float pivotY) {
		view.setPivotY(pivotY);
	}

	/** Scale X. */
	public static void d(View view, float scaleX) {
		view.setScaleX(scaleX);
	}

	/** Scale Y. */
	public static void e(View view, float scaleY) {
		view.setScaleY(scaleY);
	}

	/** Translation X. */
	public static void f(View view, float translationX) {
		view.setTranslationX(translationX);
	}

	/** Translation Y. */
	public static void g(View view, float translationY) {
		view.setTranslationY(translationY);
	}

	public static void setRotation(View view, float rotation) {
		view.setRotation(rotation);
	}
}
