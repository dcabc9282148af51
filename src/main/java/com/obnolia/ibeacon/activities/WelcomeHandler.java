/*
 * Handler for the Welcome screen. On message 1 it opens SceneActivityNew when guided is true and
 * GuideActivity otherwise, then finishes Welcome so that back does not return to it. Any other
 * message code is ignored.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler {
   final Welcome welcome;

   WelcomeHandler(Welcome wel) {
      this.welcome = wel;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         Intent mainIntent;
         if(this.welcome.guided) {
            mainIntent = new Intent(this.welcome.getApplicationContext(), SceneActivityNew.class);
            this.welcome.startActivity(mainIntent);
         } else {
            mainIntent = new Intent(this.welcome.getApplicationContext(), GuideActivity.class);
            this.welcome.startActivity(mainIntent);
         }

         this.welcome.finish();
         return;
      default:
      }
   }
}
