/*
 * Finishes the poster template screen on click by calling finishCurrentActivity with a null
 * argument.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class PosterCloseClickListener implements android.view.View.OnClickListener {
  PosterCloseClickListener(PosterTemplate01 posterTemplate) {
    activity = posterTemplate;
  }

  public final void onClick(View view) {
    activity.finishCurrentActivity(null);
  }

  final PosterTemplate01 activity;
}
