/*
 * Handles clicks on the nickname screen by view id. The container closes the screen. Save trims
 * the input and either starts UpdateNickTask or shows a dialog. The clear button empties the
 * field, and a click on the nick view hides the clear button when the field is empty.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.view.View;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.utils.UiUtils;

final class UpdateNickClickListener implements View.OnClickListener {
   final UpdateNickActivity activity;

   UpdateNickClickListener(UpdateNickActivity updateNickActivity) {
      this.activity = updateNickActivity;
   }

   @Override
   public final void onClick(View v) {
      switch(v.getId()) {
      case R.id.layout_update_nick_container:
         this.activity.finish();
         return;
      case R.id.layout_update_nick_save:
         // The trimmed text is stored on the activity before the check, so input such as "  "
         // becomes "" and leads to the empty-name dialog instead of a task.
         this.activity.nick = this.activity.nickEdit.getText().toString().trim();
         if(!TextUtils.isEmpty(this.activity.nick)) {
            // The loading view shows before the update task starts.
            this.activity.loadingView.setVisibility(View.VISIBLE);
            new UpdateNickTask(this.activity).execute(new String[]{""});
            return;
         }

         UiUtils.showMessageDialog(this.activity, "对不起，昵称不能为空！");
         return;
      case R.id.img_clear_text2:
         this.activity.nickEdit.setText("");
         return;
      case R.id.nick:
         // With text present, the clear button is left as it is; only an empty field hides it.
         if(this.activity.nickEdit.getText().length() > 0) {
            this.activity.nickEdit.length();
            return;
         }

         this.activity.nickEdit.length();
         this.activity.clearButton.setVisibility(View.INVISIBLE);
         return;
      default:
      }
   }
}
