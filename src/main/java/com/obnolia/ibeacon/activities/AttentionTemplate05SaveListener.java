/*
 * Ends editing on AttentionTemplate05 through onEditClosed, but only when dataSaved or
 * isAllDataSet() holds; otherwise the click does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class AttentionTemplate05SaveListener implements View.OnClickListener {
   final AttentionTemplate05 template;

   AttentionTemplate05SaveListener(AttentionTemplate05 attentionTemplate05) {
      this.template = attentionTemplate05;
   }

   @Override
   public final void onClick(View v) {
      if(this.template.dataSaved || this.template.isAllDataSet()) {
         this.template.onEditClosed();
      }

   }
}
