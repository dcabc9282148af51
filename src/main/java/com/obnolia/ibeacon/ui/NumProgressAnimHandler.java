/*
 * Animates the progress number's text size on this handler, moving continueTime between 0 and 600
 * by 22 every 22 ms and sizing the paint from the owner's interpolator. A forward run keeps the
 * current progress as previous and takes arg1 as the target. Message 3 commits the progress and
 * resets size, ratio and state.
 */
package com.obnolia.ibeacon.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Animates the progress number: 1 starts a forward run, 2 steps it, 3 ends it, 4 runs it backwards.
 */
final class NumProgressAnimHandler extends Handler {
    final NumProgressBar owner;

    NumProgressAnimHandler(NumProgressBar owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what == 1) {
            // A start is ignored while a run is active or the state is reverse.
            if(this.owner.animIdle && this.owner.animState != 4) {
                this.owner.previousProgress = this.owner.currentProgress;
                this.owner.targetProgress = message.arg1;
                this.owner.animIdle = false;
                this.owner.animState = 1;
                this.owner.animStep = 22;
                this.owner.continueTime = 0;
                this.sendEmptyMessage(2);
            }
        } else if(message.what == 2) {
            Log.i(this.owner.tag, "RUNNING_ANIM:");
            // animStep is -22 only for a reverse begun mid-run, so the clock counts down;
            // otherwise it counts up.
            this.owner.continueTime = this.owner.continueTime + this.owner.animStep;
            if(this.owner.continueTime >= 600) {
                this.owner.ratio = 1.0F;
                this.owner.textSize = this.owner.minTextSize;
                this.owner.textPaint.setTextSize(this.owner.textSize);
                this.sendEmptyMessage(3);
                this.owner.invalidate();
            } else if(this.owner.continueTime <= 0 && this.owner.animState == 4) {
                this.owner.ratio = 0.0F;
                this.owner.textSize = this.owner.minTextSize;
                this.owner.textPaint.setTextSize(this.owner.textSize);
                this.sendEmptyMessage(3);
                this.owner.invalidate();
            } else if(this.owner.continueTime > 0 && this.owner.continueTime < 600) {
                // E.g. min 20, max 40 and an interpolation of 0.5 give 20 + 0.5 × 0.95 × 20 =
                // 29.5; an interpolation of 1 gives the largest size, 39.
                this.owner.ratio = this.owner.continueTime * 1.0F / 600.0F;
                float interpolation = this.owner.interpolator.getInterpolation(this.owner.ratio);
                Log.i(this.owner.tag, "font_ratiof:" + interpolation);
                float minSize = this.owner.minTextSize;
                this.owner.textSize = interpolation * (0.95F * (this.owner.maxTextSize - this.owner.minTextSize)) + minSize;
                Log.i(this.owner.tag, "ratio:" + this.owner.ratio + " ----continueTime:" + this.owner.continueTime);
                this.owner.textPaint.setTextSize(this.owner.textSize);
                this.sendEmptyMessageDelayed(2, 22L);
                this.owner.invalidate();
            }
        } else if(message.what == 3) {
            this.owner.animIdle = true;
            if(this.owner.animState == 4) {
                // A reverse ends on the earlier value, and a forward run ends on the target.
                this.owner.currentProgress = this.owner.previousProgress;
            } else if(this.owner.animState == 1) {
                this.owner.currentProgress = this.owner.targetProgress;
            }

            this.owner.ratio = 0.0F;
            this.owner.animState = -1;
            this.owner.continueTime = 0;
            this.owner.textSize = this.owner.minTextSize;
            this.owner.invalidate();
        } else if(message.what == 4 && (this.owner.currentProgress != this.owner.previousProgress || this.owner.animState == 1)) {
            // When idle, the clock restarts from 0 and counts up, showing the target until message
            // 3 restores the earlier value.
            if(this.owner.animIdle) {
                this.owner.currentProgress = this.owner.targetProgress;
                this.owner.targetProgress = this.owner.previousProgress;
                this.owner.animStep = 22;
            } else {
                this.owner.animStep = -22;
            }

            this.owner.animIdle = false;
            this.owner.animState = 4;
            this.sendEmptyMessage(2);
        }

    }
}
