/*
 * On click, writes a log line and opens TempletActivity from the image view's context.
 */
package com.obnolia.ibeacon.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.obnolia.ibeacon.activities.TempletActivity;

final class ImageClickListener implements View.OnClickListener{
        final Image3DView view;

        ImageClickListener(Image3DView view){
            this.view = view;
        }

        @Override
        public final void onClick(View clicked){
            Log.i("jdoe","imageview click");
            // The Intent carries no extras, so the opened screen gets no data about which image
            // was clicked.
            view.context.startActivity(new Intent(view.context, TempletActivity.class));
        }
    }
