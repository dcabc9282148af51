package com.obnolia.ibeacon.ui;

import android.os.Handler;
import android.os.Message;
import com.obnolia.ibeacon.R;

/**
 * Drives the flash animation: 1 starts a flash, 2 advances it, 3 ends it and schedules the next one.
 */
final class AutoFlashHandler extends Handler {
    final AutoFlashPercentLinearLayout owner;

    AutoFlashHandler(AutoFlashPercentLinearLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        // Types 0 and 1 share one background and type 2 uses another. Any other type keeps the
        // current background but still flashes.
        if(message.what == 1) {
            if(this.owner.flashType == 0) {
                this.owner.setBackgroundResource(R.drawable.flash_bg);
                this.owner.getBackground().setAlpha(128);
            } else if(this.owner.flashType == 1) {
                this.owner.setBackgroundResource(R.drawable.flash_bg);
                this.owner.getBackground().setAlpha(128);
            } else if(this.owner.flashType == 2) {
                this.owner.setBackgroundResource(R.drawable.flash_bg_alt);
                this.owner.getBackground().setAlpha(128);
            }

            this.owner.flashing = true;
            this.owner.elapsed = 0;
            this.sendEmptyMessage(2);
        } else if(message.what == 2) {
            // Each step adds 35 to match the 35 ms delay. With a cycleDuration of 1000, the flash
            // ends on the 29th step, at 1015.
            this.owner.elapsed += 35;
            if(this.owner.elapsed > this.owner.cycleDuration) {
                this.sendEmptyMessage(3);
            } else {
                this.owner.postInvalidate();
                this.sendEmptyMessageDelayed(2, 35L);
            }
        } else if(message.what == 3) {
            this.owner.setBackgroundResource(0);
            this.owner.elapsed = 0;
            this.owner.postInvalidate();
            this.owner.flashing = false;
            // Scheduling the next start here makes the flash repeat until messages are removed.
            this.sendEmptyMessageDelayed(1, AutoFlashPercentLinearLayout.flashDelay);
        }

    }
}
