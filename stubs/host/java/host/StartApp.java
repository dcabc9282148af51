/*
 * The start of the app, as Android would do it, under Robolectric (the host; not a test of the app).
 * Robolectric creates the manifest's application (UILApplication); this runner starts the stand-in
 * server, launches the manifest's launcher activity (or the activity named by -Dstart.activity, with
 * string extras from -Dstart.extras=key=value,key=value), runs the main looper so the app's own
 * timers and replies happen, follows the activities the app starts, hands back results, and writes a
 * PNG of each screen that comes to the front into target/screens/.
 * Run: mvn -B test -Dtest=StartApp [-Dstart.taps=guide_skip_text1] [-Dstart.activity=LoginActivity] [-Dstart.seconds=15]
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    /** One screen on the back stack. */
    private static final class Frame {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final int number;

        Frame(ActivityController<? extends Activity> controller, int requestCode, int number) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.number = number;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Deque<Frame> stack = new ArrayDeque<>();
    private final File screens = new File(System.getProperty("screens.dir", "target/screens"));
    private int shown;
    /** View ids to tap, one each time the front screen has settled (-Dstart.taps=id,id). */
    private final Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("start.taps", "").split(",")));
    private long changed;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        device.IBeaconDevice.startWithSeededBeacon();
        screens.mkdirs();
        taps.remove("");
        Application app = RuntimeEnvironment.getApplication();
        Intent first = new Intent();
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            name = found.get(0).activityInfo.name;
        } else if (!name.contains(".") || name.startsWith(".") || name.startsWith("activities.")) {
            name = app.getPackageName() + (name.startsWith(".") ? "" : ".") + (name.contains(".") ? name : "activities." + name);
        }
        first.setClassName(app, name);
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                first.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        open(first, -1);
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 15) * 1000;
        while (System.currentTimeMillis() < end && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            follow();
            if (!taps.isEmpty() && !stack.isEmpty() && System.currentTimeMillis() - changed > 3000) {
                tap(stack.peek(), taps.poll());
            }
        }
        if (!stack.isEmpty()) {
            snap(stack.peek());
        }
    }

    /** Opens what the front screen started, and goes back when it finished. */
    private void follow() throws Exception {
        Frame front = stack.peek();
        ShadowActivity shadow = shadowOf(front.activity());
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        // a started activity is listed twice (with its request code, and among all started ones)
        Intent any = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent intent = next != null ? next.intent : any;
        if (intent != null) {
            // Android would resolve an implicit intent, also to the app's own activities, but here
            // such an intent is only logged and nothing opens.
            if (intent.getComponent() == null) {
                System.out.println("StartApp: intent outside the app: " + intent);
            } else {
                snap(front);
                // Every intent opens a new screen on top, whatever its flags or launch mode,
                // whereas Android may reuse or clear screens already on the stack.
                open(intent, next != null ? next.requestCode : -1);
            }
        }
        if (front == stack.peek() && front.activity().isFinishing()) {
            snap(front);
            stack.pop();
            // The finished screen is fully destroyed before the one below restarts, while Android
            // resumes the screen below first and stops and destroys the finished one afterwards.
            front.controller.pause().stop().destroy();
            Frame back = stack.peek();
            if (back != null) {
                if (front.requestCode >= 0) {
                    ShadowActivity finished = shadowOf(front.activity());
                    // The result arrives while the screen below is still stopped, before its
                    // restart, whereas Android delivers onActivityResult after onStart and just
                    // before onResume.
                    shadowOf(back.activity()).receiveResult(front.controller.getIntent(), finished.getResultCode(),
                            finished.getResultIntent());
                }
                back.controller.restart().resume();
                System.out.println("StartApp: back to " + back.activity().getClass().getSimpleName());
            }
        }
    }

    /** Taps the front screen's view with that id name, as a person would. */
    private void tap(Frame front, String idName) throws Exception {
        changed = System.currentTimeMillis();
        Activity activity = front.activity();
        View view = activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        if (view == null) {
            System.out.println("StartApp: no view " + idName + " on " + activity.getClass().getSimpleName());
            return;
        }
        snap(front);
        System.out.println("StartApp: tapping " + idName);
        // Only the click listener runs, and no touch events are sent, unlike a real tap.
        view.performClick();
    }

    private void open(Intent intent, int requestCode) throws Exception {
        changed = System.currentTimeMillis();
        Frame front = stack.peek();
        if (front != null && !front.activity().isFinishing()) {
            // A phone stops the old screen only after the new one has resumed, but here the old
            // one is paused and stopped before the new one is even created.
            front.controller.pause().stop();
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("StartApp: opening " + cls.getSimpleName() + " " + intent.getExtras());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (front != null && front.activity().isFinishing()) {
            stack.remove(front);
            front.controller.destroy();
        }
        stack.push(new Frame(controller, requestCode, ++shown));
        createSurfaces(controller.get().getWindow().getDecorView());
    }

    /** The activity a dialog was made on (its context, unwrapped). */
    private static Activity ownerOf(Dialog dialog) {
        android.content.Context c = dialog.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** As the system does once a screen is shown: its SurfaceViews' surfaces are created. */
    private static void createSurfaces(View v) {
        if (v instanceof android.view.SurfaceView) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = ((org.robolectric.shadows.ShadowSurfaceView)
                    org.robolectric.shadow.api.Shadow.extract(v)).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback c : holder.getCallbacks()) {
                // Only surfaceCreated is called, while Android also calls surfaceChanged with the
                // surface's size afterwards.
                c.surfaceCreated(holder);
            }
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                createSurfaces(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Draws the screen, with its latest dialog on top, into a PNG named by its order and class. */
    private void snap(Frame frame) throws Exception {
        View decor = frame.activity().getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is drawn, and other windows such as popups never are, so the
        // picture can differ from the real screen.
        if (dialog != null && dialog.isShowing() && ownerOf(dialog) == frame.activity()) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File file = new File(screens, String.format("%02d-%s.png", frame.number, frame.activity().getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: wrote " + file);
    }
}
