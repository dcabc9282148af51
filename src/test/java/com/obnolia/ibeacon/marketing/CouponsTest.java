/*
 * Drives the coupon-group editor from start to finish against StandInServer. A seeded scene intent
 * opens Coupons, and the test grows and shrinks the coupon list. It fills each row through
 * CouponsItemDetails and hands that activity's result back, then checks the config posted to
 * publishCouponGroupw.do. Next it reopens the saved group in edit mode from the merchant's scene
 * list and checks that publishing goes out under the stored scene id. Sign-in must come before
 * Coupons is built. Each details result must be delivered before the final save, which needs every
 * row complete.
 */
package com.obnolia.ibeacon.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.Coupons;
import com.obnolia.ibeacon.activities.CouponsItemDetails;
import com.obnolia.ibeacon.activities.PublishActivity;
import com.obnolia.ibeacon.ui.NewEditView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * Builds the launch intent the editor expects for a new scene. The app and template are seeded
     * on the server first, so appId and tempId are ids it knows. shakeIcon points at a real PNG
     * file from Ui.pngFile.
     */
    static Intent newCouponScene(StandInServer server) {
        String appId = server.seedApp("优惠券", "发放优惠券");
        Intent intent = new Intent();
        intent.putExtra("appId", appId);
        intent.putExtra("appName", "优惠券");
        intent.putExtra("alias", "04_01");
        intent.putExtra("tempId", server.seedTemplate(appId, "04_01", "优惠券"));
        intent.putExtra("styleId", "");
        intent.putExtra("shakeIcon", Ui.pngFile());
        intent.putExtra("shakeTitle", "春季优惠");
        intent.putExtra("shakeSubtitle", "到店领取");
        return intent;
    }

    /**
     * Idles the main looper first so list changes posted after a click are applied before the
     * adapter is asked. Passing null as convertView makes the adapter build a fresh view for that
     * position on every call.
     */
    static View row(Coupons coupons, int i) {
        ListView list = (ListView) coupons.findViewById(R.id.lv_card_store_other_coupons_list);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * The list starts with one coupon, and two clicks on add make three. The click area of the row
     * at index 2 then drops it back to two, and the counter text follows each change.
     */
    @Test
    public void merchantBuildsACouponGroupAndSavesIt() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandInServer server = StandInServer.start();
        Ui.signIn("13800000000", "123456");
        Coupons coupons = Robolectric.buildActivity(Coupons.class, newCouponScene(server)).setup().get();
        TextView count = (TextView) coupons.findViewById(R.id.tv_coupons_action_count);
        assertEquals("优惠券总数1张", count.getText().toString());
        coupons.findViewById(R.id.tv_card_store_add_more).performClick();
        coupons.findViewById(R.id.tv_card_store_add_more).performClick();
        assertEquals("优惠券总数3张", count.getText().toString());
        row(coupons, 2).findViewById(R.id.coupon_click_area).performClick();
        assertEquals("优惠券总数2张", count.getText().toString());

        // incomplete coupons (no issuer yet) are refused
        coupons.findViewById(R.id.llyt_file_manage_new_folder).performClick();
        // Saving is refused while any row lacks its details. The refusal shows only as the message
        // dialog that Ui.lastMessage reads.
        assertEquals("您好，有优惠券数据不完整，请编辑后再保存！", Ui.lastMessage());

        // a row's name typed in place goes with the coupon into its details
        NewEditView rowName = (NewEditView) row(coupons, 1).findViewById(R.id.coupon_title);
        // Clicking the title puts it into editing, and its child at index 1 is the text field. The
        // done action commits the typed name to row 1.
        rowName.performClick();
        EditText input = (EditText) rowName.getChildAt(1);
        input.setText("满100减20");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // For each of the two rows, the check button starts CouponsItemDetails for a result. Row 0
        // has no typed name, so its name extra is null and the name is filled on the details
        // screen. Row 1 carries the name typed in place.
        for (int i = 0; i < 2; i++) {
            row(coupons, i).findViewById(R.id.coupon_check).performClick();
            Intent open = shadowOf(coupons).getNextStartedActivityForResult().intent;
            assertEquals(i == 1 ? "满100减20" : null, open.getStringExtra("name"));
            CouponsItemDetails details = Robolectric.buildActivity(CouponsItemDetails.class, open).setup().get();
            if (i == 0) {
                ((NewEditView) details.findViewById(R.id.et_coupons_delegate_name)).setText("满100减10");
            }
            ((NewEditView) details.findViewById(R.id.et_coupons_delegate_subname)).setText("全场通用");
            ((NewEditView) details.findViewById(R.id.et_coupons_delegate_org)).setText("演示商户");
            ((NewEditView) details.findViewById(R.id.et_coupons_delegate_stock)).setText("50");
            // Saving the details finishes the activity. Its result intent is delivered to Coupons
            // through receiveResult with the same request intent, which is how the row gets its
            // details.
            details.findViewById(R.id.llyt_file_manage_new_folder).performClick();
            assertTrue(details.isFinishing());
            shadowOf(coupons).receiveResult(open, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        }
        // With both rows complete the save goes through. published waits for the call whose config
        // holds the row 1 name.
        coupons.findViewById(R.id.llyt_file_manage_new_folder).performClick();
        DrawGamesTest.published(server, "publishCouponGroupw.do", "满100减20");
        try {
            // The config param is JSON text. Its data.coupons array keeps row order, so index 1 is
            // the coupon named in place and index 0 carries the fields typed on its details
            // screen.
            JSONObject config = new JSONObject(server.lastParams("publishCouponGroupw.do").get("config"));
            JSONArray sent = config.getJSONObject("data").getJSONArray("coupons");
            assertEquals(2, sent.length());
            assertEquals("满100减20", sent.getJSONObject(1).getString("name"));
            assertEquals("演示商户", sent.getJSONObject(0).getString("org"));
            assertEquals("50", sent.getJSONObject(0).getString("stock"));
            assertEquals("DF", sent.getJSONObject(0).getString("type"));
        } catch (org.json.JSONException e) {
            // JSONException is checked, so it is rethrown as an AssertionError, which fails the
            // test without declaring the exception.
            throw new AssertionError(e);
        }

        // edit mode: the group comes back from the scene list, one row a coupon, and is published under its id
        java.util.List<String> mine = server.scenesOf("13800000000");
        String id = mine.get(mine.size() - 1);
        Intent edit = new Intent();
        edit.putExtra("isEdit", true);
        // The server's scene map is wrapped as JSON text under mySenceResultString with isEdit
        // set, which is how the editor receives a saved scene.
        edit.putExtra("mySenceResultString", new JSONObject(server.scene(id)).toString());
        Coupons again = Robolectric.buildActivity(Coupons.class, edit).setup().get();
        assertEquals("优惠券总数2张", ((TextView) again.findViewById(R.id.tv_coupons_action_count)).getText().toString());
        // Publishing from edit mode opens PublishActivity and sends publishCouponGroupw.do again.
        // The wait holds until the last call's userAppId equals the saved id, so the check after
        // it reads that call and not the first publish.
        again.findViewById(R.id.loadPopupBtn1).performClick();
        assertEquals(PublishActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        Wait.until(() -> id.equals(server.lastParams("publishCouponGroupw.do").get("userAppId")));
        assertTrue(server.lastParams("publishCouponGroupw.do").get("config").contains("满100减20"));
    }
}
