/*
 * Starts the image source chosen on ChangeMyselfImageActivity. The submit view launches the camera
 * to save a timestamped JPEG in the app's bitmap directory, and the album view opens the gallery
 * picker. Results return to the activity with request code 1 for the camera and 2 for the album.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.obnolia.ibeacon.utils.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;

final class ImageSourceClickListener implements View.OnClickListener {
    final ChangeMyselfImageActivity activity;
    
    ImageSourceClickListener(ChangeMyselfImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        File outputFile;
        Intent intent;
        // Clicks on any other view id do nothing.
        switch(view.getId()) {
            case com.obnolia.ibeacon.R.id.avatar_confirm_view_submit: {
                ChangeMyselfImageActivity target = this.activity;
                long curTime = System.currentTimeMillis();
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                // The name is the click time to the second with no separators, and it is stored on
                // the activity so the same file name can be used later.
                target.imageName = format.format(Long.valueOf(curTime));
                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                outputFile = new File(StorageUtils.getAppDirPath("bitmap"), this.activity.imageName + ".jpg");
                // The "output" extra is MediaStore.EXTRA_OUTPUT, which tells the camera app to
                // write the full picture to this file instead of returning a thumbnail.
                intent.putExtra("output", Uri.fromFile(outputFile));
                this.activity.startActivityForResult(intent, 1);
            }
            break;
            case com.obnolia.ibeacon.R.id.avatar_confirm_view_album: {
                intent = new Intent("android.intent.action.PICK", null);
                // Limits the picker to image types in external media storage.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                this.activity.startActivityForResult(intent, 2);
            }
            break;
        }
    }
}
