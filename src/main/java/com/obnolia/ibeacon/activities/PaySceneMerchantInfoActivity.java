/*
 * Shows a merchant avatar and lets the user replace it. topSave opens ChangeMyselfImageActivity
 * with isShare false under request code 1. When that screen returns, onActivityResult loads
 * UserUtils.getAvatar() into the round image view through the image loader taken in onCreate.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.ui.CircleImageView;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.utils.UserUtils;

public class PaySceneMerchantInfoActivity extends Activity {
	private static String TAG=PaySceneMerchantInfoActivity.class.getSimpleName();
	CircleImageView avatarView;
	NewEditView editView;
	
	private d_2 displayOptions;
	private f_2 imageLoader;

	public void topSave(View view) {
		Intent intent = new Intent(this,
				ChangeMyselfImageActivity.class);
		intent.putExtra("isShare", false);
		startActivityForResult(intent, 1);
	}
	public void finishCurrentActivity(View view){
		 finish();
	 }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// -1 is Activity.RESULT_OK; a cancelled result or another request code leaves the current
		// image.
		if (requestCode == 1 && resultCode == -1) {
			Log.i(TAG, "onActivityResult avatar:"+UserUtils.getAvatar());
			imageLoader.a(UserUtils.getAvatar(), avatarView, displayOptions);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymerchantinfo);
		avatarView=(CircleImageView)findViewById(R.id.merchant_avatar);
		editView=(NewEditView)findViewById(R.id.editView);
		imageLoader = f_2.a();
	}

}
