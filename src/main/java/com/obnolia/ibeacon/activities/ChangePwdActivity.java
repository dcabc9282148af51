/*
 * Screen for changing or first setting the account password. The "hasPwd" extra chooses the mode:
 * false hides the old-password field and switches the title to setting. On submit, submitPwd
 * checks the lengths, blocks the button and runs UpdatePwdTask. isValidResponse then stores the
 * new password, reports success, marks that a password exists and finishes.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.UiUtils;

public class ChangePwdActivity extends BaseNetConnectActivity2{
	
	private String TAG = ChangePwdActivity.class.getSimpleName();
	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	private ImageView clearOldIcon;
	private ImageView clearNewIcon;
	private ImageView clearConfirmIcon;
	Button submitButton;
	private TextView titleText;
	private LinearLayout oldPwdLayout;
	private TextView hintText;
	/**
	 * Defaults to true; only an explicit "hasPwd" extra set to false switches to set-password
	 * mode.
	 */
	boolean isModifying = true;
	
	// 校验密码长度后提交修改请求
	static void submitPwd(ChangePwdActivity activity) {
		// Both the new and the confirm fields need at least 6 characters; for example "abc12" (5
		// characters) shows the toast and sends nothing.
		if (activity.newPwdEdit.getText().toString().length() >= 6 && activity.confirmPwdEdit.getText().toString().length() >= 6) {
			// The button stays unclickable until isValidResponse turns it back on, which blocks a
			// second submission during the request.
			activity.submitButton.setClickable(false);
			activity.loadingView.setVisibility(View.VISIBLE);
			new UpdatePwdTask(activity).execute(new String[]{""});
		} else {
			Toast.makeText(activity, "密码不能小于6位", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The clear icon's id picks which field to empty; an unknown id does nothing.
	 */
	public void clearText(View paramView) {
		int id = paramView.getId();
		if(id == R.id.change_pwd_old_clear){
			this.oldPwdEdit.setText("");
		}else if(id == R.id.change_pwd_new_clear){
			this.newPwdEdit.setText("");
		}else if(id == R.id.change_pwd_confirm_clear){
			this.confirmPwdEdit.setText("");
		}
	}

	
	public void closeCurrentActivity(View paramView) {
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_pwd);
		loadingView = findViewById(R.id.popup_loading);
		oldPwdEdit = (EditText)findViewById(R.id.change_pwd_old);
		newPwdEdit = (EditText)findViewById(R.id.change_pwd_new);
		confirmPwdEdit = (EditText)findViewById(R.id.change_pwd_confirm);
		this.submitButton = (Button)findViewById(R.id.pwd_submit);
		this.clearOldIcon = (ImageView)findViewById(R.id.change_pwd_old_clear);
		this.clearNewIcon = (ImageView)findViewById(R.id.change_pwd_new_clear);
		this.clearConfirmIcon = (ImageView)findViewById(R.id.change_pwd_confirm_clear);
		this.titleText = (TextView)findViewById(R.id.titlebar_text);
		this.oldPwdLayout = (LinearLayout)findViewById(R.id.change_pwd_layout);
		this.hintText = (TextView)findViewById(R.id.change_pwd_hint);
		Intent intent = getIntent();
		if(intent != null){
			if(intent.hasExtra("hasPwd")){
				if(!intent.getBooleanExtra("hasPwd", true)){
					isModifying = false;
					this.oldPwdLayout.setVisibility(View.GONE);
					this.hintText.setVisibility(View.VISIBLE);
					this.titleText.setText("设置密码");
				}
			}
		}

		// Each field gets its own watcher, tied to the matching clear icon.
		oldPwdEdit.addTextChangedListener(new ClearIconTextWatcher(this, clearOldIcon));
		newPwdEdit.addTextChangedListener(new ClearIconTextWatcher(this, clearNewIcon));
		confirmPwdEdit.addTextChangedListener(new ClearIconTextWatcher(this, clearConfirmIcon ));
		submitButton.setOnClickListener(new PwdSubmitClickListener(this));
	}
	
	@Override
	protected final boolean isValidResponse(String json, String msg){
		// The new password is read from the field again here, so it is whatever the field holds
		// when the response arrives.
		this.submitButton.setClickable(true);
		//保存对应的密码
		PrefsUtils.putString(ChangePwdActivity.this, "pwd", this.newPwdEdit.getText().toString());
		if(isModifying){
			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(getApplicationContext(), "修改密码成功", 0).show();
		}else{
			Toast.makeText(getApplicationContext(), "设置密码成功", 0).show();
			// In set mode, "hasPwd" is recorded as "Y" and RESULT_OK tells the caller a password
			// now exists.
			PrefsUtils.putString(getApplicationContext(), "hasPwd", "Y");
			setResult(Activity.RESULT_OK);
		}
		ChangePwdActivity.this.finish();
		// The activity has already been asked to finish; the base class still decides the return
		// value.
		return super.isValidResponse(json, msg);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Ends the analytics page session opened in onResume; the two calls stay paired.
		com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
