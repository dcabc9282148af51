/*
 * Fades the header as the menu offset grows, using alpha = (maxDistance - |offset|) / maxDistance.
 */
package com.obnolia.ibeacon.activities;

final class SceneMenuSlideListener implements com.jeremyfeinstein.slidingmenu.lib.k {
		final SceneActivityNew activity;
		final float maxDistance;

		SceneMenuSlideListener(SceneActivityNew activity,
				final float maxDistance) {
			super();
			this.activity = activity;
			this.maxDistance = maxDistance;
		}

		@Override
		public void a(float offset) {
			// With maxDistance 300, an offset of -150 gives 0.5, and an offset of 400 is clamped
			// to 300, giving 0.
			if (Math.abs(offset) > maxDistance)
				offset = maxDistance;
			float result = (maxDistance - Math.abs(offset)) / maxDistance;
			activity.headerView.setAlpha(result);
		}

	}
