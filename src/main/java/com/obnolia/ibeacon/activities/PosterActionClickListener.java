/*
 * Closes the poster editor through onEditClosed when data is already saved or every field is set;
 * isAllDataSet is skipped once dataSaved is true.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class PosterActionClickListener implements android.view.View.OnClickListener {
  PosterActionClickListener(PosterTemplate01 posterTemplate) {
    activity = posterTemplate;
  }

  public final void onClick(View view) {
    if (activity.dataSaved || activity.isAllDataSet())
      activity.onEditClosed();
  }

  final PosterTemplate01 activity;
}
