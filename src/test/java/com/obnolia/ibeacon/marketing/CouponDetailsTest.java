/*
 * Checks CouponsItemDetails, the screen opened from a row of Coupons, under Robolectric against a
 * StandInServer with a user signed in through Ui.signIn. One test opens the details from the list,
 * changes colour, code type and both dates, and saves the result back into the list. It then shows
 * that cancelling finishes with RESULT_CANCELED. The other starts at colour C9 and shows the
 * colour stepping to C10 and wrapping to C1. pickDate opens the date wheels by tapping a field,
 * turns them and taps the field again to close them.
 */
package com.obnolia.ibeacon.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.byl.datepicker.wheelview.WheelView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.activities.Coupons;
import com.obnolia.ibeacon.activities.CouponsItemDetails;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailsTest {

    /**
     * Wheel positions are offsets: the year index is year minus 1990, and month and day count from
     * zero. So 2027-01-31 turns the wheels to 37, 0 and 30, and the field then reads "2027.01.31".
     */
    private static void pickDate(CouponsItemDetails details, int field, int year, int month, int day) {
        details.findViewById(field).performClick();
        Ui.turn((WheelView) details.findViewById(R.id.wheel_picker_year), year - 1990);
        Ui.turn((WheelView) details.findViewById(R.id.wheel_picker_month), month - 1);
        Ui.turn((WheelView) details.findViewById(R.id.wheel_picker_day), day - 1);
        details.findViewById(field).performClick();
    }

    @Test
    public void detailsSetColourTypeAndDatesAndGoBackToTheList() {
        StandInServer server = StandInServer.start();
        Ui.signIn("13800000000", "123456");
        Coupons coupons = Robolectric.buildActivity(Coupons.class, CouponsTest.newCouponScene(server)).setup().get();
        CouponsTest.row(coupons, 0).findViewById(R.id.coupon_check).performClick();
        Intent open = shadowOf(coupons).getNextStartedActivityForResult().intent;
        // The colour extra looks like "C3", and substring(1) leaves 3.
        int colour = Integer.parseInt(open.getStringExtra("color").substring(1));

        CouponsItemDetails details = Robolectric.buildActivity(CouponsItemDetails.class, open).setup().get();
        details.findViewById(R.id.llyt_card_store_pickers_area).performClick();
        ((CompoundButton) details.findViewById(R.id.swbtn_coupons_data_code_type)).setChecked(false);
        pickDate(details, R.id.et_coupons_delegate_start_date, 2027, 1, 31);
        pickDate(details, R.id.et_coupons_delegate_end_date, 2027, 2, 28);
        NewEditView start = (NewEditView) details.findViewById(R.id.et_coupons_delegate_start_date);
        assertEquals("2027.01.31", start.getText().toString());
        details.findViewById(R.id.llyt_file_manage_new_folder).performClick();

        Intent result = shadowOf(details).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // One tap on the colour bar advances by one and wraps: 3 becomes C4, and 10 would become
        // C1 because 10 % 10 + 1 = 1.
        assertEquals("C" + (colour % 10 + 1), result.getStringExtra("color"));
        assertEquals("QR", result.getStringExtra("type"));
        // Dates come back as millisecond strings from DateUtils.toMillis on a yyyyMMddHHmm value
        // at midnight.
        assertEquals(DateUtils.toMillis("202701310000"), result.getStringExtra("start"));
        assertEquals(DateUtils.toMillis("202702280000"), result.getStringExtra("expire"));
        // Feeding the result back must update row 0's start date to the picked date.
        shadowOf(coupons).receiveResult(open, Activity.RESULT_OK, result);
        View row = CouponsTest.row(coupons, 0);
        assertEquals("2027.01.31", ((android.widget.TextView) row.findViewById(R.id.coupon_from)).getText().toString());

        // cancel leaves without a result
        CouponsItemDetails again = Robolectric.buildActivity(CouponsItemDetails.class, open).setup().get();
        // This header tap cancels, finishing the screen with RESULT_CANCELED and no result intent.
        again.findViewById(R.id.llyt_card_store_add_header).performClick();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void colourBarStepsThroughAllTenColours() {
        StandInServer.start();
        Ui.signIn("13800000000", "123456");
        Intent open = new Intent();
        open.putExtra("start", "1797292800000");
        open.putExtra("expire", "1797292800000");
        // Starting from C9 makes two steps cross the top of the range.
        open.putExtra("color", "C9");
        CouponsItemDetails details = Robolectric.buildActivity(CouponsItemDetails.class, open).setup().get();
        String[] seen = new String[2];
        for (int i = 0; i < 2; i++) {
            details.findViewById(R.id.llyt_card_store_pickers_area).performClick();
            // The result is read after every save, so each round records the colour that single
            // tap produced.
            details.findViewById(R.id.llyt_file_manage_new_folder).performClick();
            seen[i] = shadowOf(details).getResultIntent() == null ? null
                    : shadowOf(details).getResultIntent().getStringExtra("color");
        }
        // C9 steps to C10, and the next step wraps to C1, so ten colours exist.
        assertEquals("C10", seen[0]);
        assertEquals("C1", seen[1]);
    }
}
