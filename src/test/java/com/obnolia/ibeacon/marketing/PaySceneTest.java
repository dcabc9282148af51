/*
 * Covers the payment-scene flow: the intro pages, the application form with its district picker
 * and validation, the waiting screen, and the merchant info avatar. Submitted forms go to the
 * server started in the first test, and the test then reads the request parameters back from it. A
 * later form screen reloads the saved application from that server. The loaded extra that the form
 * passes on then decides which status the waiting screen shows.
 */
package com.obnolia.ibeacon.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.PayIndicatorActivity;
import com.obnolia.ibeacon.activities.PaySceneBasicInfoActivity;
import com.obnolia.ibeacon.activities.PaySceneMerchantInfoActivity;
import com.obnolia.ibeacon.activities.WaitForPassActivity;
import com.obnolia.ibeacon.utils.PrefsUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PaySceneTest {

    /** A new merchant: no application saved yet (the app keeps its preferences in a static). */
    @Before
    public void newMerchant() {
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "savePayId", "");
    }

    @Test
    public void merchantAppliesAndLaterSeesTheApplicationOpened() {
        // Started inside this test, because only this one sends requests that it checks.
        StandInServer server = StandInServer.start();
        PayIndicatorActivity intro = Robolectric.buildActivity(PayIndicatorActivity.class).setup().get();
        Ui.clickText(intro, "立即开通");
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(PaySceneBasicInfoActivity.class.getName(), next.getComponent().getClassName());

        PaySceneBasicInfoActivity form = Robolectric.buildActivity(PaySceneBasicInfoActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("张三");
        ((EditText) form.findViewById(R.id.phone)).setText("13800000000");
        form.findViewById(R.id.district).performClick();
        ((WheelView) form.findViewById(R.id.wheelview_province)).a(2); // 广东省
        ((WheelView) form.findViewById(R.id.wheelview_city)).a(1); // 深圳市
        ((WheelView) form.findViewById(R.id.wheelview_district)).a(1); // 南山区
        Ui.clickText(form, "确定");
        // Confirming the picker writes province, city and district into the district field as one
        // joined string.
        assertEquals("广东省深圳市南山区", ((TextView) form.findViewById(R.id.district)).getText().toString());
        ((EditText) form.findViewById(R.id.address)).setText("科技园1号");
        Ui.clickText(form, "提交");

        // Submitting goes through a network call, so the next activity only appears after the
        // reply; waiting on peek leaves it queued for the get below.
        Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent wait = shadowOf(form).getNextStartedActivity();
        // The default is true, so a missing extra would fail here just as a true value would.
        assertFalse(wait.getBooleanExtra("loaded", true));
        Map<String, String> got = server.lastParams("saveApplyForm.do");
        assertEquals("张三", got.get("name"));
        // The joined district text is sent split into its three parts: state, city and district.
        assertEquals("广东省", got.get("state"));
        assertEquals("深圳市", got.get("city"));
        assertEquals("南山区", got.get("district"));
        assertEquals("科技园1号", got.get("addrDetail"));
        Activity waiting = Robolectric.buildActivity(WaitForPassActivity.class, wait).setup().get();
        assertEquals("正在开通请等待...", ((TextView) waiting.findViewById(R.id.txt_divice_status)).getText().toString());

        // coming back: the saved form is read from the pay server and submit goes straight on
        PaySceneBasicInfoActivity again = Robolectric.buildActivity(PaySceneBasicInfoActivity.class).setup().get();
        Wait.until(() -> "广东省深圳市南山区".equals(((TextView) again.findViewById(R.id.district)).getText().toString()));
        assertEquals("张三", ((EditText) again.findViewById(R.id.name)).getText().toString());
        Ui.clickText(again, "提交");
        // This time submit starts the next screen at once, with no wait.
        Intent opened = shadowOf(again).getNextStartedActivity();
        // The default here is false, so only an explicit true passes, and the waiting screen then
        // shows the opened status.
        assertTrue(opened.getBooleanExtra("loaded", false));
        Activity done = Robolectric.buildActivity(WaitForPassActivity.class, opened).setup().get();
        assertEquals("已经开通", ((TextView) done.findViewById(R.id.txt_divice_status)).getText().toString());
    }

    @Test
    public void submitNamesTheFirstMissingField() {
        PaySceneBasicInfoActivity form = Robolectric.buildActivity(PaySceneBasicInfoActivity.class).setup().get();
        Ui.clickText(form, "提交");
        // An empty form reports the name first; with name and phone filled, the district is next,
        // and no screen is started.
        assertEquals("您好，请填写姓名！", Ui.lastMessage());
        ((EditText) form.findViewById(R.id.name)).setText("张三");
        ((EditText) form.findViewById(R.id.phone)).setText("13800000000");
        Ui.clickText(form, "提交");
        assertEquals("您好，请所在地区！", Ui.lastMessage());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void theIntroPagesKeepTheirPicturesWhenTheScreenIsRecreated() {
        ActivityController<PayIndicatorActivity> intro = Robolectric.buildActivity(PayIndicatorActivity.class).setup();
        intro.recreate();
        // FragmentPagerAdapter tags its fragments android:switcher, then the pager id, then the
        // position, so this finds the first page's fragment as it was restored after recreate.
        Fragment first = intro.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        // The first page's first child must still show the drawable it was created from, not an
        // empty image.
        assertEquals(R.drawable.ic_photo_qr,
                shadowOf(((ImageView) ((ViewGroup) first.getView()).getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void merchantInfoShowsTheChangedAvatar() {
        PaySceneMerchantInfoActivity info = Robolectric.buildActivity(PaySceneMerchantInfoActivity.class).setup().get();
        info.topSave(null);
        Intent change = shadowOf(info).getNextStartedActivity();
        // The new avatar is read from preferences when the result arrives, so it has to be saved
        // before receiveResult.
        PrefsUtils.putString(info, "avatar", "file://" + Ui.pngFile());
        shadowOf(info).receiveResult(change, Activity.RESULT_OK, null);
        ImageView avatar = (ImageView) info.findViewById(R.id.merchant_avatar);
        // The image loads asynchronously, so the test waits until the drawable is no longer the
        // default avatar.
        Wait.until(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.default_avatar);
    }
}
