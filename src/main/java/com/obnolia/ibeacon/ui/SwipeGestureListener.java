/*
 * Gesture callbacks for MyHorizontalScrollView that log each event under the TEST tag. Every
 * callback except single tap up returns the default result of SimpleOnGestureListener. A single
 * tap up instead clicks the content child of the current page.
 */
package com.obnolia.ibeacon.ui;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener{
		final MyHorizontalScrollView view;

		SwipeGestureListener(MyHorizontalScrollView view){
			this.view = view;
		}

		@Override
		public final boolean onDoubleTap(MotionEvent event){
			Log.i("TEST", "onDoubleTap");
			// The superclass default returns false here, as it does for onDown, onFling and
			// onScroll, so those events are reported as unhandled.
			return super.onDoubleTap(event);
		}

		@Override
		public final boolean onDown(MotionEvent event){
			Log.i("TEST", "onDown");
			return super.onDown(event);
		}

		@Override
		public final boolean onFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY){
			Log.i("TEST", (new StringBuilder("onFling:velocityX = ")).append(velocityX).append(" velocityY").append(velocityY).toString());
			return super.onFling(first, second, velocityX, velocityY);
		}

		@Override
		public final void onLongPress(MotionEvent event){
			Log.i("TEST", "onLongPress");
			super.onLongPress(event);
		}

		@Override
		public final boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY){
			Log.i("TEST", (new StringBuilder("onScroll:distanceX = ")).append(distanceX).append(" distanceY = ").append(distanceY).toString());
			return super.onScroll(first, second, distanceX, distanceY);
		}

		@Override
		public final boolean onSingleTapUp(MotionEvent event){
			Log.i("TEST", "onSingleTapUp");
			// currentPage is used as a child index of contentLayout, so it must lie between 0 and
			// the child count minus 1. Returning true marks the tap as consumed.
			view.contentLayout.getChildAt(view.currentPage).performClick();
			return true;
		}
	}
