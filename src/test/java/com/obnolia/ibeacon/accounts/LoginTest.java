/*
 * Robolectric tests for LoginActivity, covering phone and password login, input checks, the links
 * and icons on the screen, and third-party sign-in. The tests steer third-party sign-in through
 * the static fields of ShareSDK's Platform class: userId, userName, cancelNext and errorNext. Each
 * test starts StandInServer in setUp before any activity sends a request. Results are read from
 * several places: the parameters the server last received for an endpoint, static session state in
 * UILApplication, UserUtils and PrefsUtils, recorded broadcasts and toasts, and the activities the
 * screen started.
 */
package com.obnolia.ibeacon.accounts;

import static com.obnolia.ibeacon.accounts.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.FindPwdActivity;
import com.obnolia.ibeacon.activities.LoginActivity;
import com.obnolia.ibeacon.activities.ModifiedPhoneNumber;
import com.obnolia.ibeacon.activities.RegisterActivity;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.UserUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** ShareSDK reports a missing WeChat client with an exception of this name. */
    static class WechatClientNotExistException extends Exception {
    }

    @Before
    public void setUp() {
        // The server has to be running before LoginActivity is built, because login requests go to
        // it from the first tap.
        server();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are laid
     * out and clickable at once.
     */
    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void tapPlatform(LoginActivity a, String label) throws InterruptedException {
        Thread.sleep(850); // the screen ignores a second tap within 800 ms
        // The platform buttons are found by their visible label by walking the whole decor view,
        // so a renamed label breaks the lookup even if the button's id stays the same.
        withText(a.getWindow().getDecorView(), label).performClick();
    }

    @Test
    public void phoneLoginKeepsTheSessionAndTellsTheMenu() {
        // newUser goes through the real login screen, so the assertions below check what a
        // completed phone login leaves behind.
        newUser("13711110001", "abc123", "小甲");
        // lastParams gives the parameters of the most recent login.do call, and the phone number
        // must be sent as username.
        assertEquals("13711110001", server().lastParams("login.do").get("username"));
        assertTrue(UILApplication.sessionId.length() > 0);
        assertEquals("小甲", UserUtils.getNickname());
        assertEquals("13711110001", UserUtils.getPhone());
        // The broadcast tells other screens, such as the menu, that login succeeded; it is
        // searched among all broadcasts the application sent.
        assertTrue(broadcast("com.obnolia.ibeacon.login.succ"));
    }

    @Test
    public void loginChecksItsInputAndTheServersAnswer() {
        LoginActivity a = open();
        type(a, R.id.username_edit, "1380000");
        type(a, R.id.password_edit, "123456");
        tap(a, R.id.login_button);
        assertEquals("请输入正确的手机号码", shown());
        type(a, R.id.username_edit, "13800000000");
        type(a, R.id.password_edit, "123");
        tap(a, R.id.login_button);
        assertEquals("请输入6-12位字母数字密码", shown());
        type(a, R.id.password_edit, "");
        tap(a, R.id.login_button);
        assertEquals("密码不能为空！", shown());
        // "999999" passes every check on the device, so only the server can reject it; its answer
        // arrives later, which is why waitShown polls.
        type(a, R.id.password_edit, "999999");
        tap(a, R.id.login_button);
        waitShown("用户名或密码错误");
        // After the server refuses the login, the screen must stay open and let the user try
        // again.
        assertTrue(!a.isFinishing() && a.findViewById(R.id.login_button).isClickable());
    }

    @Test
    public void loginLinksIconsAndPasswordToggle() {
        LoginActivity a = open();
        tap(a, R.id.register_text);
        // nextStarted removes the intent it reads, so each tap's target must be checked before the
        // next tap.
        assertEquals(RegisterActivity.class.getName(), nextStarted(a));
        tap(a, R.id.forgot_password_text);
        assertEquals(FindPwdActivity.class.getName(), nextStarted(a));
        // Any non-empty text shows the clear icon; clearing the field hides it as INVISIBLE rather
        // than GONE.
        type(a, R.id.username_edit, "138");
        assertEquals(View.VISIBLE, a.findViewById(R.id.clear_username_icon).getVisibility());
        tap(a, R.id.clear_username_icon);
        assertEquals("", text(a, R.id.username_edit));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.clear_username_icon).getVisibility());
        // This view toggles whether the password is visible; HideReturnsTransformationMethod means
        // the password is shown as plain text.
        tap(a, R.id.third_party_loginType);
        EditText pwd = a.findViewById(R.id.password_edit);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(a, R.id.back_layout);
        assertTrue(a.isFinishing());
    }

    @Test
    public void wechatLoginSignsInTheBoundAccount() throws Exception {
        // The openid the platform returns after authorization, which must reach login.do as openId
        // together with type "WX".
        Platform.userId = "wx-demo-openid";
        LoginActivity a = open();
        tapPlatform(a, "微信");
        Wait.until(a::isFinishing);
        Map<String, String> sent = server().lastParams("login.do");
        assertEquals("wx-demo-openid", sent.get("openId"));
        assertEquals("WX", sent.get("type"));
        assertTrue(PrefsUtils.getBoolean(a, "isThirdAuth"));
        // The phone number comes from the account the server holds for this openid, not from the
        // platform.
        assertEquals("13800000000", UserUtils.getPhone());
        assertEquals(Platform.userName, PrefsUtils.getStringDefault(a, "third_nick"));
    }

    @Test
    public void thirdPartyCancelAndErrorAreToldApart() throws Exception {
        LoginActivity a = open();
        // Makes the next authorization report a cancel, which must produce the general login error
        // hint.
        Platform.cancelNext = true;
        tapPlatform(a, "QQ");
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.error_login_hint), ShadowToast.getTextOfLatestToast());
        // A failure with this exception type must be told apart from a cancel and produce the
        // "client not available" message.
        Platform.errorNext = new WechatClientNotExistException();
        tapPlatform(a, "微信");
        // This waits for the exact text, not just any toast, because the cancel toast is still the
        // latest one when this wait starts.
        Wait.until(() -> a.getString(R.string.wechat_client_inavailable).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void unboundWeiboAccountOpensTheBindScreen() throws Exception {
        // The server holds no account for this openid, so login must start the phone-binding
        // screen for a result instead of finishing.
        Platform.userId = "wb-new-1";
        LoginActivity a = open();
        tapPlatform(a, "微博");
        // The peek leaves the intent in the queue so the next line can take it and read its
        // extras.
        Wait.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent bind = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ModifiedPhoneNumber.class.getName(), bind.getComponent().getClassName());
        assertEquals("WB", bind.getStringExtra("type"));
        assertEquals("wb-new-1", bind.getStringExtra("openId"));
    }
}
