package com.obnolia.ibeacon.editors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.*;
import com.obnolia.ibeacon.ui.MyUriEditView;
import com.obnolia.ibeacon.ui.NewEditView;
import com.polites.android.GestureImageView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Each editor filled in, saved (publish.do), and reopened in edit mode with the same values in the same fields. */
@RunWith(RobolectricTestRunner.class)
public class EditorRoundTripTest {
    private static final Class<?>[] EDITORS = { NameCardActivity02.class, NameCardActivity03.class,
        NameCardActivity04.class, NameCardActivity05.class, NameCardActivity06.class, NameCardActivity07.class,
        NameCardActivity08.class, NameCardActivity09.class, PosterTemplate01.class, PosterTemplate02.class,
        PosterTemplate03.class, PosterTemplate04.class, PosterTemplate06.class, PosterTemplate07.class,
        PosterTemplate08.class, PosterTemplate09.class, PosterTemplateCustom.class, AttentionTemplate01.class,
        AttentionTemplate02.class, AttentionTemplate04.class, AttentionTemplate05.class, AttentionTemplate06.class,
        ExplanationBoard01.class, ExplanationBoard02.class, ChatRoomTemplate01.class, CustomSceneActivity.class };

    private static void views(View v, List<View> out) {
        if (v instanceof NewEditView || v instanceof GestureImageView) out.add(v);
        if (v instanceof ViewGroup && !(v instanceof NewEditView))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
    }

    private static List<String> texts(Activity a) {
        List<View> vs = new ArrayList<View>();
        views(a.getWindow().getDecorView(), vs);
        List<String> t = new ArrayList<String>();
        for (View v : vs) if (v instanceof NewEditView) t.add(((NewEditView) v).getText().toString());
        return t;
    }

    private static Object call(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name);
                m.setAccessible(true);
                return m.invoke(o);
            } catch (NoSuchMethodException e) {
                // in the base
            }
        }
        throw new NoSuchMethodException(name);
    }

    static String userAppId(Activity a) throws Exception {
        java.lang.reflect.Field f = NewBaseEditActivity2.class.getDeclaredField("userAppId");
        f.setAccessible(true);
        return (String) f.get(a);
    }

    @Test
    public void everyEditorSavesAndReopens() throws Exception {
        StandInServer server = StandInServer.start();
        new NameCardEditorTest().login();
        List<String> wrong = new ArrayList<String>();
        for (Class<?> c : EDITORS) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) c;
            try {
                String[] names = c == NameCardActivity02.class ? new String[] { "红色", "绿色", "蓝色", "黄色" }
                        : new String[] { "蓝色", "深蓝", "黑色", "褐色" };
                String app = server.seedApp(c.getSimpleName(), "");
                String temp = server.seedTemplate(app, c.getSimpleName(), c.getSimpleName(), names);
                Intent i = NameCardEditorTest.newScene().setClass(RuntimeEnvironment.getApplication(), cls)
                        .putExtra("appId", app).putExtra("tempId", temp);
                org.json.JSONArray styles = new org.json.JSONArray();
                for (int k = 0; k < 4; k++) styles.put(new JSONObject().put("id", String.valueOf(k + 1)).put("name", names[k]));
                i.putExtra("styles", styles.toString());
                Activity a = Robolectric.buildActivity(cls, i).setup().get();
                List<View> vs = new ArrayList<View>();
                views(a.getWindow().getDecorView(), vs);
                int n = 0;
                for (View v : vs) {
                    if (v instanceof MyUriEditView) ((MyUriEditView) v).setUri("http://shop.example/" + (n++));
                    else if (v instanceof NewEditView) NameCardEditorTest.type(a, (NewEditView) v, "值" + (n++));
                    else {
                        ((GestureImageView) v).setImageBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
                        ((GestureImageView) v).t();
                    }
                }
                List<String> typed = texts(a);
                if (!(Boolean) call(a, "isAllDataSet")) {
                    wrong.add(c.getSimpleName() + ": check failed when filled");
                    continue;
                }
                while (shadowOf(a).getNextStartedActivity() != null) {
                    // earlier editors' screens
                }
                call(a, "onEditClosed");
                Wait.until(() -> {
                    Intent next = shadowOf(a).getNextStartedActivity();
                    return next != null && next.getComponent().getClassName().equals(ShareActivity.class.getName());
                });
                Map<String, String> scene = server.scene(userAppId(a));
                Intent edit = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("isEdit", true)
                        .putExtra("mySenceResultString", new JSONObject(scene).toString());
                Activity b = Robolectric.buildActivity(cls, edit).setup().get();
                if (!typed.equals(texts(b))) wrong.add(c.getSimpleName() + ": " + typed + " -> " + texts(b));
            } catch (Throwable t) {
                Throwable r = t.getCause() != null ? t.getCause() : t;
                wrong.add(c.getSimpleName() + ": " + r + " at " + java.util.Arrays.stream(r.getStackTrace())
                        .filter(s -> s.getClassName().contains("obnolia")).findFirst().orElse(null));
            }
        }
        assertEquals("", String.join("\n", wrong));
    }
}
