/*
 * Publish click for AttentionTemplate05; the click does nothing unless isAllDataSet() or dataSaved
 * is true.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

final class AttentionTemplate05PublishListener implements View.OnClickListener {
   final AttentionTemplate05 template;

   AttentionTemplate05PublishListener(AttentionTemplate05 attentionTemplate05) {
      this.template = attentionTemplate05;
   }

   @Override
   public final void onClick(View v) {
      if(this.template.isAllDataSet() || this.template.dataSaved) {
         if(!this.template.published) {
            // An unpublished scene is marked dataPrepared before onEditClosed runs, and then
            // PublishActivity opens with hasData set to false.
            this.template.dataPrepared = true;
            this.template.onEditClosed();
            Intent projectIntent = new Intent(this.template.getApplicationContext(), PublishActivity.class);
            projectIntent.putExtra("hasData", false);
            this.template.startActivity(projectIntent);
            return;
         }

         // An already published scene skips PublishActivity and sends the empty message 14 to
         // resultHandler.
         this.template.resultHandler.sendEmptyMessage(14);
         return;
      }
   }
}
