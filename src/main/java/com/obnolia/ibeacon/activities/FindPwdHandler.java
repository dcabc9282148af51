/*
 * Drives FindPwdActivity's send-code button through a chain of messages. Message 4 shows a success
 * dialog and sends 1; 1 greys the button and schedules 2; each 2 advances a one-second countdown;
 * 3 restores the button. Message 5 shows a toast and closes the activity.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnolia.ibeacon.utils.UiUtils;
import com.obnolia.ibeacon.R;

final class FindPwdHandler
	extends
		Handler
{
	final FindPwdActivity activity;

	FindPwdHandler(FindPwdActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 2:
				// countdownCount is incremented before the subtraction, so the first tick shows
				// countdownSeconds minus 1. After the 60th tick, message 3 follows one second
				// later.
				activity.sendCodeButton.setText((activity.countdownSeconds - ++activity.countdownCount)+"秒");
				if (activity.countdownCount == 60)
				{
					sendEmptyMessageDelayed(3, 1000L);
					return;
				}
				sendEmptyMessageDelayed(2, 1000L);
				return;
				
			case 3:
				activity.countdownCount = 0;
				activity.sendCodeButton.setBackgroundResource(R.drawable.code_button_normal);
				activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.defaultBlueColor));
				activity.sendCodeButton.setText("获取验证码");
				activity.sendCodeButton.setClickable(true);
				return;
				
			case 1:
				activity.sendCodeButton.setBackgroundResource(R.drawable.code_button_disabled);
				activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.gray));
				sendEmptyMessageDelayed(2, 1000L);
				return;
				
			case 4:
				UiUtils.showMessageDialog(activity, "验证码发送成功");
				activity.handler.sendEmptyMessage(1);
				return;
				
			case 5:
				Toast.makeText(activity.getApplicationContext()
						, "重置密码成功，请重新登录", 0).show();
				activity.finish();
				return;
		}
	}
}
