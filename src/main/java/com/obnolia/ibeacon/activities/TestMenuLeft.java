/*
 * Activity that only shows the left menu layout and has no behavior of its own.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.os.Bundle;

import com.obnolia.ibeacon.R;

public class TestMenuLeft extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obnolia_menu_left);
	}

}
