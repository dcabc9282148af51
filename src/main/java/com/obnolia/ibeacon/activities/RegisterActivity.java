/*
 * Registers an account from a phone number, a code sent by the server and a password. onCreate
 * binds the fields and listeners, and the three clear icons start hidden. Server replies come back
 * through isValidResponse, keyed by request name. A sendCode.do reply shows a notice and posts to
 * the countdown handler. A register.do reply stores the session in UILApplication, broadcasts
 * success, saves the credentials for automatic login and closes the screen; shouldShowMessage
 * makes the pressed button usable again for either request.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.UiUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseNetConnectActivity2 {
	
	LinearLayout backLayout;
	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	Button sendCodeButton;
	Button registerButton;
	ImageView clearPhoneButton;
	ImageView clearCodeButton;
	ImageView clearPasswordButton;
	int countdown;
	/**
	 * Read when register.do succeeds and copied into UILApplication and preferences, so they must
	 * be set before that request is sent or null is stored.
	 */
	String username;
	String password;
	
	private String TAG = RegisterActivity.class.getSimpleName();

	int countdownTotal = 60;
	/**
	 * Receives message 1 after a successful sendCode.do reply.
	 */
	private Handler timerHandler = new CountdownHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_register);
		// loadingView is a base class field, and isValidResponse hides it on every reply, so it
		// must be found before any request is made.
		loadingView = findViewById(R.id.common_loading_bg);
		
		backLayout = (LinearLayout) findViewById(R.id.common_title_back);
		phoneEdit = (EditText) findViewById(R.id.registerPhoneEdit);
		codeEdit = (EditText) findViewById(R.id.registerCodeEdit);
		passwordEdit = (EditText) findViewById(R.id.registerPasswordEdit);
		sendCodeButton = (Button) findViewById(R.id.registerSendCodeButton);
		registerButton = (Button) findViewById(R.id.registerButton);
		clearPhoneButton = (ImageView) findViewById(R.id.registerCleanPhoneBtn);
		clearCodeButton = (ImageView) findViewById(R.id.registerCleanCodeBtn);
		clearPasswordButton = (ImageView) findViewById(R.id.registerCleanPasswordBtn);
		
		backLayout.setOnClickListener(new RegisterClickListener(this));
		sendCodeButton.setOnClickListener(new RegisterClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
		
		clearPhoneButton.setVisibility(View.INVISIBLE);
		clearPhoneButton.setOnClickListener(new RegisterClickListener(this));
		phoneEdit.addTextChangedListener(new InputTextWatcher(this));
		phoneEdit.setOnFocusChangeListener(new ClearIconFocusListener(this));
		
		clearCodeButton.setVisibility(View.INVISIBLE);
		clearCodeButton.setOnClickListener(new RegisterClickListener(this));
		codeEdit.addTextChangedListener(new RegisterPhoneTextWatcher(this));
		codeEdit.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));
		
		clearPasswordButton.setVisibility(View.INVISIBLE);
		clearPasswordButton.setOnClickListener(new RegisterClickListener(this));
		passwordEdit.addTextChangedListener(new RegisterCodeTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new RegisterCodeFocusListener(this));
		
		sendCodeButton.setOnClickListener(new RegisterClickListener(this));
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // Umeng page and session tracking are paired: onPageEnd and onPause here match onPageStart
	    // and onResume below, under the same page name.
	    MobclickAgent.onPageEnd("SplashScreen");
	    MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("SplashScreen");
	    MobclickAgent.onResume(this);
	}

	@Override
	protected final boolean isValidResponse(String method, String result) {
		// Hidden first so the loading overlay clears for every request, whatever the outcome.
		loadingView.setVisibility(View.GONE);
		
		if (method.equals("register.do")) {
			try {
				JSONObject json = new JSONObject(result);
				// getString throws if a key is missing. If only sid is absent, userId is already
				// assigned when control jumps to the empty catch, and the screen stays open.
				UILApplication.userId = json.getString("userId");
				UILApplication.sessionId = json.getString("sid");
				UILApplication.username = username;
				UILApplication.password = password;
				UILApplication.isLoggedIn = true;
				// Any receiver registered for this action gets the new username.
				Intent intent = new Intent("com.obnolia.ibeacon.register.succ");
				intent.putExtra("username", username);
				sendBroadcast(intent);
				
				// Saved under the autologin, username and pwd keys, and any code that reads them
				// must use the same keys.
				PrefsUtils.putBoolean(getApplicationContext(), "autologin", true);
				PrefsUtils.putString(this, "username", username);
				PrefsUtils.putString(this, "pwd", password);
				finish();
			} catch (JSONException e) {
			}
		} else if (method.equals("sendCode.do")) {
			UiUtils.showMessageDialog(this, "验证码发送成功");
			timerHandler.sendEmptyMessage(1);
		}
		
		// Always true, including after a swallowed JSONException.
		return true;
	}
	
	@Override
	protected final boolean shouldShowMessage(String method, String result) {
		// Clears the logged-in flag and re-enables the register button, or makes the send-code
		// button clickable again, so the same request can be repeated.
		if (method.equals("register.do")) {
			UILApplication.isLoggedIn = false;
			registerButton.setEnabled(true);
		} else if (method.equals("sendCode.do")) {
			sendCodeButton.setClickable(true);
		}
		// Always true, whatever the method name.
		return true;
	}
}
