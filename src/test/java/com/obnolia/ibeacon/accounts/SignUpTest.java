/*
 * Robolectric tests for registration, binding a phone after a third-party sign-in, and resetting a
 * forgotten password. All three flows ask sendCode.do for an SMS code with a type letter: "R" for
 * register, "B" for bind, "P" for reset. The issued code is read back with server().smsCode. setUp
 * marks the app as logged out, so a flow that ends logged in must have set the flag itself.
 * Successful flows end with a fresh login through Steps.login to show the server holds the new
 * credentials.
 */
package com.obnolia.ibeacon.accounts;

import static com.obnolia.ibeacon.accounts.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.FindPwdActivity;
import com.obnolia.ibeacon.activities.ModifiedPhoneNumber;
import com.obnolia.ibeacon.activities.RegisterActivity;
import com.obnolia.ibeacon.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Register, bind a phone to a third-party sign-in, and reset a forgotten password: all by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @Before
    public void setUp() {
        server();
        // isLoggedIn is static and would otherwise carry over from an earlier login, letting the
        // checks after registration or binding pass on their own.
        UILApplication.isLoggedIn = false;
    }

    @Test
    public void registerWithAnSmsCode() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.registerPhoneEdit, "13722220001");
        tap(a, R.id.registerSendCodeButton);
        waitShown("验证码发送成功");
        assertEquals("R", server().lastParams("sendCode.do").get("type"));
        // After a send, the button turns into a countdown; "59秒" is its text one second in.
        Wait.until(() -> text(a, R.id.registerSendCodeButton).equals("59秒"));
        type(a, R.id.registerCodeEdit, server().smsCode("13722220001", "R"));
        type(a, R.id.registerPasswordEdit, "pass1234");
        tap(a, R.id.registerButton);
        Wait.until(a::isFinishing);
        assertTrue(UILApplication.isLoggedIn);
        assertTrue(broadcast("com.obnolia.ibeacon.register.succ"));
        assertEquals("13722220001", UserUtils.getPhone());
        login("13722220001", "pass1234");
    }

    @Test
    public void registerChecksEachFieldAndTheCode() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Seven digits are refused both when sending a code and when registering.
        type(a, R.id.registerPhoneEdit, "1372222");
        tap(a, R.id.registerSendCodeButton);
        assertEquals("请输入11位手机号码!", shown());
        tap(a, R.id.registerButton);
        assertEquals("请输入11位手机号码!", shown());
        type(a, R.id.registerPhoneEdit, "13722220002");
        // A 5-digit code fails the length check before the password is looked at.
        type(a, R.id.registerCodeEdit, "12345");
        tap(a, R.id.registerButton);
        assertEquals("请输入6位验证码!", shown());
        // "000000" has the right length but no code was sent for this number; with a valid
        // 6-character password, only the server can reject it.
        type(a, R.id.registerCodeEdit, "000000");
        type(a, R.id.registerPasswordEdit, "12345");
        tap(a, R.id.registerButton);
        assertEquals("请输入6-12位密码", shown());
        type(a, R.id.registerPasswordEdit, "123456");
        tap(a, R.id.registerButton);
        waitShown("验证码错误");
        // After the server refuses, the screen stays open and the button is enabled again.
        assertTrue(!a.isFinishing() && a.findViewById(R.id.registerButton).isEnabled());
    }

    @Test
    public void bindAPhoneAfterAThirdPartySignIn() {
        // The type and openId extras switch ModifiedPhoneNumber into binding mode: a different
        // title and no old-password row.
        Intent bind = new Intent().putExtra("type", "QQ").putExtra("openId", "qq-new-7");
        ModifiedPhoneNumber a = Robolectric.buildActivity(ModifiedPhoneNumber.class, bind).setup().get();
        assertEquals("绑定手机号码", text(a, R.id.title_text));
        assertEquals(View.GONE, a.findViewById(R.id.verification_code_layout).getVisibility());
        tap(a, R.id.verification_code_button);
        assertEquals("手机号不能为空！", shown());
        type(a, R.id.verification_code_edit, "13722220003");
        tap(a, R.id.verification_code_button);
        waitShown("验证码发送成功");
        assertEquals("B", server().lastParams("sendCode.do").get("type"));
        // This screen formats its countdown as "59s", unlike the register screen.
        Wait.until(() -> text(a, R.id.verification_code_button).equals("59s"));
        tap(a, R.id.modify_number_button);
        assertEquals("验证码不能为空！", shown());
        type(a, R.id.password_edit, server().smsCode("13722220003", "B"));
        tap(a, R.id.modify_number_button);
        Wait.until(a::isFinishing);
        // Binding registers an account for the openId and then logs in with the same openId.
        assertEquals("qq-new-7", server().lastParams("register.do").get("openId"));
        assertEquals("qq-new-7", server().lastParams("login.do").get("openId"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(UILApplication.isLoggedIn);
    }

    @Test
    public void resetAForgottenPassword() {
        // The account exists only on the server; no one is logged in on the device.
        server().seedAccount("13722220004", "old123", "忘记");
        FindPwdActivity a = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(a, R.id.mobile_edit, "13722220004");
        tap(a, R.id.send_code_button);
        waitShown("验证码发送成功");
        assertEquals("P", server().lastParams("sendCode.do").get("type"));
        type(a, R.id.code_edit, server().smsCode("13722220004", "P"));
        type(a, R.id.newpassword_edit, "new123");
        tap(a, R.id.reset_button);
        Wait.until(a::isFinishing);
        assertEquals("重置密码成功，请重新登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        login("13722220004", "new123");
    }

    @Test
    public void resetWithAWrongCodeKeepsThePassword() {
        // No code was ever sent, so any code is wrong; logging in with the old password afterwards
        // shows it was not changed.
        server().seedAccount("13722220005", "old123", "错码");
        FindPwdActivity a = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(a, R.id.mobile_edit, "13722220005");
        type(a, R.id.code_edit, "000000");
        type(a, R.id.newpassword_edit, "new123");
        tap(a, R.id.reset_button);
        waitShown("验证码错误");
        assertTrue(a.findViewById(R.id.reset_button).isClickable());
        login("13722220005", "old123");
    }
}
