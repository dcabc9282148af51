/*
 * Closes the name card editor through onEditClosed when the data is already saved or every field
 * is set; otherwise the click does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCardActionClickListener implements android.view.View.OnClickListener {
  NameCardActionClickListener(NameCardActivity09 nameCardActivity) {
    activity = nameCardActivity;
  }

  public final void onClick(View view) {
    if (activity.dataSaved || activity.isAllDataSet())
      activity.onEditClosed();
  }

  final NameCardActivity09 activity;
}
