/*
 * Lists the signed-in user's scenes in a swipeable switcher and runs the actions on each scene:
 * publish to a beacon, rename, delete, show a QR code, and open the statistics, editing and
 * popularity pages. Loading starts through LoadAppsTask, and network results come back in
 * onSuccess or onFailure. Those methods branch on the request name and post numbered messages to
 * the handler, or send a broadcast, instead of changing the list views directly. The static
 * helpers take the activity as an argument and apply those results to the views. currentIndex,
 * kept by onSwitched, is the shared cursor that each action reads from scenes, so it must stay
 * within the list's bounds.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.obnolia.ibeacon.BeaconListenerManager;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.menu.UserInfoFragment;
import com.obnolia.ibeacon.ui.DataLoadListener;
import com.obnolia.ibeacon.ui.MySceneView;
import com.obnolia.ibeacon.ui.MySwitchViewCommon;
import com.obnolia.ibeacon.ui.OnSwitchListener;
import com.obnolia.ibeacon.ui.ShowCaseHint;
import com.obnolia.ibeacon.ui.ShowCaseView;
import com.obnolia.ibeacon.utils.BitmapUtils;
import com.obnolia.ibeacon.utils.DialogActionCallback;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.NetworkUtils;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.ResultCallback;
import com.obnolia.ibeacon.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 我的场景列表页面
 * 
 */
public class MySceneActivity extends SlidingFragmentActivity implements OnSwitchListener, DataLoadListener, ResultCallback {

    /**
     * Also serves as the preferences key that records whether the first-visit guide has already
     * been shown.
     */
    final static String TAG = MySceneActivity.class.getSimpleName();
    /**
     * 滑动的场景展示
     */
    MySwitchViewCommon sceneSwitcher;
    /**
     * 新建场景按钮
     */
    Button createButton;
    /**
     * 场景列表的loading视图
     */
    View loadingView;
    /**
     * 查看二维码的图标
     */
    private ImageView qrImage;
    /**
     * 场景列表
     */
    List<Map<String, String>> scenes = new ArrayList<>();
    /**
     * 发布后返回的beaconId，uuid，major，minor
     */
    private String beaconId, beaconUuid, beaconMajor, beaconMinor;
    /**
     * 是否正在发布的状态，防止重复发布
     */
    private boolean isPublishing;

    /**
     * Receives the numbered messages posted by onSuccess and onFailure; onDestroy clears its
     * queue.
     */
    private final SceneHandler handler = new SceneHandler(this);
    /**
     * 删除前是否需要验证密码
     */
    boolean deleteAllowed = true;
    /**
     * 第一次加载标志
     */
    boolean firstLoad;
    /**
     * 列表隐藏时暂存的位置文本
     */
    private String pendingIndexText;
    /**
     * 首次进入时的引导视图
     */
    private ShowCaseView showCaseView;
    /**
     * 确认删除场景对话框的回调
     */
    private DialogActionCallback confirmListener = new SceneLoadCallback(this);
    /**
     * 对话框的取消按钮
     */
    TextView cancelButton;
    /**
     * 对话框的确认按钮
     */
    TextView confirmButton;
    /**
     * 对话框的输入框
     */
    EditText inputField;
    /**
     * 用户场景document
     */
    String sceneJson;
    /**
     * 修改后的场景名称
     */
    String newName;
    /**
     * 编辑场景名称的对话框的标题
     */
    TextView dialogTitle;
    /**
     * 编辑场景名称的对话框的副标题
     */
    TextView dialogSubtitle;
    /**
     * 场景名称
     */
    TextView nameTextView;
    /**
     * 当前场景在滑动列表中的位置
     */
    int currentIndex;
    /**
     * 顶部标题栏
     */
    private RelativeLayout contentLayout;
    /**
     * 标题文字
     */
    private TextView titleView;
    /**
     * 显示场景列表在列表里的位置'/'总数，如" 1/9"等文本的显示区
     */
    TextView indexText;
    /**
     * 上个界面传入的名称，编辑场景时传给下一页
     */
    private String appName;
    /**
     * 当前场景的id
     */
    String userAppId;

    boolean pwdVerified;

    /**
     * 没有场景时的界面处理
     */
    static void showNoScene(MySceneActivity activity) {
        // Hides the spinner and reveals the create button, so the user can still act when the list
        // is empty.
        activity.loadingView.setVisibility(View.GONE);
        activity.createButton.setVisibility(View.VISIBLE);
        UiUtils.showMessageDialog(activity, "抱歉，您还没有创建场景！");
    }

    /**
     * 场景数据变化后刷新界面（改名、删除或重新加载）
     */
    static void onScenesChanged(MySceneActivity activity, Object obj) {
        // The strings "change_name" and "delete_item" are the ones onSuccess attaches to message 1
        // after a rename or a delete; a null or any other object means a full list load.
        if (obj != null && obj.toString().equals("change_name")) {
            if (activity.nameTextView != null) {
                activity.nameTextView.setText(activity.newName);
            }
            // Patches the cached map so that later actions, such as gotoModifyWave, see the new
            // name without a reload.
            activity.scenes.get(activity.currentIndex).put("name", activity.newName);
            activity.loadingView.setVisibility(View.GONE);
        } else if (obj != null && obj.toString().equals("delete_item")) {
            activity.loadingView.setVisibility(View.GONE);
            // Removes the entry at the cursor before handing the shorter list to the switcher;
            // currentIndex still holds the position that was deleted.
            activity.scenes.remove(activity.currentIndex);
            activity.sceneSwitcher.setData(activity.scenes);
        } else {
            // On the first full load the switcher is made invisible and only the listeners are
            // attached, so onSwitched stores the index text in pendingIndexText until
            // onLoadComplete shows the switcher.
            if (activity.firstLoad) {
                activity.firstLoad = false;
                activity.sceneSwitcher.setVisibility(View.INVISIBLE);
                activity.sceneSwitcher.setPageListener(activity);
                activity.sceneSwitcher.setStateListener(activity);
            }
            activity.sceneSwitcher.setData(activity.scenes);
        }
    }

    /**
     * 请求失败时的提示
     */
    static void onRequestFailed(MySceneActivity activity, Object obj) {
        activity.loadingView.setVisibility(View.GONE);
        // The create button appears only when nothing is cached, so a failed reload leaves
        // existing scenes usable.
        if (activity.scenes.size() <= 0) {
            activity.createButton.setVisibility(View.VISIBLE);
        }
        // A server or caller message takes priority; with none, the not-connected text is shown
        // only when the network type is 0, and otherwise nothing is shown.
        if (obj != null && obj.toString().length() > 0) {
            UiUtils.showMessageDialog(activity, obj.toString());
        } else if (NetworkUtils.getNetworkType(activity.getApplicationContext()) == 0) {
            UiUtils.showMessageDialog(activity, "未连接网络");
        }
    }

    /**
     * Clears deleteAllowed so that deleteScense goes straight to the confirmation dialog and skips
     * the password prompt; the return value is always false.
     */
    static boolean disablePwdCheck(MySceneActivity activity) {
        activity.deleteAllowed = false;
        return false;
    }

    private void updateQrVisibility() {
        // A missing hasQr key, or a value other than "N" or "Y", leaves the icon as it was.
        if (!scenes.get(currentIndex).containsKey("hasQr"))
            return;
        if (scenes.get(currentIndex).get("hasQr").equals("N")) {
            qrImage.setVisibility(View.GONE);
        } else if (scenes.get(currentIndex).get("hasQr").equals("Y")) {
            qrImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSwitched(int oldIndex, int size) {
        // An empty list hides the switcher and clears the name on the UI thread.
        if (size == 0) {
            sceneSwitcher.setVisibility(View.GONE);
            runOnUiThread(new ClearNameRunnable(this));
        } else {
            // The cursor is set one past oldIndex and wraps around: oldIndex 2 with 9 scenes gives
            // currentIndex 3 and the text "3/9".
            currentIndex = (oldIndex + 1) % size;
            if (sceneSwitcher.getVisibility() == View.VISIBLE) {
                indexText.setText(oldIndex % size + 1 + "/" + size);
                updateQrVisibility();
            } else {
                // While the switcher is still hidden, the text is held back for onLoadComplete and
                // the label is blanked.
                pendingIndexText = oldIndex % size + 1 + "/" + size;
                indexText.setText("");
            }
        }
    }

    @Override
    public final void onSuccess(String addr, String response) {
        JSONObject json;
        try {
            // A response that is not a JSON object, or one that lacks code or msg, throws. The
            // exception is caught below and reported through the handler.
            json = (JSONObject) new JSONTokener(response).nextValue();
            String code = json.getString("code");
            String msg = json.getString("msg");
            Log.i(TAG, "code:" + code + " addr:" + addr + " msg:" + msg);
            if (code.equals("0")) {
                // Each request name selects its own result handling, and any code other than "0"
                // falls to the error branch.
                if (addr.equals("myApps.do")) {
                    JSONObject result = json.getJSONObject("result");
                    Log.i(TAG, "result:" + result);
                    // The list is replaced, not merged; message 1 is sent for a non-empty result
                    // and message 4 for an empty one.
                    scenes.clear();
                    scenes = JsonUtils.jsonArrayToList(result.getString("items"));
                    Log.i(TAG, "size:" + scenes.size());
                    if (scenes.size() > 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                } else if (addr.equals("rePublish.do")) {
                    // Clearing the flag here lets publishTobeacon accept another request.
                    isPublishing = false;
                    loadingView.setVisibility(View.GONE);
                    JSONObject result = json.getJSONObject("result");
                    userAppId = (String) result.get("userAppId");
                    JSONObject beacon = result.getJSONObject("beacon");
                    beaconId = beacon.getString("id");
                    beaconUuid = beacon.getString("uuid");
                    beaconMajor = beacon.getString("major");
                    beaconMinor = beacon.getString("minor");
                    // The returned beacon identity and the current scene's details go to
                    // ShareActivity; the userAppId extra is read from the scene map, not from the
                    // field set above.
                    Intent intent = new Intent();
                    intent.setClass(MySceneActivity.this, ShareActivity.class);
                    intent.putExtra("hasData", true);
                    intent.putExtra("beaconId", beaconId);
                    intent.putExtra("uuid", beaconUuid);
                    intent.putExtra("major", beaconMajor);
                    intent.putExtra("minor", beaconMinor);
                    intent.putExtra("fromMyScene", true);
                    intent.putExtra("userAppId", scenes.get(currentIndex).get("id"));
                    intent.putExtra("preViewUrl", scenes.get(currentIndex).get("preViewUrl"));
                    intent.putExtra("snapPath", scenes.get(currentIndex).get("iconUrl"));
                    // An empty or missing alias is replaced with a fixed default.
                    if (TextUtils.isEmpty(scenes.get(currentIndex).get("alias"))) {
                        intent.putExtra("alias", "04_01");
                    } else {
                        intent.putExtra("alias", scenes.get(currentIndex).get("alias"));
                    }
                    intent.putExtra("shakeTitle", scenes.get(currentIndex).get("shakeTitle"));
                    startActivity(intent);
                } else if (addr.equals("updateApp.do")) {
                    // Rename and delete only signal the handler; the list itself is updated in
                    // onScenesChanged from newName and currentIndex.
                    Message msge = handler.obtainMessage();
                    msge.what = 1;
                    msge.obj = "change_name";
                    msge.sendToTarget();
                } else if (addr.equals("deleteMyApp.do")) {
                    Message msge = handler.obtainMessage();
                    msge.what = 1;
                    msge.obj = "delete_item";
                    msge.sendToTarget();
                }
            } else {
                if (code.equals("117") && msg.equals("用户未登录")) {
                    // 用户未登录，通知退出登录
                    sendBroadcast(new Intent("com.obnolia.ibeacon.loginout.succ"));
                }
                // rePublish failures also clear the flag. All failures go to the handler as
                // message 2 carrying the server message.
                if (addr.equals("rePublish.do")) {
                    isPublishing = false;
                }
                Log.i(TAG, "请求失败");
                Message msge = handler.obtainMessage();
                msge.what = 2;
                msge.obj = msg;
                msge.sendToTarget();
            }
        } catch (Exception e) {
            // Parse failures must also release the publish flag, or publishTobeacon would ignore
            // every later tap.
            if (addr.equals("rePublish.do")) {
                isPublishing = false;
            }
            Message msge = handler.obtainMessage();
            msge.what = 2;
            msge.obj = "数据解析失败";
            msge.sendToTarget();
        }
    }

    /**
     * 新建场景
     */
    public void addScene(View view) {
        Intent intent = new Intent(this, SceneActivityNew.class);
        intent.putExtra("shouldCloseMenu", true);
        startActivity(intent);
    }

    @Override
    public final void onFailure(String URI, String errorMsg) {
        // A failed publish is reported by a broadcast carrying the error text instead of through
        // the handler, and the flag and spinner are reset here.
        if (URI.equals("rePublish.do")) {
            isPublishing = false;
            loadingView.setVisibility(View.GONE);
            Intent bFinishedIntent = new Intent("com.obnolia.ibeacon.dataloadfail");
            bFinishedIntent.putExtra("error", errorMsg);
            sendBroadcast(bFinishedIntent);
        } else {
            // Every other failed request becomes message 2 with the error text, the same message
            // used for server errors.
            Message msge = handler.obtainMessage();
            msge.obj = errorMsg;
            msge.what = 2;
            msge.sendToTarget();
        }
    }

    public void deleteScense(View view) {
        Log.i(TAG, "deleteScense");
        boolean hasNoPwd;
        // userAppId is set before either dialog appears, so the password path and the plain
        // confirmation both start from the same scene id.
        userAppId = scenes.get(currentIndex).get("id");
        // The last delete time is stored as a millisecond string; an empty value means no earlier
        // delete and becomes 0, so the one-day check below passes.
        String pwd = PrefsUtils.getStringDefault(getApplicationContext(), "deleteTime");
        long mDeleteTime;
        if (!TextUtils.isEmpty(pwd)) {
            mDeleteTime = Long.parseLong(pwd);
        } else {
            mDeleteTime = 0;
        }
        // A missing hasPwd preference counts as "N", which means no password is set and the
        // password dialog never opens.
        hasNoPwd = PrefsUtils.getString(getApplicationContext(), "hasPwd", "N").equals("N") ? true : false;
        // 距上次删除超过一天时需要重新输入密码
        if (!hasNoPwd && deleteAllowed && (System.currentTimeMillis() - mDeleteTime) > 86400000L) {
            Log.i(TAG, "LOGIN_NAME" + UILApplication.username);
            Log.i(TAG, "LOGIN_NAME" + UILApplication.username);
            // The dialog is shown before it is resized, and its width is then set to 85% of the
            // screen; a display 1080 pixels wide gives 918.
            AlertDialog dlg = new AlertDialog.Builder(this).create();
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            Display disp = dlg.getWindow().getWindowManager().getDefaultDisplay();
            LayoutParams params = dlg.getWindow().getAttributes();
            params.width = (int) (disp.getWidth() * 0.85);
            dlg.getWindow().setAttributes(params);
            Window win = dlg.getWindow();
            View myview = View.inflate(this, R.layout.seekpwd_dialog, null);
            win.setContentView(myview);
            win.clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE
                    | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            win.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            confirmButton = (TextView) myview.findViewById(R.id.tv_confirm);
            confirmButton.setOnClickListener(new DeleteSceneConfirmListener(this, dlg));
            cancelButton = (TextView) myview.findViewById(R.id.tv_cancel);
            cancelButton.setOnClickListener(new DismissDeleteDialogListener(this, dlg));
            inputField = (EditText) myview.findViewById(R.id.edit_pwd);
            // Toggles the soft keyboard so the password field is ready for typing.
            InputMethodManager imm = (InputMethodManager) inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // The plain confirmation dialog reports its result through confirmListener.
            UiUtils.showTwoButtonDialog(this, "确认删除此场景？", "取消", "确认", confirmListener);
        }
    }

    /**
     * "我的人气"按钮的点击回调方法，进入用户列表
     */
    public void enterUserList(View view) {
        Log.i(TAG, "enterUserList");
        Log.i(TAG, "isRightPwdqian" + pwdVerified);
        // Stores the current scene id in userAppId as well as sending it to PopularityActivity.
        userAppId = scenes.get(currentIndex).get("id");
        Intent intent = new Intent(this, PopularityActivity.class);
        intent.putExtra("userAppId", userAppId);
        intent.putExtra("needOauth", scenes.get(currentIndex).get("needOauth"));
        // Comment and like counts are forwarded only when the scene map contains them.
        if (scenes.get(currentIndex).containsKey("uappCommentCnt")) {
            intent.putExtra("uappCommentCnt", scenes.get(currentIndex).get("uappCommentCnt"));
        }
        if (scenes.get(currentIndex).containsKey("uappLikeCnt")) {
            intent.putExtra("uappLikeCnt", scenes.get(currentIndex).get("uappLikeCnt"));
        }
        startActivity(intent);
    }

    @Override
    public final void onLoadComplete() {
        // Shows the switcher and puts up the index text that onSwitched held back while the list
        // was hidden.
        createButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        sceneSwitcher.setVisibility(View.VISIBLE);
        indexText.setText(pendingIndexText);
        if (scenes.size() > 0) {
            // The publish bar and the QR icon need a current scene, so they are set only when the
            // list is non-empty.
            findViewById(R.id.publish_layout).setVisibility(View.VISIBLE);
            updateQrVisibility();
        }

        Log.i(TAG, "initShowCase");
        // The guide appears only once: the preference flag under TAG is written before the hints
        // are built.
        if (!PrefsUtils.getBoolean(getApplicationContext(), TAG, false)) {
            PrefsUtils.putBoolean(getApplicationContext(), TAG, true);
            // Both hints point at views inside the switcher's child at position 3.
            MySceneView msceneView = (MySceneView) sceneSwitcher.getChildAt(3);
            ShowCaseHint guide1 = new ShowCaseHint(msceneView.findViewById(R.id.publish_to_beacon), 4,
                    R.drawable.wave_seek_up);
            ShowCaseHint guide2 = new ShowCaseHint(msceneView.findViewById(R.id.userlist_info_text), 5,
                    R.drawable.wave_seek_down);
            guide1.dismiss();
            showCaseView = new ShowCaseView(this);
            int offset = getResources().getDimensionPixelSize(R.dimen.top_offset);
            showCaseView.showStepAt(offset);
            showCaseView.addStep(guide1);
            showCaseView.addStep(guide2);
        }

    }

    /**
     * 点击场景二维码，产生二维码的bitmap并在dialog上展示
     */
    public void showQr(View view) {
        Log.i(TAG, "showQr");
        // The QR bitmap is generated on the device from the scene's codeUrl, sized by the
        // button_height dimension.
        String url = scenes.get(currentIndex).get("codeUrl");
        try {
            Bitmap bmp = BitmapUtils.createQrCode(url, getResources().getDimensionPixelSize(R.dimen.button_height));
            UiUtils.showImageDialog(this, bmp);
        } catch (Exception e) {
        }
    }

    /**
     * 关闭当前页面
     */
    public void finishCurrentActivity(View view) {
        finish();
    }

    /**
     * 点击左侧按钮，关闭当前页面
     */
    public void showLeftMenu(View view) {
        finish();
    }

    /**
     * 进入场景的统计图页面
     */
    public void gotoChartActivity(View view) {
        Intent intent = new Intent();
        // The statistics page receives the scene's id, name, beacons and needOauth values from the
        // map.
        intent.putExtra("uappId", scenes.get(currentIndex).get("id"));
        intent.putExtra("uappName", scenes.get(currentIndex).get("name"));
        intent.putExtra("beacons", scenes.get(currentIndex).get("beacons"));
        intent.putExtra("needOauth", scenes.get(currentIndex).get("needOauth"));
        intent.setClass(getApplicationContext(), ChartActivity.class);
        startActivity(intent);
    }

    /**
     * 进入场景编辑页面
     */
    public void gotoModifyWave(View view) {
        Log.i(TAG, "gotoModifyWave");
        Intent intent = new Intent(this, WaveActivity.class);
        intent.putExtra("appName", appName);
        // The whole scene map is turned into a JSON object string and sent to WaveActivity with
        // isEdit set to true; appName is the name received in onCreate.
        sceneJson = new JSONObject(scenes.get(currentIndex)).toString();
        Log.i(TAG, "mySenceResultString:" + sceneJson);
        String msgstyleid = scenes.get(currentIndex).get("styleId");
        Log.i(TAG, "msstylesid" + msgstyleid);

        intent.putExtra("mySenceResultString", sceneJson);
        intent.putExtra("isEdit", true);

        startActivity(intent);
    }

    /**
     * 再次请求网络获取数据的方法，一般在页面初始化或请求失败时被调用、重试
     */
    public void load_again(View view) {
        // Shows the spinner first; onResume checks its visibility to tell whether a load is
        // already running.
        loadingView.setVisibility(View.VISIBLE);
        new LoadAppsTask(this).execute("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sliding_scene);

        sceneSwitcher = (MySwitchViewCommon) findViewById(R.id.switch_view);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_title);
        titleView = (TextView) contentLayout.findViewById(R.id.text_title);
        indexText = (TextView) findViewById(R.id.text_index);
        createButton = (Button) findViewById(R.id.btn_create_scene);
        loadingView = findViewById(R.id.iv_loading);
        qrImage = (ImageView) findViewById(R.id.qr_image);

        // firstLoad stays true until onScenesChanged handles the first full load, so onResume
        // skips a second request right after creation.
        firstLoad = true;
        Intent intent = getIntent();
        if (intent != null) {
            appName = intent.getStringExtra("name");
        }
        // The switcher stays hidden until onLoadComplete, and load_again(null) starts the first
        // request with the spinner showing.
        sceneSwitcher.setVisibility(View.GONE);
        load_again(null);

        // 侧滑菜单内容
        UserInfoFragment mFragment = new UserInfoFragment();
        d();
        getSupportFragmentManager().beginTransaction().replace(R.id.id_left_menu_frame, mFragment).commit();

        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        sm.a(0);
        sm.f();
        sm.b(0);
        sm.a(1f);
        sm.c(2);
        sm.b(0f);
        sm.a(new SceneSideMenuListener(this, mFragment));

        // Registers with BeaconListenerManager; onResume reports each resume to it and onDestroy
        // unregisters.
        BeaconListenerManager.getInstance(MySceneActivity.this).register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes messages that are already queued, so none of them is handled after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        BeaconListenerManager.getInstance(MySceneActivity.this).unregister(this);
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

        BeaconListenerManager.getInstance(MySceneActivity.this).onActivityResumed(this);

        // Page timing starts here and ends in onPause under the same page name.
        com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
        com.umeng.analytics.MobclickAgent.onResume(this);
        // Right after onCreate the spinner is visible, so this condition is false and no duplicate
        // request starts.
        if (!firstLoad || (scenes.size() <= 0 && loadingView.getVisibility() != View.VISIBLE)) {
            // Scenes are reloaded on each return after the first load, or while none are loaded,
            // so changes made on other pages show up here.
            new LoadAppsTask(this).execute("");
        }
    }


    /**
     * 发布场景到beacon的点击回调方法
     */
    public void publishTobeacon(View view) {
        Log.i(TAG, "rePublishTobeacon");
        // isPublishing blocks repeated taps until onSuccess or onFailure clears it; every outcome
        // of the publish request clears it.
        if (!isPublishing) {
            isPublishing = true;
            userAppId = scenes.get(currentIndex).get("id");
            loadingView.setVisibility(View.VISIBLE);
            new RePublishTask(this).execute("");
        }
    }

    /**
     * 发布场景的点击回调方法 ，同“发布场景到beacon”
     * @see #publishTobeacon(View)
     */
    public void shareAndPublish(View view) {
        // Delegates so that both buttons share the isPublishing guard.
        publishTobeacon(null);
    }

    /**
     * 弹出修改场景名称的对话框
     */
    public void updateName(View view) {
        Log.i(TAG, "updateName");
        // The tapped view is kept so that onScenesChanged can write the new name into it after the
        // server confirms the change.
        nameTextView = (TextView) view;
        userAppId = scenes.get(currentIndex).get("id");
        Log.i(TAG, "userAppIddete" + userAppId);
        Log.i(TAG, "updateName");
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Display disp = dlg.getWindow().getWindowManager().getDefaultDisplay();
        LayoutParams params = dlg.getWindow().getAttributes();
        params.width = (int) (disp.getWidth() * 0.85);
        Window win = dlg.getWindow();
        // Reuses the password dialog layout, with a new title, the subtitle hidden and the input
        // switched to plain text.
        View myview = View.inflate(this, R.layout.seekpwd_dialog, null);
        win.setContentView(myview);
        win.clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        win.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialogTitle = (TextView) myview.findViewById(R.id.tv_name_title);
        dialogTitle.setText("请输入修改名称");
        dialogSubtitle = (TextView) myview.findViewById(R.id.tv_name_subtitle);
        dialogSubtitle.setVisibility(View.GONE);

        confirmButton = (TextView) myview.findViewById(R.id.tv_confirm);
        // The confirm and cancel listeners receive the dialog so that they can close it.
        confirmButton.setOnClickListener(new RenameSceneListener(this, dlg));

        cancelButton = (TextView) myview.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new DismissRenameSceneDialogListener(this, dlg));

        inputField = (EditText) myview.findViewById(R.id.edit_pwd);
        inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        InputMethodManager imm = (InputMethodManager) inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
