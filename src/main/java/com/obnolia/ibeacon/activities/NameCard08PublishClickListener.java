/*
 * Publish button handler for NameCardActivity08. When the card is complete or saved and not yet
 * published, it marks the card dataPrepared, closes editing and opens PublishActivity with hasData
 * false. An already published card sends message 14 to resultHandler instead.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

final class NameCard08PublishClickListener implements View.OnClickListener {
    final NameCardActivity08 activity;

    NameCard08PublishClickListener(NameCardActivity08 activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An incomplete card that was never saved ignores the click.
        if (activity.isAllDataSet() ||activity.dataSaved) {
            if(!activity.published){
                activity.dataPrepared = true;
                activity.onEditClosed();
                Intent intent = new Intent(activity.getApplicationContext(),PublishActivity.class);
                intent.putExtra("hasData", false);
                activity.startActivity(intent);
            }else{
                // publish-result message
                activity.resultHandler.sendEmptyMessage(14);
            }
        }


    }
}
