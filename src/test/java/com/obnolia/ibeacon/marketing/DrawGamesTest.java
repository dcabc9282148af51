/*
 * Exercises the big wheel, scratch card and sudoku editors against StandInServer. Each test builds
 * an editor from a seeded new-game intent and fills its fields through NewEditView, the date
 * wheels and a QR image. It then saves and reads the data object of the config posted to
 * publishw.do. Each game is reopened in edit mode with editLast, and a changed field is checked on
 * the next publish. The static helpers are also used by CouponsTest. Waits match a marker in the
 * config, or the userAppId, rather than waiting for any call at all.
 */
package com.obnolia.ibeacon.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.DrawBigWheelTemplate;
import com.obnolia.ibeacon.activities.DrawScratchCardTemplate;
import com.obnolia.ibeacon.activities.DrawSudokuTemplate;
import com.obnolia.ibeacon.activities.PublishActivity;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.utils.DateUtils;
import com.polites.android.GestureImageView;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DrawGamesTest {

    /**
     * Same shape as the coupon scene intent. The alias picks the game the seeded template belongs
     * to, and the name also serves as the shake title.
     */
    static Intent newGame(StandInServer server, String alias, String name) {
        String appId = server.seedApp("抽奖游戏", "抽奖");
        Intent intent = new Intent();
        intent.putExtra("appId", appId);
        intent.putExtra("appName", "抽奖游戏");
        intent.putExtra("alias", alias);
        intent.putExtra("tempId", server.seedTemplate(appId, alias, name));
        intent.putExtra("styleId", "");
        intent.putExtra("shakeIcon", Ui.pngFile());
        intent.putExtra("shakeTitle", name);
        intent.putExtra("shakeSubtitle", "来试试手气");
        return intent;
    }

    /**
     * Every editor field set here is a NewEditView, so the cast fails at once if an id names some
     * other view type.
     */
    static void type(Activity a, int id, String text) {
        ((NewEditView) a.findViewById(id)).setText(text);
    }

    /**
     * Puts a 60 by 60 opaque black bitmap into the QR view, giving the editor a non-empty QR image
     * without going through a file pick.
     */
    static void qr(Activity a, int id) {
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF000000);
        ((GestureImageView) a.findViewById(id)).setImageBitmap(b);
    }

    /** Opens a date field, turns the three wheels and closes the field again. */
    static void pickDate(Activity a, int field, int year, int month, int day) {
        // The first click opens the picker and the last click closes it. Editors use either the
        // wheel_extra_input ids or the plain year, month and day ids, so the first id is tried and
        // the second is used when it is absent. The year wheel counts from 1990, and months and
        // days are one-based, so month 3 turns to index 2 and day 31 to index 30.
        a.findViewById(field).performClick();
        Ui.turn((WheelView) a.findViewById(R.id.wheel_extra_input_year) != null
                ? (WheelView) a.findViewById(R.id.wheel_extra_input_year) : (WheelView) a.findViewById(R.id.year), year - 1990);
        Ui.turn((WheelView) (a.findViewById(R.id.wheel_extra_input_month) != null
                ? a.findViewById(R.id.wheel_extra_input_month) : a.findViewById(R.id.month)), month - 1);
        Ui.turn((WheelView) (a.findViewById(R.id.wheel_extra_input_day) != null
                ? a.findViewById(R.id.wheel_extra_input_day) : a.findViewById(R.id.day)), day - 1);
        a.findViewById(field).performClick();
    }

    /**
     * The big wheel's six prize rows, index-aligned: entry i of the names, stocks and odds arrays
     * belongs to prize i + 1.
     */
    static final int[] WHEEL_NAMES = { R.id.prio_name1, R.id.prio_name2, R.id.prio_name3, R.id.prio_name4, R.id.prio_name5, R.id.prio_name6 };
    static final int[] WHEEL_STOCKS = { R.id.prio_stock1, R.id.prio_stock2, R.id.prio_stock3, R.id.prio_stock4, R.id.prio_stock5, R.id.prio_stock6 };
    static final int[] WHEEL_ODDS = { R.id.prio_odds1, R.id.prio_odds2, R.id.prio_odds3, R.id.prio_odds4, R.id.prio_odds5, R.id.prio_odds6 };

    /**
     * Fills a complete big wheel in which the first five prizes get odds of 10. A lastOdds of 50
     * makes the sum 100, while 40 makes it 90. An endYear below the start year gives reversed
     * dates.
     */
    static DrawBigWheelTemplate bigWheel(Intent intent, int endYear, int lastOdds) {
        DrawBigWheelTemplate t = Robolectric.buildActivity(DrawBigWheelTemplate.class, intent).setup().get();
        qr(t, R.id.qr_big_wheel);
        type(t, R.id.wheel_subject, "转一转，好礼相送");
        type(t, R.id.wheel_limit, "3");
        pickDate(t, R.id.wheel_start_time, 2027, 3, 1);
        pickDate(t, R.id.wheel_end_time, endYear, 3, 31);
        for (int i = 0; i < 6; i++) {
            type(t, WHEEL_NAMES[i], "奖品" + (i + 1));
            type(t, WHEEL_STOCKS[i], "10");
            type(t, WHEEL_ODDS[i], i < 5 ? "10" : String.valueOf(lastOdds));
        }
        return t;
    }

    /** Waits for the publish call whose config holds the marker (the server keeps calls of earlier tests). */
    static void published(StandInServer server, String endpoint, String marker) {
        // lastParams may be null before the first call. String.valueOf turns a missing config into
        // the text null instead of throwing.
        Wait.until(() -> server.lastParams(endpoint) != null && String.valueOf(server.lastParams(endpoint).get("config")).contains(marker));
    }

    /** The last saved game of the demo merchant as MySceneActivity hands it to its editor. */
    static Intent editLast(StandInServer server) {
        // The newest scene is last in scenesOf. Its JSON text goes under mySenceResultString with
        // isEdit set.
        List<String> mine = server.scenesOf("13800000000");
        Intent edit = new Intent();
        edit.putExtra("isEdit", true);
        edit.putExtra("mySenceResultString", new JSONObject(server.scene(mine.get(mine.size() - 1))).toString());
        return edit;
    }

    /**
     * Fails if no publishw.do call has happened yet, so callers wait with published first.
     */
    static JSONObject sentData(StandInServer server) throws JSONException {
        return new JSONObject(server.lastParams("publishw.do").get("config")).getJSONObject("data");
    }

    @Test
    public void bigWheelIsPreviewedSavedAndEditedAgain() throws JSONException {
        StandInServer server = StandInServer.start();
        Ui.signIn("13800000000", "123456");
        DrawBigWheelTemplate t = bigWheel(newGame(server, "04_02", "大转盘"), 2027, 50);
        // Clicking the prize area shows the middle preview, whose labels mirror the typed names.
        // Clicking that preview then shows the frame layout.
        t.findViewById(R.id.wheel_prize_layout).performClick();
        assertEquals(View.VISIBLE, t.findViewById(R.id.big_wheel_middle_layout).getVisibility());
        assertEquals("奖品3", ((TextView) t.findViewById(R.id.label_prio_3)).getText().toString());
        t.findViewById(R.id.big_wheel_middle_layout).performClick();
        assertEquals(View.VISIBLE, t.findViewById(R.id.big_wheel_frame_layout).getVisibility());

        // The header's right button saves. begin and expire are compared with DateUtils.toMillis
        // of the picked days, so both sides go through the same conversion, and limit arrives as a
        // number.
        t.findViewById(R.id.header_right_layout).performClick();
        published(server, "publishw.do", "转一转，好礼相送");
        JSONObject data = sentData(server);
        assertEquals("转一转，好礼相送", data.getString("subject"));
        assertEquals(3, data.getInt("limit"));
        assertEquals(DateUtils.toMillis("202703010000"), data.getString("begin"));
        assertEquals(DateUtils.toMillis("202703310000"), data.getString("expire"));
        JSONArray prizes = data.getJSONArray("gamePrizes");
        assertEquals(6, prizes.length());
        assertEquals(50, prizes.getJSONObject(5).getInt("odds"));

        // edit mode: the saved game comes back from the scene list and is saved under its id
        List<String> mine = server.scenesOf("13800000000");
        String id = mine.get(mine.size() - 1);
        DrawBigWheelTemplate again = Robolectric.buildActivity(DrawBigWheelTemplate.class, editLast(server)).setup().get();
        assertEquals("奖品6", ((NewEditView) again.findViewById(R.id.prio_name6)).getText().toString());
        type(again, R.id.prio_odds1, "20");
        type(again, R.id.prio_odds6, "40");
        again.findViewById(R.id.header_right_layout).performClick();
        Wait.until(() -> id.equals(server.lastParams("publishw.do").get("userAppId")));
        assertEquals(40, sentData(server).getJSONArray("gamePrizes").getJSONObject(5).getInt("odds"));
    }

    /**
     * The checks follow a fixed order. Reversed dates are reported while the odds are valid, and
     * odds summing to 90 are reported next. Clearing the limit then gives the count message even
     * though the odds still sum to 90, so the limit check runs before the odds check.
     */
    @Test
    public void bigWheelRefusesReversedDatesAndOddsNotSummingTo100() {
        StandInServer server = StandInServer.start();
        Ui.signIn("13800000000", "123456");
        DrawBigWheelTemplate reversed = bigWheel(newGame(server, "04_02", "大转盘"), 2026, 50);
        reversed.findViewById(R.id.header_right_layout).performClick();
        assertEquals("您好，开始日期不能晚于结束日期！", Ui.lastMessage());
        DrawBigWheelTemplate odds = bigWheel(newGame(server, "04_02", "大转盘"), 2027, 40);
        odds.findViewById(R.id.header_right_layout).performClick();
        assertEquals("您好，所有奖项的奖率之和必须等于100！", Ui.lastMessage());
        type(odds, R.id.wheel_limit, "");
        odds.findViewById(R.id.header_right_layout).performClick();
        assertEquals("您好，请设置抽奖次数！", Ui.lastMessage());
    }

    @Test
    public void scratchCardKeepsItsNamedPrizesAndPublishes() throws JSONException {
        StandInServer server = StandInServer.start();
        Ui.signIn("13800000000", "123456");
        DrawScratchCardTemplate t = Robolectric.buildActivity(DrawScratchCardTemplate.class,
                newGame(server, "04_03", "刮刮卡")).setup().get();
        qr(t, R.id.basicQRCode);
        type(t, R.id.basicTagline, "刮开有奖");
        type(t, R.id.basicPlayCount, "2");
        pickDate(t, R.id.basicBeginDate, 2027, 5, 1);
        pickDate(t, R.id.basicEndDate, 2027, 5, 7);
        // Adding a prize is refused until at least one prize has a name. After two names, one more
        // add still leaves the sixth row hidden.
        t.findViewById(R.id.touch).performClick();
        t.findViewById(R.id.add_prize).performClick();
        assertEquals("您好，请至少设置一个奖项！", Ui.lastMessage());
        type(t, R.id.basicPrize1, "一等奖");
        type(t, R.id.basicPrize2, "二等奖");
        t.findViewById(R.id.add_prize).performClick();
        assertEquals(View.GONE, t.findViewById(R.id.prize_format6).getVisibility());
        type(t, R.id.basicStock1, "5");
        type(t, R.id.basicOdds1, "10");
        type(t, R.id.basicStock2, "20");
        type(t, R.id.basicOdds2, "30");
        // Prize 4 gets a stock and odds but no name. Its odds bring the total to 100 (10 + 30 +
        // 60).
        type(t, R.id.basicStock4, "100");
        type(t, R.id.basicOdds4, "60");
        t.findViewById(R.id.public_id).performClick();
        assertEquals(PublishActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        published(server, "publishw.do", "刮开有奖");
        // Prizes keep their slot order. Slot 3 has no name and goes out with an empty one, and
        // slot 4 keeps its odds of 60.
        JSONArray prizes = sentData(server).getJSONArray("gamePrizes");
        assertEquals("一等奖", prizes.getJSONObject(0).getString("name"));
        assertEquals("", prizes.getJSONObject(2).getString("name"));
        assertEquals(60, prizes.getJSONObject(3).getInt("odds"));

        DrawScratchCardTemplate again = Robolectric.buildActivity(DrawScratchCardTemplate.class, editLast(server)).setup().get();
        assertEquals("一等奖", ((NewEditView) again.findViewById(R.id.basicPrize1)).getText().toString());
        type(again, R.id.basicTagline, "刮开再来");
        // In edit mode the header's back button also publishes, as the wait on the new tagline
        // shows.
        again.findViewById(R.id.header_layout_back).performClick();
        published(server, "publishw.do", "刮开再来");
    }

    @Test
    public void sudokuSavesItsEightPrizesAndIsEditedAgain() throws JSONException {
        StandInServer server = StandInServer.start();
        Ui.signIn("13800000000", "123456");
        DrawSudokuTemplate t = Robolectric.buildActivity(DrawSudokuTemplate.class,
                newGame(server, "04_04", "九宫格")).setup().get();
        // This QR image comes from an album pick. An option in the dialog starts an activity for
        // result, and the data URI of a real PNG file is returned to it.
        t.findViewById(R.id.ui25_qr_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(2131427700).performClick();
        Intent album = shadowOf(t).getNextStartedActivityForResult().intent;
        shadowOf(t).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(Ui.pngFile()))));
        type(t, R.id.ui25c_summary, "九宫格抽奖");
        type(t, R.id.ui25c_limit, "1");
        // Unlike pickDate, these wheels get no touch events, and the done button closes the
        // picker. The assertion after the loop shows that indexes here are zero-based: month index
        // 5 and day index 29 appear as 06 and 30.
        for (int[] d : new int[][] { { R.id.ui25c_begin, 1 }, { R.id.ui25c_end, 30 } }) {
            t.findViewById(d[0]).performClick();
            ((WheelView) t.findViewById(R.id.year)).a(2027 - 1990);
            ((WheelView) t.findViewById(R.id.month)).a(5);
            ((WheelView) t.findViewById(R.id.day)).a(d[1] - 1);
            t.findViewById(R.id.ui09_popup_edit_done).performClick();
        }
        assertEquals("2027.06.30", ((NewEditView) t.findViewById(R.id.ui25c_end)).getText().toString());
        int[] names = { R.id.ui25_name_0, R.id.ui25_name_1, R.id.ui25_name_2, R.id.ui25_name_3, R.id.ui25_name_4, R.id.ui25_name_5, R.id.ui25_name_6, R.id.ui25_name_7 };
        int[] stocks = { R.id.ui25_prize_sku_0, R.id.ui25_prize_sku_1, R.id.ui25_prize_sku_2, R.id.ui25_prize_sku_3, R.id.ui25_prize_sku_4, R.id.ui25_prize_sku_5, R.id.ui25_prize_sku_6, R.id.ui25_prize_sku_7 };
        int[] odds = { R.id.ui25_prize_odds_0, R.id.ui25_prize_odds_1, R.id.ui25_prize_odds_2, R.id.ui25_prize_odds_3, R.id.ui25_prize_odds_4, R.id.ui25_prize_odds_5, R.id.ui25_prize_odds_6, R.id.ui25_prize_odds_7 };
        // Eight cells, where cell 0 has odds 30 and the other seven have 10, summing to 100. The
        // eighth stock is left empty so the first save is refused.
        for (int i = 0; i < 8; i++) {
            type(t, names[i], "格" + i);
            if (i < 7) {
                type(t, stocks[i], "9");
            }
            type(t, odds[i], i == 0 ? "30" : "10");
        }
        // a prize whose stock is still unset is not saved
        t.findViewById(R.id.save_button).performClick();
        assertEquals("您好，有奖项库存或奖率未设置！", Ui.lastMessage());
        // With the eighth stock set, the save publishes all eight prizes.
        type(t, stocks[7], "9");
        t.findViewById(R.id.save_button).performClick();
        published(server, "publishw.do", "九宫格抽奖");
        JSONObject data = sentData(server);
        assertEquals(8, data.getJSONArray("gamePrizes").length());
        assertEquals(DateUtils.toMillis("202706300000"), data.getString("expire"));
        DrawSudokuTemplate again = Robolectric.buildActivity(DrawSudokuTemplate.class, editLast(server)).setup().get();
        assertEquals("格7", ((NewEditView) again.findViewById(R.id.ui25_name_7)).getText().toString());
        Wait.until(() -> !((GestureImageView) again.findViewById(R.id.ui25_qr_image)).s());
        type(again, R.id.ui25c_summary, "九宫格再来");
        again.findViewById(R.id.save_button).performClick();
        published(server, "publishw.do", "九宫格再来");
        // Only the presence of userAppId on the edit-mode save is checked here, not its value.
        assertNotNull(server.lastParams("publishw.do").get("userAppId"));
    }

}
