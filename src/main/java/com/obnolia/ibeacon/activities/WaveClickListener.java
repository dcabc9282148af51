/*
 * Handles clicks on WaveActivity's two panels: the left one finishes it, and the right one
 * prepares and opens the editor for the chosen scene. The right panel builds a single Intent step
 * by step. First it saves the shake icon, then it settles the title and subtitle text, and then it
 * adds extras that depend on isEdit. For a new scene it adds the scene setup values and the icon.
 * For an edit it adds the scene result string and the isEdit flag, plus the icon only if it
 * changed. The target class is chosen by comparing alias2 with the UILApplication constants. An
 * unmatched alias shows a dialog and clears active, and the Intent starts only while active is
 * true.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.ClickUtils;
import com.obnolia.ibeacon.utils.ImageUtils;
import com.obnolia.ibeacon.utils.UiUtils;

final class WaveClickListener implements View.OnClickListener {
   final WaveActivity activity;

   WaveClickListener(WaveActivity waveActivity) {
      this.activity = waveActivity;
   }

   @Override
   public final void onClick(View v) {
      switch(v.getId()) {
      case R.id.layout_waite_left_panal:
         this.activity.finish();
         return;
      case R.id.layout_waite_right_panal:
         // A click that ClickUtils.isFastClick() flags is ignored before any icon is saved or text
         // is changed.
         if(ClickUtils.isFastClick()) {
            return;
         }

         String alias2 = null;
         // A default icon is first replaced in the view by the wechat_photo drawable and reset.
         // That drawable is then decoded and saved with size arguments 120 and 120. A non-default
         // icon saves the view's current bitmap with the same arguments.
         if(this.activity.iconImage.isDefault()) {
            this.activity.iconImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.wechat_photo));
            this.activity.iconImage.resetIcon();
            alias2 = ImageUtils.saveBitmap(ImageUtils.decodeResource(this.activity.getResources(), R.drawable.wechat_photo), 120, 120);
         } else {
            alias2 = ImageUtils.saveBitmap(this.activity.iconImage.getBitmap(), 120, 120);
         }

         Log.i(this.activity.TAG, "shakeIcon:" + alias2);
         Intent temp = new Intent();
         // A new scene passes on everything the next screen needs to set it up, including the
         // saved icon as shakeIcon; an edit adds its own extras further down instead.
         if(!this.activity.isEdit) {
            temp.putExtra("appId", this.activity.appId2);
            temp.putExtra("appName", this.activity.appName2);
            temp.putExtra("alias", this.activity.alias2);
            Log.i(this.activity.TAG, "appName:" + this.activity.appName2);
            temp.putExtra("tempId", this.activity.tempId2);
            temp.putExtra("styles", this.activity.styles2);
            temp.putExtra("styleId", this.activity.styleId2);
            temp.putExtra("shakeIcon", alias2);
         }

         Log.i(this.activity.TAG, "styleId:put" + this.activity.styleId2);
         String shakeTitleTemp = null;
         String shakeSubtitleTemp = null;
         // The title follows three cases. When isEmpty() reports true, a new scene writes tempName
         // into the view and uses it, while an edit keeps the view's current text. Otherwise, text
         // equal to "" is replaced in the view and in the extra by a fixed placeholder. Any other
         // text is used as it stands. For example, a new scene with isEmpty() true and tempName
         // "Shop" shows and sends "Shop".
         if(this.activity.titleEdit.isEmpty()) {
            if(!this.activity.isEdit) {
               this.activity.titleEdit.setText(this.activity.tempName);
               shakeTitleTemp = this.activity.tempName;
            } else {
               shakeTitleTemp = this.activity.titleEdit.getText().toString();
            }
         } else if(this.activity.titleEdit.getText().toString().equals("")) {
            this.activity.titleEdit.setText("主标题");
            shakeTitleTemp = "主标题";
         } else {
            shakeTitleTemp = this.activity.titleEdit.getText().toString();
         }

         // The subtitle follows the same three cases, except that a new scene uses a fixed default
         // subtitle instead of tempName, and empty text gets its own fixed placeholder.
         if(this.activity.descEdit.isEmpty()) {
            if(!this.activity.isEdit) {
               this.activity.descEdit.setText("微信摇一摇");
               shakeSubtitleTemp = "微信摇一摇";
            } else {
               shakeSubtitleTemp = this.activity.descEdit.getText().toString();
            }
         } else if(this.activity.descEdit.getText().toString().equals("")) {
            this.activity.descEdit.setText("副标题");
            shakeSubtitleTemp = "副标题";
         } else {
            shakeSubtitleTemp = this.activity.descEdit.getText().toString();
         }

         // Each of the three branches above sets its value, so both extras are always present,
         // whatever the mode.
         temp.putExtra("shakeTitle", shakeTitleTemp);
         temp.putExtra("shakeSubtitle", shakeSubtitleTemp);
         Log.i(this.activity.TAG, "shakeSubtitleTemp:::" + shakeSubtitleTemp);
         // In edit mode, the icon and the isShakeIconChange flag are added only when
         // iconImage.isChanged() is true, so an unchanged icon is not sent again.
         if(this.activity.isEdit) {
            temp.putExtra("mySenceResultString", this.activity.sceneResult);
            temp.putExtra("isEdit", true);
            if(this.activity.iconImage.isChanged()) {
               Log.i(this.activity.TAG, "isShakeIconChange" + this.activity.highlighted);
               temp.putExtra("isShakeIconChange", true);
               temp.putExtra("shakeIcon", alias2);
            }
         }

         Log.i(this.activity.TAG, "alias" + this.activity.alias2);
         // Each constant maps to exactly one target activity, and the extras gathered above go
         // along unchanged whichever target is picked. Because equals is called on alias2, alias2
         // must not be null here.
         if(this.activity.alias2.equals(UILApplication.ATTENTION_TEMPLATE_01)) {
            temp.setClass(this.activity.getApplicationContext(), AttentionTemplate01.class);
         } else if(this.activity.alias2.equals(UILApplication.ATTENTION_TEMPLATE_02)) {
            temp.setClass(this.activity.getApplicationContext(), AttentionTemplate02.class);
         } else if(this.activity.alias2.equals(UILApplication.ATTENTION_TEMPLATE_04)) {
            temp.setClass(this.activity.getApplicationContext(), AttentionTemplate04.class);
         } else if(this.activity.alias2.equals(UILApplication.ATTENTION_TEMPLATE_05)) {
            temp.setClass(this.activity.getApplicationContext(), AttentionTemplate05.class);
         } else if(this.activity.alias2.equals(UILApplication.ATTENTION_TEMPLATE_06)) {
            temp.setClass(this.activity.getApplicationContext(), AttentionTemplate06.class);
         } else if(this.activity.alias2.equals(UILApplication.NAME_CARD_01)) {
            temp.setClass(this.activity.getApplicationContext(), NameCardActivity01.class);
         } else if(this.activity.alias2.equals(UILApplication.NAME_CARD_02)) {
            temp.setClass(this.activity.getApplicationContext(), NameCardActivity02.class);
         } else if(this.activity.alias2.equals(UILApplication.NAME_CARD_03)) {
            temp.setClass(this.activity.getApplicationContext(), NameCardActivity03.class);
         } else if(this.activity.alias2.equals(UILApplication.NAME_CARD_04)) {
            temp.setClass(this.activity.getApplicationContext(), NameCardActivity04.class);
         } else if(this.activity.alias2.equals(UILApplication.NAME_CARD_05)) {
            temp.setClass(this.activity.getApplicationContext(), NameCardActivity05.class);
         } else if(this.activity.alias2.equals(UILApplication.NAME_CARD_06)) {
            temp.setClass(this.activity.getApplicationContext(), NameCardActivity06.class);
         } else if(this.activity.alias2.equals(UILApplication.NAME_CARD_07)) {
            temp.setClass(this.activity.getApplicationContext(), NameCardActivity07.class);
         } else if(this.activity.alias2.equals(UILApplication.NAME_CARD_08)) {
            temp.setClass(this.activity.getApplicationContext(), NameCardActivity08.class);
         } else if(this.activity.alias2.equals(UILApplication.NAME_CARD_09)) {
            temp.setClass(this.activity.getApplicationContext(), NameCardActivity09.class);
         } else if(this.activity.alias2.equals(UILApplication.POSTER_01)) {
            temp.setClass(this.activity.getApplicationContext(), PosterTemplate01.class);
         } else if(this.activity.alias2.equals(UILApplication.POSTER_02)) {
            temp.setClass(this.activity.getApplicationContext(), PosterTemplate02.class);
         } else if(this.activity.alias2.equals(UILApplication.POSTER_03)) {
            temp.setClass(this.activity.getApplicationContext(), PosterTemplate03.class);
         } else if(this.activity.alias2.equals(UILApplication.POSTER_04)) {
            temp.setClass(this.activity.getApplicationContext(), PosterTemplate04.class);
         } else if(this.activity.alias2.equals(UILApplication.POSTER_06)) {
            temp.setClass(this.activity.getApplicationContext(), PosterTemplate06.class);
         } else if(this.activity.alias2.equals(UILApplication.POSTER_07)) {
            temp.setClass(this.activity.getApplicationContext(), PosterTemplate07.class);
         } else if(this.activity.alias2.equals(UILApplication.POSTER_08)) {
            temp.setClass(this.activity.getApplicationContext(), PosterTemplate08.class);
         } else if(this.activity.alias2.equals(UILApplication.POSTER_09)) {
            temp.setClass(this.activity.getApplicationContext(), PosterTemplate09.class);
         } else if(this.activity.alias2.equals(UILApplication.POSTER_CUSTOM)) {
            temp.setClass(this.activity.getApplicationContext(), PosterTemplateCustom.class);
         } else if(this.activity.alias2.equals(UILApplication.EXPLANATION_01)) {
            temp.setClass(this.activity.getApplicationContext(), ExplanationBoard01.class);
         } else if(this.activity.alias2.equals(UILApplication.EXPLANATION_02)) {
            temp.setClass(this.activity.getApplicationContext(), ExplanationBoard02.class);
         } else if(this.activity.alias2.equals(UILApplication.CUSTOM_SCENE)) {
            temp.setClass(this.activity.getApplicationContext(), CustomSceneActivity.class);
         } else if(this.activity.alias2.equals(UILApplication.CHAT_ROOM_01)) {
            temp.setClass(this.activity.getApplicationContext(), ChatRoomTemplate01.class);
         } else if(this.activity.alias2.equals(UILApplication.COUPONS)) {
            temp.setClass(this.activity.getApplicationContext(), Coupons.class);
         } else if(this.activity.alias2.equals(UILApplication.DRAW_BIG_WHEEL)) {
            temp.setClass(this.activity.getApplicationContext(), DrawBigWheelTemplate.class);
         } else if(this.activity.alias2.equals(UILApplication.DRAW_SUDOKU)) {
            temp.setClass(this.activity.getApplicationContext(), DrawSudokuTemplate.class);
         } else if(this.activity.alias2.equals(UILApplication.DRAW_SCRATCH_CARD)) {
            temp.setClass(this.activity.getApplicationContext(), DrawScratchCardTemplate.class);
         } else {
            // An alias with no match leaves the Intent without a target class, shows a message
            // dialog, and sets active to false, which prevents the start below.
            Log.i(this.activity.TAG, "该场景即将发布，敬请期待");
            UiUtils.showMessageDialog(this.activity, "该场景即将发布，敬请期待！");
            this.activity.active = false;
         }

         // This listener only ever clears active and never sets it, so whether a matched alias
         // starts its activity depends on active's current value.
         if(this.activity.active) {
            this.activity.startActivity(temp);
            return;
         }
      // Reached by any other view id, and by the right panel falling through when active is false;
      // either way, nothing further happens.
      default:
      }
   }
}
