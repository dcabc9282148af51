/*
 * Handles a publish click for AttentionTemplate01. Once the data is saved or complete, an
 * unpublished template is marked prepared, closed for editing and PublishActivity is opened; a
 * published one posts message 14 to resultHandler instead.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class AttentionPublishClickListener implements View.OnClickListener {
    final AttentionTemplate01 template;

    AttentionPublishClickListener(final AttentionTemplate01 attentionTemplate01) {
        this.template = attentionTemplate01;
    }

    @Override
    public final void onClick(final View view) {
        Log.i(this.template.tag2, "mPublishButton onclick");
        // The click goes through on either saved data or a passing isAllDataSet check.
        // Short-circuiting skips isAllDataSet when dataSaved is already true, and when both fail
        // the click only logs.
        if (this.template.dataSaved || this.template.isAllDataSet()) {
            if (!this.template.published) {
                Log.i(this.template.tag2, "mPublishButton save");
                this.template.dataPrepared = true;
                this.template.onEditClosed();
                final Intent intent = new Intent(this.template.getApplicationContext(), PublishActivity.class);
                intent.putExtra("hasData", false);
                this.template.startActivity(intent);
                return;
            }
            Log.i(this.template.tag2, "mPublishButton READY_PUBLISH");
            this.template.resultHandler.sendEmptyMessage(14);
        }
    }
}
