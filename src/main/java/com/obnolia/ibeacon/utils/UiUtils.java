/*
 * Shows the app's custom dialogs and gives static access to the application context and package
 * name. Each dialog is created with AlertDialog.Builder, shown, and only then given an inflated
 * layout through its window, because AlertDialog installs its own content when first shown and
 * would replace a layout set earlier. Buttons get small listener objects that hold the dialog;
 * DialogDismissListener cancels it. Exceptions during dialog setup are caught and printed rather
 * than thrown to the caller. Two dialogs are skipped when the "isMarked" preference is true.
 */
package com.obnolia.ibeacon.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;

public final class UiUtils {
    private static String TAG = "UIUtils";

    /**
     * Delegates to UILApplication.getContext, so no Activity reference is needed.
     */
    public static Context getAppContext() {
        return UILApplication.getContext();
    }

    public static void hideKeyboard(Activity activity, Context context) {
        // The service comes from context but the window token from the activity's decor view;
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showMarkedDialog(final Context context) {
        // Defaults to false, so the dialog keeps appearing until the preference is set to true.
        boolean isMarked = PrefsUtils.getBoolean(context, "isMarked", false);
        if (!isMarked) {
            try {
                AlertDialog dialog = new AlertDialog.Builder(context).create();
                // The back key still cancels; only outside touches are ignored.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                View view = View.inflate(context, R.layout.dialog_marked, null);
                window.setContentView(view);
                Button loginBtn = (Button) view.findViewById(R.id.to_login);
                // The login and register listeners get the context and the dialog; the close icon
                // only cancels.
                loginBtn.setOnClickListener(new LoginDialogListener(context, dialog));
                Button registerBtn = (Button) view.findViewById(R.id.to_register);
                registerBtn.setOnClickListener(new RegisterDialogListener(context, dialog));
                ImageView cancel = (ImageView) view.findViewById(R.id.close_dialog);
                cancel.setOnClickListener(new DialogDismissListener(dialog));
            } catch (Exception e) {
                Log.i(TAG, "create dialog fail");
                e.printStackTrace();
            }
        }
    }

    public static void showImageDialog(Context context, Bitmap bitmap) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            // setCancelable(true) lets the back key close it; tapping anywhere on the inflated
            // view closes it too.
            dialog.setCancelable(true);
            dialog.show();
            Window window = dialog.getWindow();
            // Full-screen window with a custom animation and a transparent decor background, so
            // only the bitmap is visible.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.dialog_anim);
            View view = View.inflate(context, R.layout.dialog_image, null);
            view.setOnClickListener(new DialogDismissListener(dialog));
            ImageView imageView = (ImageView) view.findViewById(R.id.dialog_img);
            imageView.setImageBitmap(bitmap);
            window.getDecorView().setBackgroundResource(R.color.full_transparent);
            window.setContentView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMessageDialog(Context context, String message) {
        // Same "isMarked" gate as showMarkedDialog: nothing shows once the preference is true.
        boolean isMarked = PrefsUtils.getBoolean(context, "isMarked", false);
        if (!isMarked) {
            try {
                AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Display d = dialog.getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                // Width is 85% of the display width, truncated: a 1080-pixel display gives 918.
                p.width = (int) (d.getWidth() * 0.85);
                dialog.getWindow().setAttributes(p);
                Window window = dialog.getWindow();
                View view = View.inflate(context, R.layout.dialog_message, null);
                window.setContentView(view);
                TextView textView = (TextView) view.findViewById(R.id.message_content);
                textView.setText(message);
                TextView ok = (TextView) view.findViewById(R.id.ok);
                // OK only cancels; no result is reported to the caller.
                ok.setOnClickListener(new DialogDismissListener(dialog));
            } catch (Exception e) {
                Log.i(TAG, "create dialog fail");
                e.printStackTrace();
            }
        }
    }

    public static void showConfirmDialog(Context context, String message, String uri) {
        // Unlike showMessageDialog, this dialog is not gated by "isMarked".
        try {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Display d = dialog.getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.85);
            dialog.getWindow().setAttributes(p);
            Window window = dialog.getWindow();
            View view = View.inflate(context, R.layout.dialog_confirm, null);
            window.setContentView(view);
            TextView textView = (TextView) view.findViewById(R.id.message_content);
            textView.setText(message);
            TextView cancel = (TextView) view.findViewById(R.id.confirm_cancel);
            cancel.setOnClickListener(new DialogDismissListener(dialog));
            TextView ok = (TextView) view.findViewById(R.id.confirm_ok);
            // Cancel closes the dialog; OK hands the dialog, uri and context to
            // OpenUriDialogListener.
            ok.setOnClickListener(new OpenUriDialogListener(dialog, uri, context));
        } catch (Exception e) {
            Log.i(TAG, "create dialog fail");
            e.printStackTrace();
        }
    }

    public static void showTwoButtonDialog(Context context, String message, String confirm, String cancel,
                                           DialogActionCallback callback) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Display d = dialog.getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.85);
            Window window = dialog.getWindow();
            window.setAttributes(p);
            View view = View.inflate(context, R.layout.dialog_two_buttons, null);
            window.setContentView(view);
            TextView textView = (TextView) view.findViewById(R.id.two_button_message);
            textView.setText(message);
            // Labels come from the arguments; both buttons receive the same callback and dialog,
            // and which action each reports is left to ConfirmDialogListener and
            // CancelCallbackDialogListener.
            Button confirmBtn = (Button) view.findViewById(R.id.confirm);
            confirmBtn.setText(confirm);
            confirmBtn.setOnClickListener(new ConfirmDialogListener(callback, dialog));
            Button cancelBtn = (Button) view.findViewById(R.id.cancel);
            cancelBtn.setText(cancel);
            cancelBtn.setOnClickListener(new CancelCallbackDialogListener(callback, dialog));
        } catch (Exception e) {
            Log.i(TAG, "create dialog fail");
            e.printStackTrace();
        }
    }

    public static String getPackageName() {
        // Package of the application context, also used by DeviceInfo.
        return UILApplication.getContext().getPackageName();
    }

    /**
     * 提醒窗
     *
     * @param context
     */
    public static void showDismissDialog(final Context context) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            // Keeps the default cancel behaviour; tapping the root FrameLayout also cancels it.
            dialog.show();
            Window window = dialog.getWindow();
            View view = View.inflate(context, R.layout.dialog_close, null);
            window.setContentView(view);
            FrameLayout parent = (FrameLayout) view.findViewById(R.id.parent);
            parent.setOnClickListener(new DialogDismissListener(dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
