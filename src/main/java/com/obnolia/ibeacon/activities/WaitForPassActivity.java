/*
 * Shows the success or the pending image and text, chosen by the boolean "loaded" extra; a missing
 * extra or intent shows the pending state.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolia.ibeacon.R;

public class WaitForPassActivity extends Activity {
	private TextView statusText;
	private ImageView statusImage;
	private boolean loaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obnolia_wait_for_pass);
		Intent intent = getIntent();
		if (intent != null) {
			loaded = intent.getBooleanExtra("loaded", false);
		}
		statusImage= (ImageView) findViewById(R.id.image_divice_status);
		statusText = (TextView) findViewById(R.id.txt_divice_status);
		// Each image is paired with a fixed text, so the screen has just these two states.
		if(loaded){
			statusImage.setImageResource(R.drawable.pass_success);
			statusText.setText("已经开通");
		}else{
			statusImage.setImageResource(R.drawable.pass_loadding);
			statusText.setText("正在开通请等待...");
		}

	}

}
