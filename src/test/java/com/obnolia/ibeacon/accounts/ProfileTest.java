/*
 * Robolectric tests for the personal centre and the screens it opens: nickname, phone number,
 * password, avatar and logout. Most tests first create an account and log in through
 * Steps.newUser. They then act on one screen and check local user state alongside what
 * StandInServer received. setUp registers MediaStandIn as a content provider under the "media"
 * authority, so album URIs resolve to files. The avatar tests write a real JPEG where the camera
 * was told to save, or register a file as an album item, and then hand the result back with
 * receiveResult.
 */
package com.obnolia.ibeacon.accounts;

import static com.obnolia.ibeacon.accounts.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.ChangeMyselfImageActivity;
import com.obnolia.ibeacon.activities.ChangePwdActivity;
import com.obnolia.ibeacon.activities.DefineHeadImageActivity;
import com.obnolia.ibeacon.activities.ModifiedPhoneNumber;
import com.obnolia.ibeacon.activities.PersonalCenter;
import com.obnolia.ibeacon.activities.UpdateNickActivity;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.UserUtils;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MediaStandIn;

/** The personal centre and what it opens: nick, phone, password, avatar, logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        server();
        // "media" is MediaStore's authority, so content URIs for album pictures are answered by
        // MediaStandIn.
        Robolectric.setupContentProvider(MediaStandIn.class, "media");
    }

    /**
     * Tests pass null for screens they start without extras.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void personalCentreShowsTheUserAndOpensEachRow() {
        newUser("13733330001", "abc123", "中心");
        PersonalCenter p = open(PersonalCenter.class, null);
        assertEquals("中心", text(p, R.id.nickText));
        assertEquals("13733330001", text(p, R.id.phoneText));
        // Each row's tap is checked at once, because nextStarted takes the intent off the queue.
        tap(p, R.id.nickLayout);
        assertEquals(UpdateNickActivity.class.getName(), nextStarted(p));
        tap(p, R.id.phoneLayout);
        assertEquals(ModifiedPhoneNumber.class.getName(), nextStarted(p));
        tap(p, R.id.passwordLayout);
        assertEquals(ChangePwdActivity.class.getName(), nextStarted(p));
        // The avatar row is the only row that starts for a result, with request code 10, so it is
        // read from the for-result queue.
        tap(p, R.id.accountLayout);
        ShadowActivity.IntentForResult avatar = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(ChangeMyselfImageActivity.class.getName(), avatar.intent.getComponent().getClassName());
        assertEquals(10, avatar.requestCode);
        tap(p, R.id.left_menu);
        assertTrue(p.isFinishing());
    }

    @Test
    public void changeTheNickname() {
        newUser("13733330002", "abc123", "旧名");
        UpdateNickActivity a = open(UpdateNickActivity.class, null);
        // The edit box is filled with the current nickname when the screen opens.
        assertEquals("旧名", text(a, R.id.edit_update_nick));
        // After the clear icon empties the field, saving must be refused on the device.
        tap(a, R.id.img_clear_text2);
        tap(a, R.id.layout_update_nick_save);
        assertEquals("对不起，昵称不能为空！", shown());
        // The spaces around the name are trimmed, so the saved nickname is "新名".
        type(a, R.id.edit_update_nick, " 新名 ");
        tap(a, R.id.layout_update_nick_save);
        Wait.until(a::isFinishing);
        assertEquals("新名", UserUtils.getNickname());
        // The update must carry the session id that login stored in UILApplication.
        assertEquals(UILApplication.sessionId, server().lastParams("updateProfile.do").get("sid"));
    }

    @Test
    public void changeThePhoneNumber() {
        newUser("13733330003", "abc123", "换号");
        ModifiedPhoneNumber a = open(ModifiedPhoneNumber.class, null);
        // On this screen verification_code_edit takes the new phone number, phone_edit takes the
        // account password and password_edit takes the SMS code, as the values typed here show.
        type(a, R.id.verification_code_edit, "13733339993");
        tap(a, R.id.verification_code_button);
        waitShown("验证码发送成功");
        type(a, R.id.phone_edit, "abc123");
        // smsCode reads the code the server issued for this number with send type "B".
        type(a, R.id.password_edit, server().smsCode("13733339993", "B"));
        tap(a, R.id.modify_number_button);
        Wait.until(a::isFinishing);
        assertEquals("13733339993", UserUtils.getPhone());
        // Logging in with the new number and the old password shows that the server moved the
        // account to the new number.
        login("13733339993", "abc123");
    }

    @Test
    public void changePhoneNeedsTheAccountPassword() {
        newUser("13733330004", "abc123", "换号二");
        ModifiedPhoneNumber a = open(ModifiedPhoneNumber.class, null);
        type(a, R.id.verification_code_edit, "13733339994");
        // A code is entered but the password field (phone_edit) is empty, so the device check
        // fires first; a wrong password later is caught only by the server.
        type(a, R.id.password_edit, "123456");
        tap(a, R.id.modify_number_button);
        assertEquals("密码不能为空！", shown());
        type(a, R.id.phone_edit, "wrong1");
        tap(a, R.id.modify_number_button);
        waitShown("密码错误");
        assertTrue(!a.isFinishing());
    }

    @Test
    public void changeThePassword() {
        newUser("13733330005", "abc123", "改密");
        ChangePwdActivity a = open(ChangePwdActivity.class, null);
        type(a, R.id.change_pwd_old, "abc123");
        type(a, R.id.change_pwd_new, "xyz789");
        // The confirmation differs from the new password in its last character, which triggers the
        // mismatch message.
        type(a, R.id.change_pwd_confirm, "xyz780");
        tap(a, R.id.pwd_submit);
        assertEquals("密码输入为空或者两次密码不一致！", shown());
        // Five characters match each other but are below the 6-character minimum.
        type(a, R.id.change_pwd_new, "xyz78");
        type(a, R.id.change_pwd_confirm, "xyz78");
        tap(a, R.id.pwd_submit);
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
        // All fields pass the device checks, so only the server can reject the wrong old password.
        type(a, R.id.change_pwd_old, "nope99");
        type(a, R.id.change_pwd_new, "xyz789");
        type(a, R.id.change_pwd_confirm, "xyz789");
        tap(a, R.id.pwd_submit);
        waitShown("原密码错误");
        // Only the old password changes here; the new and confirm fields still hold "xyz789".
        type(a, R.id.change_pwd_old, "abc123");
        tap(a, R.id.pwd_submit);
        Wait.until(a::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        login("13733330005", "xyz789");
    }

    @Test
    public void setAPasswordWhereThereWasNone() {
        newUser("13733330006", "abc123", "设密");
        // With hasPwd false the screen becomes "set password": the title changes, the old-password
        // row is GONE, and no oldPwd is sent.
        ChangePwdActivity a = open(ChangePwdActivity.class, new Intent().putExtra("hasPwd", false));
        assertEquals("设置密码", text(a, R.id.titlebar_text));
        assertEquals(View.GONE, a.findViewById(R.id.change_pwd_layout).getVisibility());
        type(a, R.id.change_pwd_new, "set123");
        type(a, R.id.change_pwd_confirm, "set123");
        tap(a, R.id.pwd_submit);
        Wait.until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The hasPwd preference becomes "Y", so the app treats the account as having a password
        // afterwards.
        assertEquals("Y", PrefsUtils.getStringDefault(a, "hasPwd"));
        assertEquals(null, server().lastParams("updatePwd.do").get("oldPwd"));
    }

    @Test
    public void changeTheAvatarWithTheCamera() throws Exception {
        newUser("13733330007", "abc123", "头像");
        ChangeMyselfImageActivity pick = open(ChangeMyselfImageActivity.class, new Intent().putExtra("isShare", false));
        // This button starts the camera for a result, with an output URI chosen by the activity.
        tap(pick, R.id.avatar_confirm_view_submit);
        ShadowActivity.IntentForResult camera = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Nothing runs the camera here, so the test writes a 640×480 red JPEG at quality 90 to the
        // path the camera was given.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        // The result carries no data intent, because the picture is already at EXTRA_OUTPUT.
        shadowOf(pick).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The picker then starts the crop screen with a plain startActivity, not for a result.
        Intent crop = shadowOf(pick).getNextStartedActivity();
        assertEquals(DefineHeadImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen is built from the picker's own intent, so the extras it carries are used
        // exactly as sent.
        DefineHeadImageActivity clip = open(DefineHeadImageActivity.class, crop);
        tap(clip, R.id.confirm_button);
        Wait.until(clip::isFinishing);
        // lastUploads keeps a number for each uploaded part; the first one recorded under "avatar"
        // must be above zero.
        assertTrue(server().lastUploads("updateAvatar.do").get("avatar").get(0) > 0);
        assertTrue(UserUtils.getAvatar().startsWith("http"));
    }

    @Test
    public void theAlbumHandsItsPictureToTheCropScreen() throws Exception {
        // No login is needed here; the test checks only that the picked picture and the isShare
        // flag reach the crop screen.
        ChangeMyselfImageActivity pick = open(ChangeMyselfImageActivity.class, new Intent().putExtra("isShare", true));
        tap(pick, R.id.avatar_confirm_view_album);
        ShadowActivity.IntentForResult album = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        java.io.File picture = java.io.File.createTempFile("album", ".jpg");
        // MediaStandIn.add returns a content URI for the file, and the picker must turn it back
        // into the file's absolute path under "myselfpath".
        Uri chosen = MediaStandIn.add(picture);
        shadowOf(pick).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        Intent crop = shadowOf(pick).getNextStartedActivity();
        assertEquals(picture.getAbsolutePath(), crop.getStringExtra("myselfpath"));
        assertTrue(crop.getBooleanExtra("isShare", false));
    }

    @Test
    public void logOutEndsTheSession() {
        newUser("13733330008", "abc123", "注销");
        // The session id is kept before logout so it can be reused once the server has ended it.
        String sid = UILApplication.sessionId;
        PersonalCenter p = open(PersonalCenter.class, null);
        tap(p, R.id.logout);
        // Logout asks for confirmation in a dialog; nothing is sent until tv_confirm is clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        Wait.until(p::isFinishing);
        assertEquals(false, UILApplication.isLoggedIn);
        assertTrue(broadcast("com.obnolia.ibeacon.loginout.succ"));
        assertEquals(sid, server().lastParams("logout.do").get("sid"));
        // the old session is gone on the server
        UILApplication.sessionId = sid;
        // With the old sid restored, a nickname update must fail, showing that logout.do ended the
        // session on the server and not only on the device.
        UpdateNickActivity a = open(UpdateNickActivity.class, null);
        type(a, R.id.edit_update_nick, "还在吗");
        tap(a, R.id.layout_update_nick_save);
        waitShown("请求失败");
    }
}
