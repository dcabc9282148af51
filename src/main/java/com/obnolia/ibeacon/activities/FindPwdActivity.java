/*
 * Password-reset screen with a phone field pre-filled from UILApplication.username, a
 * verification-code field and a new-password field. Each field has a clear icon that starts
 * invisible and is driven by its own text watcher and focus listener. FindPwdClickListener
 * instances handle clicks on the root layout, both buttons and the three icons. Replies for
 * sendCode.do and resetPwd.do become messages 4 and 5 for FindPwdHandler before the base class
 * checks them, and shouldShowMessage makes the buttons clickable again.
 */
package com.obnolia.ibeacon.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;

public class FindPwdActivity extends BaseNetConnectActivity2 {

    private String tag = ChangePwdActivity.class.getSimpleName();
    LinearLayout rootLayout;
    EditText phoneEdit, codeEdit, pwdEdit;
    Button sendCodeButton, resetButton;
    ImageView clearPhoneIcon, clearCodeIcon, clearPwdIcon;
    /**
     * countdownSeconds starts at 60 and countdownCount gets no value here; like the views, both
     * are package-private, so the listener and handler classes given this activity can reach them.
     */
    int countdownSeconds = 60, countdownCount;

    /**
     * The handler is created along with the activity, so its messages are handled on the main
     * thread.
     */
    Handler handler = new FindPwdHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        loadingView = findViewById(R.id.loading_view);
        rootLayout = (LinearLayout) findViewById(R.id.back_layout);
        phoneEdit = (EditText) findViewById(R.id.mobile_edit);
        phoneEdit.setText(UILApplication.username);
        codeEdit = (EditText) findViewById(R.id.code_edit);
        pwdEdit = (EditText) findViewById(R.id.newpassword_edit);
        sendCodeButton = (Button) findViewById(R.id.send_code_button);
        resetButton = (Button) findViewById(R.id.reset_button);
        clearPhoneIcon = (ImageView) findViewById(R.id.clear_mobile_icon);
        clearCodeIcon = (ImageView) findViewById(R.id.clear_code_icon);
        clearPwdIcon = (ImageView) findViewById(R.id.clear_newpassword_icon);
        // Each registration creates a separate FindPwdClickListener, all bound to this activity.
        rootLayout.setOnClickListener(new FindPwdClickListener(this));
        sendCodeButton.setOnClickListener(new FindPwdClickListener(this));
        resetButton.setOnClickListener(new FindPwdClickListener(this));

        clearPhoneIcon.setVisibility(View.INVISIBLE);
        clearPhoneIcon.setOnClickListener(new FindPwdClickListener(this));
        phoneEdit.addTextChangedListener(new MobileTextWatcher(this));
        phoneEdit.setOnFocusChangeListener(new MobileFocusListener(this));

        clearCodeIcon.setVisibility(View.INVISIBLE);
        clearCodeIcon.setOnClickListener(new FindPwdClickListener(this));
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        codeEdit.setOnFocusChangeListener(new CodeFocusListener(this));

        clearPwdIcon.setVisibility(View.INVISIBLE);
        clearPwdIcon.setOnClickListener(new FindPwdClickListener(this));
        pwdEdit.addTextChangedListener(new PasswordTextWatcher(this));
        pwdEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    @Override
    protected boolean isValidResponse(String url, String response) {
        // The message is queued before the base check, so it is sent whether or not the base class
        // accepts the response; other urls send nothing.
        if(url.equals("sendCode.do")){
            handler.sendEmptyMessage(4);
        } else if(url.equals("resetPwd.do")) {
            handler.sendEmptyMessage(5);
        }
        return super.isValidResponse(url, response);
    }

    @Override
    protected boolean shouldShowMessage(final String api, String msg) {
        // The reset button is made clickable for any api and the send-code button only for
        // sendCode.do, so the user can try again.
        resetButton.setClickable(true);
        if(api.equals("sendCode.do")){
            sendCodeButton.setClickable(true);
        }
        return super.shouldShowMessage(api, msg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // These pair with the page-start and resume calls in onResume for the analytics agent.
        com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
