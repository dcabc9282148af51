/*
 * Handler that runs the verification-code button's resend countdown as a chain of delayed
 * messages: message 1 greys the button, each message 2 ticks once a second, and message 3 restores
 * it. The count lives in the activity's countdown field, which message 3 resets to 0 for the next
 * run.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;

import com.obnolia.ibeacon.R;

final class CountdownHandler extends Handler {
	final RegisterActivity activity;

	CountdownHandler(final RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			this.activity.sendCodeButton
					.setBackgroundResource(R.drawable.button_bg_disabled);
			this.activity.sendCodeButton.setTextColor(this.activity
					.getResources().getColor(R.color.attention_button_bg));
			this.sendEmptyMessageDelayed(2, 1000);
			break;
		case 2:
			// The label is countdownTotal minus the incremented count; for example, with
			// countdownTotal 60 and countdown starting at 0, the first tick shows 59秒 and the
			// sixtieth shows 0秒.
			this.activity.sendCodeButton.setText(this.activity.countdownTotal
					- (++this.activity.countdown) + "秒");
			// The chain ends after a fixed 60 ticks whatever countdownTotal holds, posting message
			// 3 one second later.
			if (this.activity.countdown == 60) {
				this.sendEmptyMessageDelayed(3, 1000);
			} else {
				this.sendEmptyMessageDelayed(2, 1000);
			}
			break;
		case 3:
			this.activity.countdown = 0;
			this.activity.sendCodeButton
					.setBackgroundResource(R.drawable.button_bg_nomarl);
			this.activity.sendCodeButton.setTextColor(this.activity
					.getResources().getColor(R.color.text_color_gray));
			this.activity.sendCodeButton.setText("获取验证码");
			this.activity.sendCodeButton.setClickable(true);
			break;
		default:
			break;
		}
	}
}
