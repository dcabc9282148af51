/*
 * Collects feedback text plus a contact value and contact type, then submits them through
 * FeedbackSubmitTask while a loading view covers the screen. The contact type is picked from a
 * popup menu that contactWay builds on first use. contactMenuFlag records whether the next tap
 * should show the menu (true) or hide it (false); closeMenu, the back key, touches on the activity
 * and onDestroy all dismiss the menu and set the flag back to true. Picking an item swaps its text
 * with the current type label, so the menu always offers the types not on the label.
 * isValidResponse ends the screen with a success result once the server answers code "0".
 */
package com.obnolia.ibeacon.activities;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.UiUtils;
import com.obnolia.ibeacon.utils.UserUtils;
import com.zhy.android.percent.support.PercentLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity_Edit extends BaseNetConnectActivity2 {

    static String TAG = FeedbackActivity_Edit.class.getSimpleName();
    EditText contentEdit, contactEdit;
    PercentLinearLayout rootLayout;
    TextView contactTypeView;
    /**
     * sent fills these three just before the task starts; contactType keeps its previous value,
     * null at first, when the label matches none of the four type strings.
     */
    String content, contact, contactType;
    /**
     * Starts false, but contactWay tests popupWindow == null first, so the first tap always builds
     * and shows the menu.
     */
    boolean contactMenuFlag;
    TextView oneStarView, twoStarView, threeStarView;
    /**
     * selectedText holds the label shown before the last menu pick, and selectedIndex holds the
     * slot it was swapped out of (1 to 3, 0 before any pick); contactWay writes that label back
     * into that slot when reopening.
     */
    String selectedText;
    int selectedIndex = 0;

    private PopupWindow popupWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_edit);
        contentEdit = (EditText) findViewById(R.id.feedback_content_edit);
        contactEdit = (EditText) findViewById(R.id.contact_edit);
        rootLayout = (PercentLinearLayout) findViewById(R.id.contact_root_layout);
        contactTypeView = (TextView) findViewById(R.id.contact_type_view);
        loadingView = findViewById(R.id.loading_view);
        ViewTreeObserver observer = rootLayout.getViewTreeObserver();
        // The listener is handed this activity and is called on every layout pass of the root
        // layout.
        observer.addOnGlobalLayoutListener(new EditGlobalLayoutListener(this));
        if(UILApplication.isLoggedIn){
            // A logged-in user gets their phone number pre-filled.
            contactEdit.setText(UserUtils.getPhoneNumber());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a showing menu before teardown; clearing the field then releases the popup.
        closeMenu();
        popupWindow = null;
    }

    @Override
    public void onFailure(String url, String result) {
        super.onFailure(url, result);
        // Network failure hides the loading overlay that sent showed.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected boolean isValidResponse(String url, String response) {
        // Hides the loading view for any reply; only code "0" closes the screen with result -1
        // (Activity.RESULT_OK). Other codes leave the form open, a parse failure is only printed,
        // and true is returned in every case.
        try {
            loadingView.setVisibility(View.GONE);
            JSONObject json = new JSONObject(response);
            Log.i(TAG, "dealData result:" + response);
            String code = json.getString("code");
            if (code.equals("0")) {
                setResult(-1);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void finishCurrentActivity(View view) {
        finish();
    }

    public void contactWay(View view) {
        Log.i(TAG, "sent ");
        // Three states: no popup yet (build it, then show it); built and hidden with the flag true
        // (show it and restore the swapped slot); showing with the flag false (dismiss it).
        if (popupWindow == null) {
            Log.i(TAG, "onClick mPopupWindow == null");
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
                contactMenuFlag = true;
            } else {
                // The menu view and its three item views are inflated once and kept in fields;
                // later taps reuse them.
                LayoutInflater inflater = LayoutInflater.from(this);
                int width = getWindowManager().getDefaultDisplay().getWidth();
                int height = getWindowManager().getDefaultDisplay().getHeight();
                View contentView = inflater.inflate(R.layout.popup_window_layout,
                        null);
                oneStarView = (TextView) contentView.findViewById(R.id.oneStar);
                twoStarView = (TextView) contentView.findViewById(R.id.twoStar);
                threeStarView = (TextView) contentView.findViewById(R.id.threeStar);

                Log.i(TAG, "initPopuptWindow indext:" + selectedIndex);
                // Full width and content height; the touch listener on the menu root receives this
                // activity.
                popupWindow = new PopupWindow(contentView,
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                popupWindow.setAnimationStyle(R.style.BottomDialog_Animation);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                LinearLayout rootLaout = (LinearLayout) contentView.findViewById(R.id.menu_root_layout);
                rootLaout.setOnTouchListener(new EditTouchListener(this));
            }
            // 控制popupwindow的显示位置
            // 如果contactMenuFlag == true,弹出menu,如果contactMenuFlag == false,隐藏menu
            // 很显然第一次点击控件,会弹出menu
            contactMenuFlag = false;
            // Shown anchored below the tapped view; the flag was just set false to mark it as
            // showing.
            popupWindow.showAsDropDown(view);

        } else if (contactMenuFlag) {
            // 这个分支用来控制,每次点击都是弹出menu菜单
            Log.i(TAG, "onClick contactMenuFlag indext:" + selectedIndex);
            popupWindow.showAsDropDown(view);
            // Example: the label shows type A and the user picked slot 2, which showed type B. Now
            // the label reads B and selectedText is A, so slot 2 is rewritten to A here, and the
            // menu again lists only the types not on the label.
            if (selectedIndex == 1) {
                oneStarView.setText(selectedText);
            } else if (selectedIndex == 2) {
                twoStarView.setText(selectedText);
            } else if (selectedIndex == 3) {
                threeStarView.setText(selectedText);
            }

            contactMenuFlag = false;
        } else {
            Log.i(TAG, "onClick munu_near unshow");
            popupWindow.dismiss();
            contactMenuFlag = true;
        }
    }

    /**
     * Does nothing if the menu was never built; otherwise dismisses it and sets the flag, so the
     * next contactWay tap shows it again.
     */
    public void closeMenu() {
        Log.i(TAG, "closeMenu mPopupWindow:" + popupWindow);
        if (popupWindow != null) {
            popupWindow.dismiss();
            contactMenuFlag = true;
        }
    }

    public void sent(View view) {
        Log.i(TAG, "sent ");
        String input = contentEdit.getText().toString();
        // Only the content must be non-empty; an empty contact is sent as it is.
        if (TextUtils.isEmpty(input)){
            UiUtils.showMessageDialog(this, "抱歉，吐槽内容不能为空！");
        } else {
            content = contentEdit.getText().toString();
            contact = contactEdit.getText().toString();
            String type = contactTypeView.getText().toString();
            // Maps the label to a one-letter code by exact comparison with the string resources,
            // so the label must equal one of them.
            if (type.equals(getString(R.string.email))) {
                contactType = "E";
            } else if (type.equals(getString(R.string.mobilenum))) {
                contactType = "P";
            } else if (type.equals(getString(R.string.QQ))) {
                contactType = "Q";
            } else if (type.equals(getString(R.string.other))) {
                contactType = "O";
            }
            loadingView.setVisibility(View.VISIBLE);
            FeedbackSubmitTask task = new FeedbackSubmitTask(this);
            task.execute("");
        }
    }

    /**
     * Each item handler closes the menu, records the slot and the label it replaces, copies the
     * item's text onto the label, then adapts the contact field to the new type.
     */
    public void oneStar(View view) {
        Log.i(TAG, "oneStar ");
        closeMenu();
        selectedIndex = 1;
        selectedText = contactTypeView.getText().toString();
        contactTypeView.setText(oneStarView.getText().toString());
        updateContactInputType();
    }

    public void twoStar(View view) {
        Log.i(TAG, "twoStar ");
        closeMenu();
        selectedIndex = 2;
        selectedText = contactTypeView.getText().toString();
        contactTypeView.setText(twoStarView.getText().toString());
        updateContactInputType();
    }

    public void threeStar(View view) {
        Log.i(TAG, "threeStar ");
        closeMenu();
        selectedIndex = 3;
        selectedText = contactTypeView.getText().toString();
        contactTypeView.setText(threeStarView.getText().toString());
        updateContactInputType();
    }

    /**
     * Picks the keyboard type from the label. For the phone type the field keeps its text, or for
     * a logged-in user gets their number with the cursor at its end. For email, QQ and other, the
     * field is cleared because the old value belongs to a different type.
     */
    private void updateContactInputType(){
        Log.i(TAG, "setContactInputFormat ");
        String temp = contactTypeView.getText().toString();
        Log.i(TAG, "setContactInputFormat temp:" + temp);
        if (temp.equals(getString(R.string.mobilenum))) {
            contactEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            if(UILApplication.isLoggedIn){
                contactEdit.setText(UserUtils.getPhoneNumber());
                contactEdit.setSelection(UserUtils.getPhoneNumber().length());
                Log.i(TAG, "setContactInputFormat phone:" + UserUtils.getPhoneNumber());
            }
        } else if(temp.equals(getString(R.string.email))){
            contactEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            contactEdit.setText("");
        } else if(temp.equals(getString(R.string.QQ))){
            contactEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            contactEdit.setText("");
        } else if(temp.equals(getString(R.string.other))){
            contactEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            contactEdit.setText("");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the menu is showing (flag false, popup built), back only closes it and the event
        // is consumed; otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !contactMenuFlag && popupWindow != null) {
            Log.i(TAG, "onKeyDown ");
            closeMenu();
            return true;
        }
        Log.i(TAG, "onKeyDown KeyEvent.KEYCODE_BACK:" + KeyEvent.KEYCODE_BACK
                + ",contactMenuFlag:" + contactMenuFlag
                + ",mPopupWindow:" + popupWindow);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, "onTouchEvent ");
        // Any touch that reaches the activity closes the menu before default handling.
        closeMenu();
        return super.onTouchEvent(event);
    }

}
