package com.obnolia.ibeacon.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.AttentionTemplate04;
import com.obnolia.ibeacon.activities.ShareActivity;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.FilterImageView;
import com.polites.android.GestureImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** A picture picked from the album (a file), turned, mirrored, filtered, shown full size, and uploaded on save. */
@RunWith(RobolectricTestRunner.class)
public class EditorPictureTest {

    private static String picture() throws Exception {
        File f = File.createTempFile("qrcode", ".png");
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private static FilterImageView filter(ViewGroup strip, int i) {
        ViewGroup cell = (ViewGroup) strip.getChildAt(i);
        for (int k = 0; k < cell.getChildCount(); k++)
            if (cell.getChildAt(k) instanceof FilterImageView) return (FilterImageView) cell.getChildAt(k);
        throw new AssertionError("no filter " + i);
    }

    @Test
    public void pickTurnMirrorFilterFullSizeAndUpload() throws Exception {
        StandInServer server = StandInServer.start();
        new NameCardEditorTest().login();
        AttentionTemplate04 a = Robolectric.buildActivity(AttentionTemplate04.class, NameCardEditorTest.newScene()
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), AttentionTemplate04.class)).setup().get();
        GestureImageView qr = (GestureImageView) a.findViewById(R.id.attentiontemplate04_qr);
        assertTrue(qr.s());
        qr.performClick();
        ShadowDialog.getLatestDialog().findViewById(2131427700).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture()))));
        assertFalse(qr.s());
        assertEquals(View.VISIBLE, a.findViewById(R.id.attentiontemplate04_popup_layout).getVisibility());

        int height = qr.getBitmap().getHeight();
        a.findViewById(R.id.rotate_image).performClick();
        a.findViewById(R.id.reverse_image).performClick();
        assertEquals(height, qr.getBitmap().getWidth());
        filter((AllFilterImageContainer) a.findViewById(R.id.allfilter_container), 1).performClick();
        int grey = qr.getBitmap().getPixel(10, 10);
        assertEquals((grey >> 16) & 0xFF, grey & 0xFF);
        a.findViewById(R.id.set_edit_view).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageeditor_image).getVisibility());
        a.findViewById(R.id.set_edit_view).performClick();
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.attentiontemplate04_popup_layout).getVisibility());

        NameCardEditorTest.type(a, R.id.attentiontemplate04_slogan, "扫码关注有礼");
        while (shadowOf(a).getNextStartedActivity() != null) {
            // earlier screens
        }
        a.findViewById(R.id.attentiontemplate_layout).performClick();
        Wait.until(() -> {
            Intent next = shadowOf(a).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ShareActivity.class.getName());
        });
        assertTrue(server.lastUploads("publishw.do").get("qr").get(0) > 0);
    }
}
