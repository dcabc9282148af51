/*
 * Publish button of the name card screen; it acts only when all data is set or already saved. An
 * unpublished card marks the data prepared, closes the editor and opens PublishActivity with
 * hasData false. A published card sends message 14 to the result handler.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

final class NameCardPublishClickListener implements android.view.View.OnClickListener {
  NameCardPublishClickListener(NameCardActivity09 nameCardActivity) {
    activity = nameCardActivity;
  }

  public final void onClick(View view) {
    if (activity.isAllDataSet() || activity.dataSaved) {
      if (!activity.published) {
        activity.dataPrepared = true;
        activity.onEditClosed();
        Intent intent = new Intent(activity.getApplicationContext(), com.obnolia.ibeacon.activities.PublishActivity.class);
        intent.putExtra("hasData", false);
        activity.startActivity(intent);
      } else {
        activity.resultHandler.sendEmptyMessage(14);
      }
    }
  }

  final NameCardActivity09 activity;
}
