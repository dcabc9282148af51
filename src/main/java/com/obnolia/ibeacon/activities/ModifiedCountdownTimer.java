/*
 * Drives the 60-second resend countdown on sendCodeButton. Each one-second tick decrements
 * countdownSeconds and shows it, for example "59s". When the timer finishes, the button's look and
 * label are restored and it becomes clickable again.
 */
package com.obnolia.ibeacon.activities;

import android.os.CountDownTimer;

import com.obnolia.ibeacon.R.color;
import com.obnolia.ibeacon.R;

final class ModifiedCountdownTimer extends CountDownTimer {
	final ModifiedPhoneNumber activity;
	
	ModifiedCountdownTimer(ModifiedPhoneNumber activity) {
		super(60000, 1000);
		this.activity = activity;
	}

	public final void onFinish() {
		activity.sendCodeButton.setBackgroundResource(R.drawable.code_button_normal);
		activity.sendCodeButton.setTextColor(activity.getResources().getColor(color.bg_text));
		activity.sendCodeButton.setText("获取验证码");
		activity.sendCodeButton.setClickable(true);		
		// The counter is reset so the next countdown starts again from 60, because onTick counts
		// down from whatever value is current.
		activity.countdownSeconds = 60;
	}

	public final void onTick(long paramLong) {
		activity.countdownSeconds -= 1;
		activity.sendCodeButton.setText(activity.countdownSeconds + "s");
	}
}
