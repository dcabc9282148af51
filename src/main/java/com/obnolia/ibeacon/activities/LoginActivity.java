/*
 * Login screen for account and password, or for QQ, Sina Weibo and WeChat accounts through
 * ShareSDK. Platform callbacks (onComplete, onError, onCancel) become messages for
 * LoginResultHandler. Server replies reach onSuccess, which on code "0" stores the session in
 * UILApplication statics, saves profile and credentials with PrefsUtils, broadcasts the
 * login-success action within this package and finishes. A third-party login answered with code
 * "118" starts ModifiedPhoneNumber for a result, and onActivityResult then either completes the
 * login or restores the form.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.ClickUtils;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LoginActivity extends BaseNetConnectActivity2 implements PlatformActionListener {

    LinearLayout backLayout;
    EditText usernameEdit, pwdEdit;
    Button loginButton;
    TextView forgotPwdText, registerText;
    ImageView clearUsernameIcon, clearPwdIcon, thirdLoginIcon;
    /**
     * onComplete sets this from the platform's stored user id; onSuccess saves it together with
     * loginType only when it is non-empty.
     */
    String openId;
    String thirdNick, thirdAvatar;
    String tag = LoginActivity.class.getSimpleName();
    /**
     * Request code for ModifiedPhoneNumber. It is static, so onActivityResult reaches it as
     * this.requestCode while its parameter of the same name shadows it.
     */
    static int requestCode = 5;
    /**
     * After a successful password login these are saved as the account credentials; nothing in
     * this class assigns them.
     */
    String username, password;
    private List<Map<String, String>> userInfoList = new ArrayList<Map<String, String>>();
    String avatarUrl = "";          // 用户头像URL
    String nick = "";          // 昵称
    /**
     * level, credit and nextCredit default to "0"; they, avatarUrl and nick keep their last values
     * when a reply lacks the key.
     */
    private String level = "0";
    private String credit = "0";
    private String nextCredit = "0";
    String loginType = "";            // 第三方登录类型
    boolean isOthers = false;           // 是否第三方登录
    boolean thirdPartyFlag;             // 密码是否明文显示
    String mobile = "";           // 用户手机
    HashMap<String, Object> userInfo;

    /**
     * Created along with the activity, so platform callbacks posted here are handled on the main
     * thread.
     */
    private Handler handler = new LoginResultHandler(this);

    /**
     * A null platform is ignored. Otherwise this activity becomes the action listener and the
     * platform is asked for the user's profile, with the outcome returned through onComplete,
     * onError or onCancel.
     */
    private void authorize(Platform plat) {
        if (plat != null) {
            plat.SSOSetting(false);
            plat.setPlatformActionListener(this);
            plat.showUser(null);
        }
    }

    @Override
    public void onSuccess(String type, String result) {
        // A reply that is not a JSON object fails the cast; that failure, like a missing code or
        // msg, is only logged.
        try {
            Message msgs = new Message();
            JSONTokener jsonParser = new JSONTokener(result);
            JSONObject json = (JSONObject) jsonParser.nextValue();
            String code = json.getString("code");
            String msg = json.getString("msg");
            Log.i(tag, "code:" + code + " -- msg:" + msg);
            loadingView.setVisibility(View.INVISIBLE);

            // On code "0", the "result" field holds a JSON string that is parsed a second time.
            if (code.equals("0")) {
                JSONObject jsonObject = new JSONObject(json.getString("result"));
                // userId and sid are required; a missing one throws here before anything is saved.
                UILApplication.userId = jsonObject.getString("userId");
                UILApplication.sessionId = jsonObject.getString("sid");
                if (jsonObject.has("avatar")) {
                    avatarUrl = jsonObject.getString("avatar");
                }
                if (jsonObject.has("nick")) {
                    nick = jsonObject.getString("nick");
                }
                if (jsonObject.has("level")) {
                    level = jsonObject.getString("level");
                }
                if (jsonObject.has("credit")) {
                    credit = jsonObject.getString("credit");
                }
                if (jsonObject.has("nextCredit")) {
                    nextCredit = jsonObject.getString("nextCredit");
                }

                // remTimes, totalTimes and pkg overwrite the stored values only when present, so
                // older values survive otherwise.
                if (jsonObject.has("remTimes")) {
                    PrefsUtils.putString(getApplicationContext(), "remTimes", jsonObject.getString("remTimes"));
                }
                if (jsonObject.has("totalTimes")) {
                    PrefsUtils.putString(getApplicationContext(), "totalTimes", jsonObject.getString("totalTimes"));
                }
                if (jsonObject.has("pkg")) {
                    PrefsUtils.putString(getApplicationContext(), "pkg", jsonObject.getString("pkg"));
                }
                Log.i(tag, "dealData result received");
                Log.i(tag, "dealData avatar:" + avatarUrl);
                Log.i(tag, "dealData level:" + level + ",credit:" + credit + ",nextCredit:" + nextCredit);
                Log.i(tag, "dealWithJson isOthers:" + isOthers);

                // A password login publishes the typed credentials. A third-party login saves the
                // platform nick and avatar, shows the nick in the username field, and makes mobile
                // the global username only when the reply contains it.
                if (!isOthers) {
                    PrefsUtils.putBoolean(getApplicationContext(), "isThirdAuth", false);
                    UILApplication.username = username;
                    UILApplication.password = password;
                } else {
                    PrefsUtils.putBoolean(getApplicationContext(), "isThirdAuth", true);
                    PrefsUtils.putString(this.getApplicationContext(), "third_nick", thirdNick);
                    PrefsUtils.putString(this.getApplicationContext(), "third_avatar", thirdAvatar);
                    usernameEdit.setText(thirdNick);
                    if (jsonObject.has("mobile")) {
                        mobile = jsonObject.getString("mobile");
                        UILApplication.username = mobile;
                    }
                }
                // A reply without hasPwd is saved as "N".
                if (jsonObject.has("hasPwd")) {
                    PrefsUtils.putString(getApplicationContext(), "hasPwd", jsonObject.getString("hasPwd"));
                } else {
                    PrefsUtils.putString(getApplicationContext(), "hasPwd", "N");
                }
                UILApplication.isLoggedIn = true;
                PrefsUtils.putBoolean(getApplicationContext(), "autologin", true);  // 登录成功之后,自动登录为true

                // A password login stores the typed credentials; a third-party login stores
                // mobile, which stays "" if never returned, and an empty password.
                if (!isOthers) {
                    PrefsUtils.putString(this, "username", username);          // 非第三方登录,存储用户手机号
                    PrefsUtils.putString(this, "pwd", password);
                } else {
                    PrefsUtils.putString(this, "username", mobile);
                    PrefsUtils.putString(this, "pwd", "");
                }
                PrefsUtils.putString(this, "avatar", avatarUrl);
                PrefsUtils.putString(this, "nick", nick);
                PrefsUtils.putString(this, "level", level);
                PrefsUtils.putString(this, "credit", credit);
                PrefsUtils.putString(this, "nextCredit", nextCredit);

                // Empty for a plain password login unless an earlier third-party attempt set it.
                if (!TextUtils.isEmpty(openId)) {
                    PrefsUtils.putString(this, "openId", openId);
                    PrefsUtils.putString(this, "type", loginType);
                }
                Log.i(tag, "saveUserInfo avatar:" + avatarUrl);
                Log.i(tag, "avatar:saveUserInfo:level:" + level + ",credit:" + credit + ",nextCredit:" + nextCredit);

                // setPackage keeps the broadcast inside this app; the username extra comes from
                // the edit field for a password login and from mobile otherwise.
                Intent intent = new Intent("com.obnolia.ibeacon.login.succ");
                if (!isOthers) {
                    intent.putExtra("username", usernameEdit.getText().toString());
                } else {
                    intent.putExtra("username", mobile);
                }
                intent.putExtra("avatar", avatarUrl);
                intent.putExtra("nick", nick);
                intent.putExtra("level", level);
                intent.putExtra("credit", credit);
                intent.putExtra("nextCredit", nextCredit);
                Log.i(tag, "dealData intent:" + intent);
                intent.setPackage(getPackageName());
                this.sendBroadcast(intent);
                finish();
            } else if (code.equals("118") && isOthers) {
                Log.i(tag, "dealWithJson 118 进入");
                Intent intent = new Intent(LoginActivity.this, ModifiedPhoneNumber.class);
                intent.putExtra("type", loginType);
                intent.putExtra("openId", openId);
                Log.i(tag, "type:" + loginType + ",openId:" + openId);
                // The outcome returns to onActivityResult under request code 5.
                startActivityForResult(intent, requestCode);
                Log.i(tag, "dealWithJson UILApplication.isLoggedIn:" +  UILApplication.isLoggedIn);
            } else {
                // Any other code shows the server message and makes the login button clickable
                // again, so the user can retry.
                UiUtils.showMessageDialog(this, msg);
                loginButton.setClickable(true);
            }

        } catch (JSONException | ClassCastException e) {
            Log.i(tag, "dealWithJson ex:" + e);
        }
    }

    @Override
    public void onFailure(String url, String result) {
        // After a network failure the login button becomes clickable again.
        super.onFailure(url, result);
        Log.i(tag, "dealWithError error:" + result);
        loginButton.setClickable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // ShareSDK must be initialised before the getPlatform calls in the login methods.
        ShareSDK.initSDK(UiUtils.getAppContext());

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        usernameEdit = (EditText) findViewById(R.id.username_edit);
        // This text is overwritten below by the saved "username" preference.
        usernameEdit.setText(UILApplication.username);
        pwdEdit = (EditText) findViewById(R.id.password_edit);
        registerText = (TextView) findViewById(R.id.register_text);
        forgotPwdText = (TextView) findViewById(R.id.forgot_password_text);
        loginButton = (Button) findViewById(R.id.login_button);
        clearUsernameIcon = (ImageView) findViewById(R.id.clear_username_icon);
        clearPwdIcon = (ImageView) findViewById(R.id.clear_password_icon);
        thirdLoginIcon = (ImageView) findViewById(R.id.third_party_loginType);
        loadingView = findViewById(R.id.loading_view);

        // One LoginButtonListener class serves the back, register, forgot-password and login
        // views, each with its own instance.
        backLayout.setOnClickListener(new LoginButtonListener(this));
        // The third-party login icon gets the password-visibility toggle listener.
        thirdLoginIcon.setOnClickListener(new LoginPasswordToggleListener(this));

        clearUsernameIcon.setVisibility(View.INVISIBLE);
        clearUsernameIcon.setOnClickListener(new LoginClearAccountListener(this));
        usernameEdit.addTextChangedListener(new LoginAccountTextWatcher(this));
        usernameEdit.setOnFocusChangeListener(new LoginAccountFocusListener(this));

        clearPwdIcon.setVisibility(View.INVISIBLE);
        clearPwdIcon.setOnClickListener(new LoginClearPasswordListener(this));
        pwdEdit.addTextChangedListener(new LoginPasswordTextWatcher(this));
        pwdEdit.setOnFocusChangeListener(new LoginPasswordFocusListener(this));

        registerText.setOnClickListener(new LoginButtonListener(this));
        forgotPwdText.setOnClickListener(new LoginButtonListener(this));
        loginButton.setOnClickListener(new LoginButtonListener(this));

        String un = PrefsUtils.getStringDefault(this.getApplicationContext(), "username");

        usernameEdit.setText(un);
    }

    /**
     * isFastClick drops rapid repeat taps. Removing the account and the authorisation cookies
     * forces a fresh authorisation on each tap instead of reusing a stored one.
     */
    public void doQQLogin(View v) {
        if(!ClickUtils.isFastClick()){
            Log.i(tag, "doQQLogin");
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
        /* 删除授权过的登录状态 */
            qq.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
            authorize(qq);
        }
    }

    public void doWeiboLogin(View v) {
        if(!ClickUtils.isFastClick()){
            Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
    /* 删除授权过的登录状态 */
            wb.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
            authorize(wb);
        }
    }

    public void doWeixinLogin(View v) {
        if(!ClickUtils.isFastClick()){
            Log.i(tag, "doWeixinLogin");
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        /* 删除授权过的登录状态 */
            wechat.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
            authorize(wechat);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the ModifiedPhoneNumber result (code 5) is handled; other request codes pass
        // through untouched.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the same third-party preferences are saved as in onSuccess, and a
                // success broadcast without extras is sent before finishing.
                PrefsUtils.putBoolean(this.getApplicationContext(), "isThirdAuth", true);
                PrefsUtils.putString(this.getApplicationContext(), "third_nick", thirdNick);
                PrefsUtils.putString(this.getApplicationContext(), "third_avatar", thirdAvatar);
                usernameEdit.setText(thirdNick);
                Intent succIntent = new Intent("com.obnolia.ibeacon.login.succ");
                succIntent.setPackage(getPackageName());
                this.sendBroadcast(succIntent);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel the form is restored for a fresh attempt; any other result code is
                // ignored.
                loadingView.setVisibility(View.GONE);
                isOthers = false;
                loginButton.setClickable(true);
            }
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.i(tag, "onError cancel:");
        // Cancellation is forwarded as message 2, with no payload.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Only action 8 is forwarded. openId is read from the platform before posting, and the
        // message carries the platform name and the profile map as an Object array.
        if (action == 8) {
            openId = platform.getDb().getUserId();
            Message message = new Message();
            message.what = 4;
            message.obj = new Object[]{platform.getName(), hashMap};
            handler.sendMessage(message);
        }
        Log.i(tag, "onError onComplete:");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.i(tag, "onError throwable:" + throwable);
        // Errors are forwarded as message 3, with arg1 set to 2, the action in arg2 and the
        // throwable as obj.
        Message msg = new Message();
        msg.what = 3;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = throwable;
        handler.sendMessage(msg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page-start and resume calls in onResume for the analytics agent.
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
