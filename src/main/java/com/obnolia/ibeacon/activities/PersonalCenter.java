/*
 * Shows the signed-in user's nickname, phone, avatar and password row, and closes after a
 * successful logout. onCreate binds the rows and gives each clickable row its own
 * PersonalCenterClickListener. It uses the "isThirdAuth" pref to choose the avatar source and
 * which account rows stay visible. onActivityResult reloads the avatar for request 10 and relabels
 * the password row for passwordRequestCode, while the logout reply arrives in onSuccess. onRestart
 * re-reads user data so changes made elsewhere appear on return.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.ui.CircleImageView;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.UiUtils;
import com.obnolia.ibeacon.utils.UserUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PersonalCenter extends BaseNetConnectActivity2 {
	private static final String TAG = "PersonalCenter";
	private LinearLayout menuLayout;
	private PercentRelativeLayout accountLayout;
	private Button logoutButton;
	private boolean loggedIn;
			
	PercentRelativeLayout nickLayout;
	TextView nickText;
	PercentRelativeLayout phoneLayout;
	TextView phoneText;
	PercentRelativeLayout passwordLayout;
	/**
	 * Starts true and is cleared in onCreate only when the "hasPwd" pref is "N".
	 */
	boolean hasPassword=true;
	static int passwordRequestCode=11;
	private CircleImageView avatarView;
	private TextView passwordText;

	private d_2 displayOptions;
	private f_2 imageLoader;
	
	/**
	 * An empty or null nickname shows a fixed placeholder text; the phone is shown as UserUtils
	 * returns it.
	 */
	private void refreshUserInfo(){
		String nick=UserUtils.getNickname();
		if(!TextUtils.isEmpty(nick)){
			nickText.setText(nick);
		}else{
			nickText.setText("未指定");
		}
		phoneText.setText(UserUtils.getPhone());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The two checks are independent ifs; -1 is Activity.RESULT_OK, so cancelled results
		// change nothing.
		if (requestCode == 10 && resultCode == -1) {
			Log.i(TAG, "onActivityResult avatar:"+UserUtils.getAvatar());
			imageLoader.a(UserUtils.getAvatar(), avatarView, displayOptions);
		}
		if (requestCode == passwordRequestCode && resultCode == -1) {
			// Replaces the set-password label that onCreate shows when "hasPwd" is "N".
			passwordText.setText("密码修改");
		}
	}

	/**
	 * Only code "0" counts as a successful logout. It clears the login flags, turns off autologin,
	 * broadcasts "com.obnolia.ibeacon.loginout.succ", clears the third-party keys and closes the
	 * screen. Any other code, or a JSONException, shows the failure dialog.
	 */
	@Override
	public final void onSuccess(String url, String result) {
		JSONTokener jsonParser = new JSONTokener(result);
        JSONObject responseData;
		try {
			// A body whose top-level value is not an object throws ClassCastException, which the
			// catch treats as a failed logout.
			responseData = (JSONObject) jsonParser.nextValue();
			String code=responseData.getString("code");
			// The message is discarded, but a reply without "msg" still throws and so counts as a
			// failure.
			responseData.getString("msg");
			if(code.equals("0")){
				Log.i(TAG, "注销成功");
				loggedIn=false;
				UILApplication.isLoggedIn = false;
				PrefsUtils.putBoolean(getApplicationContext(), "autologin", false);
				Intent intent=new Intent("com.obnolia.ibeacon.loginout.succ");
				sendBroadcast(intent);
				Log.i(TAG, "onClick oioi:nun");
				loadingView.setVisibility(View.INVISIBLE);
				
				// The "type" pref decides whether third-party keys exist; when it is non-empty,
				// both "openId" and "type" are written as null.
				String openId=PrefsUtils.getStringDefault(this, "type");
				if(!TextUtils.isEmpty(openId)){
					PrefsUtils.putString(this, "openId", null);
					PrefsUtils.putString(this, "type", null);
					Log.i(TAG, "dealWithJson openId:"+PrefsUtils.getStringDefault(this, "openId"));
				}
				finish();
			}else{
				UiUtils.showMessageDialog(PersonalCenter.this, "注销失败！");
			}
			
		} catch (JSONException | ClassCastException e) {
			UiUtils.showMessageDialog(PersonalCenter.this, "注销失败！");
		}
		// The base handler runs after the logout handling in every case, failures included.
		super.onSuccess(url, result);
	}
	@Override
	protected final boolean shouldShowMessage(String command,String result){
		return super.shouldShowMessage(command,result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		menuLayout = (LinearLayout) findViewById(R.id.left_menu);

		accountLayout = (PercentRelativeLayout) findViewById(R.id.accountLayout);
		logoutButton = (Button) findViewById(R.id.logout);

		nickLayout=(PercentRelativeLayout)findViewById(R.id.nickLayout);
		nickText=(TextView)findViewById(R.id.nickText);
		phoneLayout=(PercentRelativeLayout)findViewById(R.id.phoneLayout);
		phoneText=(TextView)findViewById(R.id.phoneText);
		passwordLayout=(PercentRelativeLayout)findViewById(R.id.passwordLayout);
		avatarView=(CircleImageView)findViewById(R.id.avatar);
		passwordText=(TextView)findViewById(R.id.passwordText);
		loadingView=(View)findViewById(R.id.loadingPanel);
		
		Log.i(TAG, "initData hasPwd:"+(PrefsUtils.getStringDefault(getBaseContext(), "hasPwd").equals("N")));
		if(PrefsUtils.getStringDefault(getBaseContext(), "hasPwd").equals("N")){
			hasPassword=false;
			passwordText.setText("设置密码");
		}
		
		// Each view gets its own listener instance, all bound to this activity.
		menuLayout.setOnClickListener(new PersonalCenterClickListener(this));		
		accountLayout.setOnClickListener(new PersonalCenterClickListener(this));
		logoutButton.setOnClickListener(new PersonalCenterClickListener(this));
		nickLayout.setOnClickListener(new PersonalCenterClickListener(this));
		phoneLayout.setOnClickListener(new PersonalCenterClickListener(this));
		passwordLayout.setOnClickListener(new PersonalCenterClickListener(this));
		
		refreshUserInfo();
		
		// These display options are built once and reused by the avatar loads in onActivityResult
		// and onRestart.
		displayOptions = new e_2()
				.a(R.drawable.ic_listview_rounded_corner).c(R.drawable.ic_round_corner_default)
				.d(R.drawable.ic_round_corner_default).a().b().a(Bitmap.Config.RGB_565).d();
			imageLoader = f_2.a();
			String avatar;
		// Third-party accounts use the stored "third_avatar" URL, and others use
		// UserUtils.getAvatar(). An empty result skips the load.
		if(PrefsUtils.getBoolean(getApplicationContext(), "isThirdAuth")){
			  avatar=PrefsUtils.getStringDefault(getApplicationContext(), "third_avatar");
		  }else{
			  avatar=UserUtils.getAvatar();
		  }
			Log.i(TAG, "setLoginedState getUser_avatar:"+avatar);
           if(!TextUtils.isEmpty(avatar)){
			 imageLoader.a(avatar, avatarView, displayOptions); 
		   }
           // third-party accounts only keep the first row of the account section
           if(PrefsUtils.getBoolean(getApplicationContext(), "isThirdAuth")){
        	   // Child 0 stays visible; with four children, indexes 1 to 3 are hidden.
        	   int count=accountLayout.getChildCount();
        	   for(int i=1;i<count;i++){
        		   View view= accountLayout.getChildAt(i);
        		   view.setVisibility(View.GONE);
        	   }
           }
	

	}

	@Override
	protected void onRestart() {
		
		// Refreshed before the base call, so nickname, phone or avatar changes made while the
		// screen was stopped appear on return (the avatar is uploaded after result 10 came back).
		refreshUserInfo();
		// Third-party accounts skip this, so the "third_avatar" image set in onCreate stays.
		if (!PrefsUtils.getBoolean(getApplicationContext(), "isThirdAuth"))
			imageLoader.a(UserUtils.getAvatar(), avatarView, displayOptions);
		super.onRestart();
	}

	
}
