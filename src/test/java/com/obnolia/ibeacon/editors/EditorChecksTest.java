/*
 * Opens every editor as a new scene with nothing filled in and calls its isAllDataSet check by
 * reflection. It reads the dialog that check leaves behind and compares it with the expected
 * first-missing-field message. Failures are collected per editor rather than thrown, so one run
 * names every editor that fails.
 */
package com.obnolia.ibeacon.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.activities.*;
import com.obnolia.ibeacon.utils.PrefsUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Every editor opens as a new scene and, left empty, names its first required field (or asks to log in). */
@RunWith(RobolectricTestRunner.class)
public class EditorChecksTest {
    /**
     * Four style entries each; NameCardActivity02 alone gets RED, and every other editor gets
     * BLUE.
     */
    private static final String RED = "[{\"id\":\"1\",\"name\":\"红色\"},{\"id\":\"2\",\"name\":\"绿色\"},{\"id\":\"3\",\"name\":\"蓝色\"},{\"id\":\"4\",\"name\":\"黄色\"}]";
    private static final String BLUE = "[{\"id\":\"1\",\"name\":\"蓝色\"},{\"id\":\"2\",\"name\":\"深蓝\"},{\"id\":\"3\",\"name\":\"黑色\"},{\"id\":\"4\",\"name\":\"褐色\"}]";

    /**
     * Each pair is an editor class and a fragment its dialog must contain; null means the editor
     * must instead show a dialog holding a to_login view, because the test runs logged out.
     */
    private static final Object[][] EDITORS = {
        { NameCardActivity02.class, "您好，请设置背景图片！" }, { NameCardActivity03.class, "您好，请设置二维码图片！" },
        { NameCardActivity04.class, null }, { NameCardActivity05.class, "您好，请设置背景图片！" },
        { NameCardActivity06.class, "您好，请设置名字！" }, { NameCardActivity07.class, "您好，请设置名字！" },
        { NameCardActivity08.class, "您好，请设置名字！" }, { NameCardActivity09.class, "您好，请设置名字！" },
        { PosterTemplate01.class, "您好，请设置顶部图片！" }, { PosterTemplate02.class, "您好，请设置顶部图片！" },
        { PosterTemplate03.class, "您好，请设置图片1！" }, { PosterTemplate04.class, "您好，请设置图片1！" },
        { PosterTemplate06.class, "您好，请设置顶部图片！" }, { PosterTemplate07.class, "您好，请设置左上图片！" },
        { PosterTemplate08.class, "您好，请设置顶部图片！" }, { PosterTemplate09.class, "您好，请设置顶部图片！" },
        { PosterTemplateCustom.class, "您好，请先上传您的海报！" },
        { AttentionTemplate01.class, "您好，请设置背景图片！" }, { AttentionTemplate02.class, "您好，请设置背景图片！" },
        { AttentionTemplate04.class, "您好，请设置二维码图片！" }, { AttentionTemplate05.class, "您好，请设置二维码图片！" },
        { AttentionTemplate06.class, "您好，请设置二维码图片！" }, { ExplanationBoard01.class, null },
        { ExplanationBoard02.class, null }, { ChatRoomTemplate01.class, "您好，请设置欢迎语！" },
        { CustomSceneActivity.class, "未输入url地址" },
    };

    @Test
    public void firstMissingFieldOfEachEditor() throws Exception {
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "BaseEditActivity2", true);
        // While logged out, the editors listed with null are expected to show the login prompt
        // rather than a field message.
        UILApplication.isLoggedIn = false;
        List<String> wrong = new ArrayList<String>();
        for (Object[] e : EDITORS) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) e[0];
            try {
                Intent i = NameCardEditorTest.newScene().setClass(RuntimeEnvironment.getApplication(), cls)
                        .putExtra("styles", cls == NameCardActivity02.class ? RED : BLUE);
                Activity a = Robolectric.buildActivity(cls, i).setup().get();
                Method check = findCheck(cls);
                check.setAccessible(true);
                check.invoke(a);
                Dialog d = ShadowDialog.getLatestDialog();
                // For login-prompt editors, shown stays null on success and becomes "no login
                // prompt" otherwise, so the failure line says what went wrong.
                String shown = e[1] == null ? (d.findViewById(R.id.to_login) != null ? null : "no login prompt")
                        : NameCardEditorTest.dialogText();
                // The check uses contains rather than equals, so extra text around the message in
                // the dialog does not matter.
                if (e[1] != null && !shown.contains((String) e[1]) || e[1] == null && shown != null) {
                    wrong.add(cls.getSimpleName() + ": " + shown);
                }
            } catch (Throwable t) {
                // Method.invoke wraps an exception thrown by the check, so its cause is reported;
                // a missing dialog shows up here as a NullPointerException.
                wrong.add(cls.getSimpleName() + ": " + (t.getCause() != null ? t.getCause() : t));
            }
        }
        // Comparing with "" puts every collected failure line in the assertion message.
        assertEquals("", String.join("\n", wrong));
    }

    /**
     * getDeclaredMethod sees only methods declared on that exact class, private ones included, so
     * the search climbs superclasses until one declares isAllDataSet.
     */
    private static Method findCheck(Class<?> c) throws NoSuchMethodException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod("isAllDataSet");
            } catch (NoSuchMethodException e) {
                // look in the base
            }
        }
        throw new NoSuchMethodException("isAllDataSet");
    }
}
