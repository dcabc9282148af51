/*
 * Mirrors a ChatRoomTemplate01 seek bar into seekProgress and a label in seconds, and never lets
 * the stored value fall below 1.
 */
package com.obnolia.ibeacon.activities;

import android.widget.SeekBar;
import android.widget.TextView;

final class IntervalSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ChatRoomTemplate01 template;
    
    IntervalSeekBarListener(ChatRoomTemplate01 template) {
        super();
        this.template = template;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 5 stores 5 and shows "5s".
        if(progress > 0) {
            this.template.seekProgress = progress;
            TextView textView = this.template.progressText;
            StringBuilder text = new StringBuilder().append(progress);
            textView.setText(text.append("s").toString());
        }
        else {
            // the interval is at least one second
            this.template.scrollSeekBar.setProgress(1);
            // The setProgress(1) call above fires this listener again with 1, which takes the
            // first branch, so these lines set the same values again.
            this.template.seekProgress = 1;
            this.template.progressText.setText("1s");
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
