/*
 * Runs the owner's flash as a self-posting message loop. The start sets isFlashing and resets the
 * elapsed time, and each step adds 35 and redraws until flashDuration is passed. The end clears
 * the background and the flag without scheduling another flash.
 */
package com.obnolia.ibeacon.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the flash animation: 1 starts it, 2 advances it, 3 ends it.
 */
final class NewEditAnimHandler extends Handler {
    final NewEditView owner;

    NewEditAnimHandler(NewEditView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what == 1) {
            this.owner.isFlashing = true;
            this.owner.flashElapsed = 0;
            this.sendEmptyMessage(2);
        } else if(message.what == 2) {
            // With a flashDuration of 500, the 15th step reaches 525 and ends the flash.
            this.owner.flashElapsed += 35;
            if(this.owner.flashElapsed > this.owner.flashDuration) {
                this.sendEmptyMessage(3);
            } else {
                this.owner.postInvalidate();
                this.sendEmptyMessageDelayed(2, 35L);
            }
        } else if(message.what == 3) {
            this.owner.setBackgroundResource(0);
            this.owner.flashElapsed = 0;
            this.owner.postInvalidate();
            this.owner.isFlashing = false;
        }

    }
}
