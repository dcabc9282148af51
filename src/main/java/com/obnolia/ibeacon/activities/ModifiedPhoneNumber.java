/*
 * Screen for changing the account's phone number, or for binding one when the launching intent
 * carries a "type" extra. onCreate finds the views, switches to binding mode when needed and
 * attaches a helper listener to each view; the helpers call back into this activity. Server
 * replies come back through isValidResponse, which branches on the request URL. A sendCode.do
 * reply starts the countdown, updateMobile.do saves the new number and closes, register.do stores
 * the session and signals handler5, and login.do saves the full profile, broadcasts it and closes
 * with RESULT_OK. phoneNumber, openId and loginType are shared between these steps.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifiedPhoneNumber extends BaseNetConnectActivity2 {
	
	private TextView titleText,subtitleText,agreementText;
	LinearLayout codeLayout;
	private LinearLayout countryCodeLayout;
	EditText phoneEdit,codeEdit,passwordEdit;
	private Button submitButton;
	Button sendCodeButton;
	ImageView clearPhoneIcon,clearCodeIcon,clearPasswordIcon;
	/**
	 * phoneNumber must already hold the submitted number before updateMobile.do or login.do
	 * replies, because both store it as "username".
	 */
	String phoneNumber,verifyCode;
	boolean countdownFinished;
	int countdownSeconds = 60;
	String openId = null,loginType = null;
	/**
	 * Defaults are kept when a login.do reply lacks the matching key. For example, a reply with no
	 * "level" saves "0" as the level.
	 */
	String avatarUrl="";
	String nickName = "";
	private String userLevel = "0",userCredit = "0",nextCredit = "0";
	
	/**
	 * Makes the send-code button clickable again when a sendCode.do request ends in a message;
	 * other URLs leave the views alone. Always returns true.
	 */
	@Override
	public final boolean shouldShowMessage(String url,String resultStr){
		if(url.equals("sendCode.do")){
			sendCodeButton.setClickable(true);
		}
		return true;
	}

	@Override
	public final boolean isValidResponse(String url,String resultStr){
		try{
		if(url.equals("sendCode.do")){
			UiUtils.showMessageDialog(this, "验证码发送成功");
			sendCodeButton.setBackgroundResource(R.drawable.send_code_selector);
			sendCodeButton.setTextColor(getResources().getColor(R.color.btn_color));
			// The button is restyled before the countdown starts, so it looks inactive for the
			// whole countdown.
			new ModifiedCountdownTimer(this).start();
		}else if(url.equals("updateMobile.do")){
			// Saving the new number as "username" keeps the stored login name in line with the
			// changed number.
			PrefsUtils.putString(this, "username", phoneNumber);
			this.finish();
		}else if(url.equals("register.do")){
			JSONObject loginObj = new JSONObject(resultStr);
			// Both ids are stored before the message is sent, so handler5's work can rely on them.
			UILApplication.userId = loginObj.getString("userId");
			UILApplication.sessionId = loginObj.getString("sid");
			handler5.sendEmptyMessage(20);
		}else if(url.equals("login.do")){
			loadingView.setVisibility(View.INVISIBLE);
			JSONObject jobj = new JSONObject(resultStr);
			UILApplication.userId = jobj.getString("userId");
			UILApplication.sessionId = jobj.getString("sid");
			// Every profile key is optional.
			if(jobj.has("avatar")){
				avatarUrl = jobj.getString("avatar");
			}
			
			if(jobj.has("nick")){
				nickName = jobj.getString("nick");
			}
			
			if(jobj.has("level")){
				userLevel = jobj.getString("level");
			}
			if(jobj.has("credit")){
				userCredit = jobj.getString("credit");
			}
			if(jobj.has("nextCredit")){
				nextCredit = jobj.getString("nextCredit");
			}
			Log.i(tag, "dealData avatar:"+avatarUrl);
			Log.i(tag, "dealData level:"+userLevel+",credit:"+userCredit+",nextCredit:"+nextCredit);
			
			if(jobj.has("hasPwd"))
				PrefsUtils.putString(getApplicationContext(), "hasPwd", jobj.getString("hasPwd"));
			
			UILApplication.username = phoneNumber;
			// Clearing pendingToken and setting isLoggedIn together mark the app-wide session as a
			// completed login.
			UILApplication.pendingToken = null;
			UILApplication.isLoggedIn = true;
			// 记住此次登录成功的用户信息，下次自动登录
			PrefsUtils.putBoolean(getApplicationContext(),"autologin", true);
			PrefsUtils.putString(this, "username", phoneNumber);
			// The password is stored as null because this login used a phone number, not a saved
			// password.
			PrefsUtils.putString(this, "pwd", null);
			PrefsUtils.putString(this, "avatar",avatarUrl );
			PrefsUtils.putString(this, "nick",nickName );
			PrefsUtils.putString(this, "level", userLevel);
			PrefsUtils.putString(this, "credit", userCredit);
			PrefsUtils.putString(this, "nextCredit", nextCredit);
			// openId and type are stored only in binding mode. That is the only time onCreate
			// reads them from the intent.
			if(!TextUtils.isEmpty(openId)){
				PrefsUtils.putString(this, "openId", openId);
				PrefsUtils.putString(this, "type", loginType);
			}
			Log.i(tag, "saveUserInfo avatar:"+avatarUrl);
			Log.i(tag, "avatar:saveUserInfo:level:"+userLevel+",credit:"+userCredit+",nextCredit:"+nextCredit);
			// The broadcast carries the same values just written to preferences, so receivers need
			// not read them back.
			Intent intent = new Intent("com.obnolia.ibeacon.login.succ");
			intent.putExtra("username", phoneNumber);
			intent.putExtra("avatar",avatarUrl);
			intent.putExtra("nick", nickName);
			intent.putExtra("level", userLevel);
			intent.putExtra("credit", userCredit);
			intent.putExtra("nextCredit", nextCredit);
			Log.i(tag, "dealData intent:"+intent);
			sendBroadcast(intent);
			setResult(Activity.RESULT_OK, new Intent());
			this.finish();
		}
		}catch(JSONException e){
			
		}
		
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		View modifiedPhoneView = View.inflate(this, R.layout.modified_phone_number,null);
		setContentView(modifiedPhoneView);
		titleText = (TextView) findViewById(R.id.title_text);
		subtitleText = (TextView) findViewById(R.id.login_subtitle_text);
		codeLayout = (LinearLayout) findViewById(R.id.verification_code_layout);
		agreementText = (TextView) findViewById(R.id.forgot_pwd_text);
		codeEdit = (EditText) findViewById(R.id.verification_code_edit);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		sendCodeButton = (Button) findViewById(R.id.verification_code_button);
		submitButton = (Button) findViewById(R.id.modify_number_button);
		countryCodeLayout = (LinearLayout) findViewById(R.id.country_code_layout);
		clearPhoneIcon = (ImageView) findViewById(R.id.phone_clear_icon);
		clearCodeIcon = (ImageView) findViewById(R.id.code_clear_icon);
		clearPasswordIcon = (ImageView) findViewById(R.id.password_clear_icon);
		loadingView = findViewById(R.id.loading_view_layout);
		// In binding mode the verification-code row is hidden, the subtitle is shown, and the
		// title and submit button are relabelled.
		if(intent.hasExtra("type")){
			loginType = intent.getStringExtra("type");
			openId = intent.getStringExtra("openId");
			Log.i(tag, "onCreate type:"+loginType+",openId:"+openId);
			codeLayout.setVisibility(View.GONE);
			subtitleText.setVisibility(View.VISIBLE);
			titleText.setText("绑定手机号码");
			submitButton.setText("完成验证");
		}
		countryCodeLayout.setOnClickListener(new ModifiedCancelListener(this));
		clearPhoneIcon.setVisibility(View.INVISIBLE);
		clearPhoneIcon.setOnClickListener(new ModifiedClearPhoneListener(this));
		phoneEdit.addTextChangedListener(new ModifiedPhoneTextWatcher(this));
		phoneEdit.setOnFocusChangeListener(new ModifiedPhoneFocusListener(this));
		
		clearCodeIcon.setVisibility(View.INVISIBLE);
		clearCodeIcon.setOnClickListener(new ModifiedClearFieldListener(this));
		codeEdit.addTextChangedListener(new ModifiedCodeTextWatcher(this));
		codeEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
		
		clearPasswordIcon.setVisibility(View.INVISIBLE);
		clearPasswordIcon.setOnClickListener(new ClearPhoneClickListener(this));
		passwordEdit.addTextChangedListener(new PhoneTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new ModifiedCodeFocusListener(this));
		
	    submitButton.setOnClickListener(new ModifiedSubmitListener(this));
	    sendCodeButton.setOnClickListener(new ModifiedGetCodeListener(this));
		agreementText.setOnClickListener(new ModifiedForgotPwdListener(this));
	}
	
	/**
	 * handler5 is created as a field initialiser, so it already exists before onCreate and before
	 * any reply can reach register.do handling.
	 */
	public Handler handler5 = new ModifiedPhoneResultHandler(this);

	void register() {
		countdownFinished = true;
	}
	
}
