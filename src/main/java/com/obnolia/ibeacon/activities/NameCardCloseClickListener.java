/*
 * Finishes the name card screen on click by calling finishCurrentActivity with a null argument.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCardCloseClickListener implements android.view.View.OnClickListener {
  NameCardCloseClickListener(NameCardActivity09 nameCardActivity) {
    activity = nameCardActivity;
  }

  public final void onClick(View view) {
    activity.finishCurrentActivity(null);
  }

  final NameCardActivity09 activity;
}
