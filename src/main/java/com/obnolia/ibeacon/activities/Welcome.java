/*
 * Splash screen that sets the welcome background and posts message 1 to WelcomeHandler after a
 * delay that depends on the stored "isGuided" flag.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.utils.PrefsUtils;

public class Welcome extends Activity {
	private Handler handler = new WelcomeHandler(this);
	boolean guided;
	private RelativeLayout background;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.obnolia_welcome);
		background = (RelativeLayout) this.findViewById(R.id.view_welcome_container);
		Log.i("eee", "resId=" + R.drawable.new_wel);

		background.setBackgroundResource(R.drawable.new_wel);
		guided = PrefsUtils.getBoolean(Welcome.this.getApplication(), "isGuided", false);
		// A stored true flag waits 2000 ms; a false or missing flag waits 500 ms.
		if (guided) {
			handler.sendEmptyMessageDelayed(1, 2000);
		} else {
			handler.sendEmptyMessageDelayed(1, 500);
		}

	}

}
