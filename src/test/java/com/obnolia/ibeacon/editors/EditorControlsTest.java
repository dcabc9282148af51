/*
 * Exercises controls inside the editors and checks what they save by reading the config parameter
 * of the last publishw.do request the StandInServer received. Each test gets a fresh server and a
 * login through NameCardEditorTest before it opens an editor on a new scene. Saving goes through
 * EditorRoundTripTest.save, which waits for the share screen.
 */
package com.obnolia.ibeacon.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.ChatRoomTemplate01;
import com.obnolia.ibeacon.activities.ExplanationBoard01;
import com.obnolia.ibeacon.activities.NameCardActivity01;
import com.obnolia.ibeacon.activities.NameCardActivity02;
import com.obnolia.ibeacon.ui.NewEditView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The editors' own controls: card colours, language tabs, chat room options, the blinking field hint. */
@RunWith(RobolectricTestRunner.class)
public class EditorControlsTest {
    private StandInServer server;

    @Before
    public void start() {
        server = StandInServer.start();
        new NameCardEditorTest().login();
    }

    /**
     * Builds and fully sets up the editor, with the given styles JSON as its colour choices.
     */
    private <T extends Activity> T open(Class<T> cls, String styles) {
        Intent i = NameCardEditorTest.newScene().setClass(RuntimeEnvironment.getApplication(), cls).putExtra("styles", styles);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * Only the latest publishw.do request is read, so call this after the save under test.
     */
    private JSONObject config() throws Exception {
        return new JSONObject(server.lastParams("publishw.do").get("config"));
    }

    @Test
    public void cardColourIsSavedAsItsStyleAndComesBack() throws Exception {
        // Ids 11 to 14 differ from list positions, so the saved styleId shows the id is taken from
        // this list.
        String styles = "[{\"id\":\"11\",\"name\":\"红色\"},{\"id\":\"12\",\"name\":\"绿色\"},{\"id\":\"13\",\"name\":\"蓝色\"},{\"id\":\"14\",\"name\":\"黄色\"}]";
        NameCardActivity02 a = open(NameCardActivity02.class, styles);
        a.findViewById(R.id.changeColor).performClick(); // the first style, red -> blue
        a.findViewById(R.id.changeColor).performClick(); // -> green
        EditorRoundTripTest.fill(a);
        EditorRoundTripTest.save(a);
        // 12 is the id paired with 绿色, the second entry.
        assertEquals("12", config().getJSONObject("setting").getString("styleId"));
        Map<String, String> scene = server.scene(EditorRoundTripTest.userAppId(a));
        // The style list is added to the stored scene so the reopened editor, in edit mode,
        // receives the same four ids.
        scene.put("styles", styles);
        NameCardActivity02 b = Robolectric.buildActivity(NameCardActivity02.class, new Intent(RuntimeEnvironment.getApplication(),
                NameCardActivity02.class).putExtra("isEdit", true).putExtra("mySenceResultString", new JSONObject(scene).toString())).setup().get();
        b.findViewById(R.id.changeColor).performClick(); // green -> yellow
        EditorRoundTripTest.fill(b);
        EditorRoundTripTest.save(b);
        // 14 is the id of 黄色, one step past green, so green was restored on reopening before the
        // click.
        assertEquals("14", config().getJSONObject("setting").getString("styleId"));
    }

    @Test
    public void languageTabsKeepTheirOwnTexts() throws Exception {
        ExplanationBoard01 a = open(ExplanationBoard01.class, "[]");
        // Text typed on the first tab, followed by other text on the second tab, must not
        // overwrite the first.
        NameCardEditorTest.type(a, R.id.add_title, "欢迎");
        a.findViewById(R.id.img_language2).performClick();
        NameCardEditorTest.type(a, R.id.add_title, "Welcome");
        a.findViewById(R.id.img_language1).performClick();
        assertEquals("欢迎", ((NewEditView) a.findViewById(R.id.add_title)).getText().toString());
        EditorRoundTripTest.save(a);
        JSONArray content = config().getJSONObject("data").getJSONArray("items").getJSONObject(0).getJSONArray("content");
        // The saved content holds one entry per language in tab order; the third, never typed, is
        // saved with an empty title.
        assertEquals("CN", content.getJSONObject(0).getString("lang"));
        assertEquals("欢迎", content.getJSONObject(0).getString("title"));
        assertEquals("Welcome", content.getJSONObject(1).getString("title"));
        assertEquals("", content.getJSONObject(2).getString("title"));
    }

    @Test
    public void chatRoomOptionsAreSaved() throws Exception {
        ChatRoomTemplate01 a = open(ChatRoomTemplate01.class, "[]");
        NameCardEditorTest.type(a, R.id.edit_msg_welcome, "欢迎光临");
        // changeColor is called directly with a null view twice, and only the bubbleStyle prefix
        // is checked afterwards.
        a.changeColor(null);
        a.changeColor(null);
        // The view tagged fading selects the animation saved as "FAD".
        a.changeShowAnim(a.getWindow().getDecorView().findViewWithTag("fading"));
        ((SeekBar) a.findViewById(R.id.seekbar_bg_scroll)).setProgress(5);
        ((SeekBar) a.findViewById(R.id.seekbar_bg_scroll)).setProgress(0);
        EditorRoundTripTest.save(a);
        JSONObject data = config().getJSONObject("data");
        assertEquals("欢迎光临", data.getString("welcome"));
        assertEquals("FAD", data.getString("bgView"));
        // The bar moves to 5 before 0 because setting the progress it already has reports no
        // change; progress 0 is saved as an interval of 1.
        assertEquals(1, data.getInt("bgInterval"));
        assertTrue(data.getString("bubbleStyle").startsWith("C"));
    }

    @Test
    public void emptyFieldsBlinkInTurn() throws Exception {
        NameCardActivity01 a = open(NameCardActivity01.class, "[]");
        NewEditView name = (NewEditView) a.findViewById(R.id.namecard01_name);
        // isFlashing is a private field of NewEditView and is read by reflection.
        java.lang.reflect.Field flashing = NewEditView.class.getDeclaredField("isFlashing");
        flashing.setAccessible(true);
        // With the editor left empty, the name field is polled until its flashing flag turns true
        // on its own.
        Wait.until(() -> {
            try {
                return flashing.getBoolean(name);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }
}
