/*
 * Hosts the main scene screen. On creation it checks for an update, logs in from stored settings
 * when no session exists, and fetches the scene list, all through RequestHelper with this activity
 * as the ResultCallback. onSuccess and onFailure route each response by its request path: they
 * store user data, replace sceneList, or post numbered messages to the handler. The same sceneList
 * feeds a horizontal pager adapter and a header grid adapter, and gotoNext opens a different
 * activity depending on the chosen scene. First-run guides are tracked by preference flags so each
 * shows once per install, and the receiver and beacon listener registered in onCreate are released
 * in onDestroy.
 */
package com.obnolia.ibeacon.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.obnolia.ibeacon.BeaconListenerManager;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.adapter.BigPicAdapter;
import com.obnolia.ibeacon.adapter.ImageListAdapter;
import com.obnolia.ibeacon.menu.UserInfoFragment;
import com.obnolia.ibeacon.ui.GestureSwitchLayout;
import com.obnolia.ibeacon.ui.HeaderGridView;
import com.obnolia.ibeacon.ui.HeaderVisibilityListener;
import com.obnolia.ibeacon.ui.MyHorizontalScrollView;
import com.obnolia.ibeacon.ui.OnPageChangeListener;
import com.obnolia.ibeacon.ui.ShowCaseHint;
import com.obnolia.ibeacon.ui.ShowCaseView;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.ImageUtils;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.RequestHelper;
import com.obnolia.ibeacon.utils.ResultCallback;
import com.obnolia.ibeacon.utils.UiUtils;
import com.obnolia.ibeacon.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One instance receives three event streams: page changes from the pager, guide visibility events
 * from the grid, and the result of every request it sends.
 */
public class SceneActivityNew extends SlidingFragmentActivity implements OnPageChangeListener, HeaderVisibilityListener,
        ResultCallback {
    /**
     * Besides logging, TAG is the preference key that records whether the touch guide in initHsv
     * has been shown, so renaming the class would show that guide again.
     */
    String TAG = SceneActivityNew.class.getSimpleName();
    /**
     * Action registered for connectivityReceiver in onCreate and unregistered in onDestroy.
     */
    String connectivityAction = "android.net.conn.CONNECTIVITY_CHANGE";

    View loadingView;
    /**
     * Set from the launching intent and cleared in onResume once acted on, so it takes effect only
     * once per intent.
     */
    private boolean shouldCloseMenu;
    /**
     * Each map is one scene item from the appList.do response, read through keys such as name, id
     * and descr. The field is replaced as a whole on each successful response, and the custom
     * scene entry is then taken out of it.
     */
    List<Map<String, String>> sceneList = new ArrayList<Map<String, String>>();

    MyHorizontalScrollView horizontalScrollView;
    private View touchView;

    HeaderGridView gridView;
    ImageListAdapter gridAdapter;
    BigPicAdapter hsvAdapter;
    TextView titleView;
    /**
     * Only the value 0 is checked, in gotoNext, where it makes the pager's current page the
     * selection; any other value keeps selectedIndex as last stored.
     */
    int hsvState;
    Button button;
    View headerView;
    GestureSwitchLayout gestureSwitchLayout;
    ImageView avatarView;

    /**
     * Index into sceneList used by gotoNext.
     */
    int selectedIndex;

    /**
     * These defaults survive when a login or refresh response lacks the matching key, because
     * saveUserInfo only overwrites fields that are present.
     */
    String avatar = null;
    private String nickname = null;
    private String level = "0";
    private String credit = "0";
    private String nextCredit = "0";

    /**
     * Network outcomes that change the screen are posted here as numbered messages instead of
     * being acted on inside the callbacks.
     */
    private Handler handler = new SceneHandler2(this);

    /**
     * Per-instance guards so each guide is considered at most once while this activity lives; the
     * matching preference keys make them once per install.
     */
    private boolean hsvGuideNeeded = true;
    private boolean gridGuideNeeded = true;

    private static final Interpolator INTERPOLATOR = new EaseOutQuintInterpolator();
    /**
     * Set in onPause and cleared in onResume only when the grid repeat is rescheduled.
     */
    private boolean paused;

    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

    ShowCaseView showCaseView;
    d_2 avatarOptions;
    f_2 imageLoader;
    com.d.a.b.f.a_2 imageLoadListener;

    /**
     * The scene whose name holds the custom marker, kept out of sceneList and opened only through
     * gotoCustomScene; stays null if no such scene was returned.
     */
    private Map<String, String> customScene;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sceneactivity);

        gestureSwitchLayout = (GestureSwitchLayout) findViewById(R.id.gestureSwitchLayout);
        titleView = (TextView) findViewById(R.id.titleView);
        headerView = findViewById(R.id.headerView);
        button = (Button) findViewById(R.id.button);
        loadingView = findViewById(R.id.loadingView);
        avatarView = (ImageView) findViewById(R.id.avatar);

        avatarOptions = new e_2().a(R.drawable.blank).c(R.drawable.blank).d(R.drawable.blank)
                .a().b().a(Bitmap.Config.RGB_565).d();
        imageLoadListener = new ImageLoadListener2(this);
        imageLoader = f_2.a();

        // Read here for the first launch; onNewIntent reads it again for later intents.
        readCloseMenuExtra();
        Map<String, String> params = new HashMap<String, String>();
        params.put("qua", DeviceInfo.getDeviceInfo());
        RequestHelper.sendGetRequest("checkUpdate.do", params, this);

        // When no session exists yet, a login is attempted from stored settings and message 16 is
        // posted after 60 seconds; onDestroy removes it if the activity goes away first.
        if (!UILApplication.isLoggedIn) {
            autoLogin();
            handler.sendEmptyMessageDelayed(16, 60000);
        }
        // Passing null is allowed because load_again ignores its view argument.
        load_again(null);

        leftMenuFragment = new UserInfoFragment();

        d();
        getSupportFragmentManager().beginTransaction().replace(R.id.id_left_menu_frame, leftMenuFragment).commit();
        slidingMenu = e();
        slidingMenu.a(0);
        slidingMenu.b(0);
        slidingMenu.a(1.0F);
        slidingMenu.c(0);
        slidingMenu.f();
        slidingMenu.b(0.0F);
        slidingMenu.a(new SceneMenuOpenListener(this));
        slidingMenu.a(new SceneMenuClosedListener(this));
        // The value is read once here and handed to the slide listener.
        float maxDistance = slidingMenu.g();
        slidingMenu.a(new SceneMenuSlideListener(this, maxDistance));

        registerReceiver(connectivityReceiver, new IntentFilter(connectivityAction));

        gestureSwitchLayout.setSwitchListener(new SceneIndexListener(this));

        horizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView.setOnPageChangeListener(this);

        gridView = (HeaderGridView) findViewById(R.id.grid);
        gridView.setAnimationListener(this);
        touchView = findViewById(R.id.touch_view);
        touchView.setOnTouchListener(new ButtonTouchListener(this));

        // The header image keeps the bitmap's aspect ratio at full screen width. For example, a
        // 540x270 bitmap on a 1080-pixel-wide screen gives h = 1080 * 270 / 540 = 540.
        Bitmap bm = ImageUtils.decodeResource(getResources(), R.drawable.custom_scene_entrance);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = (int) (w * bm.getHeight() * 1.0f / bm.getWidth());
        Log.i(TAG, "h:" + h);

        ImageView img = new ImageView(this.getBaseContext());
        // A width of -1 is MATCH_PARENT, so only the computed height fixes the header's size.
        img.setLayoutParams(new ViewGroup.LayoutParams(-1, h));
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setImageResource(R.drawable.custom_scene_entrance);
        gridView.addHeaderView(img);
        img.setOnClickListener(new CustomSceneClickListener(this));
        // Paired with the unregister in onDestroy.
        BeaconListenerManager.getInstance((Context) this).register(this);

    }

    /**
     * userId and sid are required. If either is missing, getString throws JSONException, which
     * goes up to onSuccess and is swallowed there, so isLoggedIn stays unchanged and nothing
     * further is saved.
     */
    private void saveUserInfo(JSONObject json) throws JSONException {
        JSONObject result = json.getJSONObject("result");
        UILApplication.userId = result.getString("userId");
        UILApplication.sessionId = result.getString("sid");

        if (result.has("avatar"))
            avatar = result.getString("avatar");

        if (result.has("nick"))
            nickname = result.getString("nick");

        if (result.has("level"))
            level = result.getString("level");

        if (result.has("credit"))
            credit = result.getString("credit");

        if (result.has("nextCredit"))
            nextCredit = result.getString("nextCredit");

        if (result.has("remTimes"))
            PrefsUtils.putString(this, "remTimes", result.getString("remTimes"));

        if (result.has("totalTimes"))
            PrefsUtils.putString(this, "totalTimes", result.getString("totalTimes"));

        // Missing pkg is stored as "A" rather than left at its old value, unlike the other
        // optional fields.
        if (result.has("pkg"))
            PrefsUtils.putString(this, "pkg", result.getString("pkg"));
        else
            PrefsUtils.putString(this, "pkg", "A");

        // The stored username and password are read back and written again unchanged, so the
        // response never changes them.
        UILApplication.username = PrefsUtils.getStringDefault(getApplicationContext(), "username");
        UILApplication.password = PrefsUtils.getStringDefault(getApplicationContext(), "pwd");
        UILApplication.isLoggedIn = true;

        PrefsUtils.putString(this, "username", UILApplication.username);
        PrefsUtils.putString(this, "pwd", UILApplication.password);

        Log.i(TAG, "avatar:saveUserInfo:5");
        PrefsUtils.putString(this, "avatar", avatar);
        PrefsUtils.putString(this, "nick", nickname);
        PrefsUtils.putString(this, "level", level);
        PrefsUtils.putString(this, "credit", credit);
        PrefsUtils.putString(this, "nextCredit", nextCredit);
        Log.i(TAG, "avatar:saveUserInfo:level:" + level + ",credit:" + credit + ",nextCredit:" + nextCredit);
        // The avatar load runs on the UI thread because this method can be reached from a network
        // callback.
        runOnUiThread(new AvatarLoadRunnable(this));
    }

    /**
     * Builds both adapters over the current sceneList, so it needs that list already filled from
     * the appList.do response. It also makes the switch layout visible again after load_again hid
     * it.
     */
    static void initHsv(SceneActivityNew activity) {
        activity.gestureSwitchLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.titleView.getLayoutParams();
        // centres the title vertically in the upper eighth of the switch layout
        float margin = (activity.gestureSwitchLayout.getMeasuredHeight() * 0.25F / 2.0F
                - activity.titleView.getMeasuredHeight()) / 2.0F;
        Log.i(activity.TAG, "initHsv margin:" + margin);
        layoutParams.setMargins(layoutParams.leftMargin, (int) margin, layoutParams.rightMargin, (int) margin);
        activity.titleView.setLayoutParams(layoutParams);
        activity.hsvAdapter = new BigPicAdapter(activity, activity.sceneList);
        activity.horizontalScrollView.setAdapter(activity.hsvAdapter);
        activity.gridAdapter = new ImageListAdapter(activity, activity.sceneList);
        activity.gridAdapter.setOnItemClickListener(new GridItemClickListener(activity));
        activity.gridView.setAdapter(activity.gridAdapter);
        Log.i(activity.TAG, "initShowCase");
        // The flag is set before the guide is built, so the guide never shows twice even if
        // building it fails.
        if (!PrefsUtils.getBoolean(activity.getApplicationContext(), activity.TAG, false)) {
            PrefsUtils.putBoolean(activity.getApplicationContext(), activity.TAG, true);
            ShowCaseHint step1 = new ShowCaseHint(R.id.touch_view, 3, R.drawable.guide_scene_touch);
            activity.showCaseView = new ShowCaseView(activity);
            activity.showCaseView.addStep(step1);
        }
    }

    /**
     * Publishes names and ids as parallel arrays in sceneList order, so index i in both refers to
     * the same scene; an empty list gives two zero-length arrays.
     */
    static void initSceneArrays(SceneActivityNew activity) {
        int size = activity.sceneList.size();
        String[] names = new String[size];
        String[] ids = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = activity.sceneList.get(i).get("name");
            ids[i] = activity.sceneList.get(i).get("id");
        }
        UILApplication.sceneNames = names;
        UILApplication.sceneIds = ids;
    }

    /**
     * Does nothing when no username is stored. The session id is sent only if one exists, and the
     * response is handled under refresh.do in onSuccess.
     */
    static void refreshCreditAuto(SceneActivityNew activity) {
        String userName = PrefsUtils.getStringDefault(activity.getApplicationContext(), "username");
        Log.i(activity.TAG, "loginAuto userName:" + userName);
        if (!TextUtils.isEmpty(userName)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("qua", DeviceInfo.getDeviceInfo());
            Log.i(activity.TAG, "refreshCreditAuto UILApplication.SID set:" + !TextUtils.isEmpty(UILApplication.sessionId));
            if (!TextUtils.isEmpty(UILApplication.sessionId)) {
                params.put("sid", UILApplication.sessionId);
            }
            params.put("username", userName);
            Log.i(activity.TAG, "refreshCreditAuto username:" + userName);
            RequestHelper.sendRequestDefault(1, "refresh.do", params, activity);
        }
    }

    /**
     * Only ever sets the flag to true; clearing it is left to onResume.
     */
    private void readCloseMenuExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("shouldCloseMenu", false)) {
                shouldCloseMenu = true;
                Log.i(TAG, "shouldShow:" + shouldCloseMenu);
            }
        }
    }

    /**
     * The autologin preference defaults to true, so login is attempted unless it was explicitly
     * turned off. A third-party login sends openId and type; otherwise both the stored username
     * and password must be non-empty, or no request is sent.
     */
    final void autoLogin() {
        if (!PrefsUtils.getBoolean(getApplicationContext(), "autologin", true)) {
            Log.i(TAG, "should not auto login");
        } else {
            Log.i(TAG, "auto login");
            if (PrefsUtils.getBoolean(getApplicationContext(), "isThirdAuth")) {
                Log.i(TAG, "第三方登录");
                Map<String, String> thirdAuthLoginParams = new HashMap<String, String>();
                thirdAuthLoginParams.put("qua", DeviceInfo.getDeviceInfo());
                thirdAuthLoginParams.put("openId", PrefsUtils.getStringDefault(this, "openId"));
                thirdAuthLoginParams.put("type", PrefsUtils.getStringDefault(this, "type"));
                RequestHelper.sendRequestDefault(1, "login.do", thirdAuthLoginParams, this);
            } else {
                String userName = PrefsUtils.getStringDefault(getApplicationContext(), "username");
                Log.i(TAG, "loginAuto userName:" + userName);
                String pwd = PrefsUtils.getStringDefault(getApplicationContext(), "pwd");
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
                    Map<String, String> autologinparams = new HashMap<String, String>();
                    autologinparams.put("qua", DeviceInfo.getDeviceInfo());
                    autologinparams.put("username", userName);
                    autologinparams.put("pwd", pwd);
                    RequestHelper.sendRequestDefault(1, "login.do", autologinparams, this);
                }
            }
        }
    }

    /**
     * Takes the first scene whose name contains the marker text. Breaking right after remove keeps
     * the for-each loop from advancing over a modified list, which would throw
     * ConcurrentModificationException; the other scenes keep their order.
     */
    private void extractCustomScene() {

        for (Map<String, String> map : sceneList) {
            if (map.get("name").contains("自定义")) {
                customScene = map;
                sceneList.remove(map);
                break;
            }
        }
    }

    @Override
    public final void onSuccess(String path, String response) {
        try {
            JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
            String code = json.getString("code");
            String msg = json.getString("msg");

            Log.i(TAG, "code:" + code + " -- msg:" + msg + "  method:" + path);

            // The ticket result is shown whatever the code is, since msg is forwarded before the
            // success check.
            if (path.equals("verifyTicket.do")) {
                Message msg2 = handler.obtainMessage();
                msg2.what = 2;
                msg2.obj = msg;
                msg2.sendToTarget();
                return;
            }
            if (code.equals("0")) {
                Log.i(TAG, "getdata successful");

                if (path.equals("login.do")) {
                    saveUserInfo(json);
                    UILApplication.autoLoginDone = true;

                } else if (path.equals("appList.do")) {
                    Log.i(TAG, "avatar:code=0:appList.do3");
                    // Replaces the list object itself rather than its contents.
                    sceneList = JsonUtils.jsonArrayToList(json.getJSONObject("result").getString("items"));
                    Log.i(TAG, "size:" + sceneList.size());
                    // A non-empty list first loses its custom entry and then posts message 1; an
                    // empty list posts message 4 instead.
                    if (sceneList.size() > 0) {
                        extractCustomScene();
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                } else if (path.equals("checkUpdate.do")) {
                    JSONObject result = json.getJSONObject("result");
                    String currentVer = result.getString("appVer");
                    String updateFlag = result.getString("updateFlag");
                    final String updateUrl = result.getString("updateUrl");

                    // Versions are compared part by part from the left, and the first differing
                    // part decides. Example: installed 1.2.3 against server 1.3.0 gives 2 - 3 < 0
                    // at the second part, so the dialog shows; installed 1.4.0 against 1.3.9 stops
                    // there with no dialog.
                    String[] ver1 = currentVer.split("\\.");
                    String[] ver2 = UILApplication.getVersionName().split("\\.");

                    // true when the installed version is older than the server's
                    boolean result2 = false;
                    for (int i = 0; i < 3; i++) {
                        int a1 = Integer.parseInt(ver2[i]);
                        int a2 = Integer.parseInt(ver1[i]);
                        if (a1 - a2 < 0) {
                            result2 = true;
                            break;
                        } else if (a1 - a2 > 0) {
                            break;
                        }
                    }

                    if (result2 == false) {
                        return;
                    }
                    UiUtils.showConfirmDialog(this, "存在新版本", updateUrl);
                } else if (path.equals("refresh.do")) {
                    saveUserInfo(json);
                }
            } else if (path.equals("login.do") || path.equals("checkUpdate.do")) {

            } else if (path.equals("refresh.do")) {
                // Code 117 retries through autoLogin. Code 40022 broadcasts the logout action and
                // then posts a message. Any other refresh code is ignored.
                if (code.equals("117")) {
                    Log.i(TAG, "refresh.do " + 117);
                    autoLogin();
                } else if (code.equals("40022")) {
                    Log.i(TAG, "refresh.do " + 40022);
                    SceneActivityNew.this.sendBroadcast(new Intent("com.obnolia.ibeacon.loginout.succ"));

                    Message msg2 = handler.obtainMessage();
                    msg2.what = 2;
                    msg2.obj = "如果这不是您的操作，密码有可能已经泄露，请重新登录！";
                    msg2.sendToTarget();
                }
            } else {
                // Every other failed request shows the server's msg through message 2.
                Message msg2 = handler.obtainMessage();
                msg2.what = 2;
                msg2.obj = msg;
                msg2.sendToTarget();
                Log.i(TAG, "请求失败");
            }
        } catch (JSONException | ClassCastException e) {
            // malformed responses are ignored
        }

    }

    @Override
    public final void onPageChanged(int currentPage) {

        if (currentPage >= 2 && hsvGuideNeeded) {
            hsvGuideNeeded = false;
            if (!PrefsUtils.getBoolean(getApplicationContext(), "MyHSVItemSelectedLitener", false)) {
                PrefsUtils.putBoolean(getApplicationContext(), "MyHSVItemSelectedLitener", true);
                ShowCaseHint step2 = new ShowCaseHint(R.id.gestureSwitchLayout, 5,
                        R.drawable.guide_leftslide_left);
                showCaseView = new ShowCaseView(this);
                showCaseView.disableClickAdvance();
                showCaseView.setHighlight(R.drawable.guide_text_mask, 19, getResources()
                        .getDimensionPixelSize(R.dimen.guide_text_mask_width), getResources().getDimensionPixelSize(
                        R.dimen.guide_text_mask_width));
                showCaseView.addStep(step2);

            }
        }
    }

    @Override
    public final void onFailure(String path, String msg) {
        if (path.equals("login.do") || path.equals("checkUpdate.do") || path.equals("refresh.do")) {

        } else {
            Message msg2 = handler.obtainMessage();
            msg2.obj = msg;
            msg2.what = 2;
            msg2.sendToTarget();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readCloseMenuExtra();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
        handler.removeCallbacksAndMessages(null);
        BeaconListenerManager.getInstance((Context) this).unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (gridGuideNeeded && gridView.getVisibility() == View.VISIBLE
                && !PrefsUtils.getBoolean(getApplicationContext(), "HGVShowGuideListener", false)) {
            gridView.cancelRepeat();
        }
        com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
        com.umeng.analytics.MobclickAgent.onResume(this);
        BeaconListenerManager.getInstance((Context) this).onActivityResumed(this);

        String device_token = com.umeng.message.x.c(this);
        Log.i(TAG, "device_token:" + device_token);
        Log.i(TAG, "onResume iv_avatar:" + UserUtils.getAvatarUrl());
        if (UILApplication.isLoggedIn) {
            String url = UserUtils.getAvatarUrl();
            // When the view's tag already equals the avatar URL, no new load is started.
            if (avatarView.getTag() != null && avatarView.getTag().equals(url)) {

            } else {
                imageLoader.a(url, avatarView, avatarOptions, imageLoadListener);
            }
        } else {
            avatarView.setTag(null);
            avatarView.setImageResource(R.drawable.blank);
        }

        if (shouldCloseMenu) {
            slidingMenu.b(false);
            shouldCloseMenu = false;
        }

        // Refreshed on every resume so the menu matches login state changes made elsewhere.
        leftMenuFragment.refreshLoginState();

        // The paused check means the first resume after onCreate schedules nothing; only a resume
        // that follows a pause does.
        if (paused && gridGuideNeeded && gridView.getVisibility() == View.VISIBLE
                && !PrefsUtils.getBoolean(getApplicationContext(), "HGVShowGuideListener", false)) {
            paused = false;
            gridView.scheduleRepeat();
        }
    }

    /**
     * The view argument is unused, so this can serve as a layout click handler for retrying and
     * can also be called with null from onCreate.
     */
    public void load_again(View view) {
        loadingView.setVisibility(View.VISIBLE);
        gestureSwitchLayout.setVisibility(View.INVISIBLE);
        Log.i(TAG, "getapps");
        Map<String, String> params = new HashMap<String, String>();
        params.put("qua", DeviceInfo.getDeviceInfo());
        Log.i(TAG, "getapps:" + params.toString());
        RequestHelper.sendGetRequest("appList.do", params, this);
    }

    @Override
    public final void onGridGuideShown() {
        if (gridGuideNeeded) {
            gridGuideNeeded = false;
            if (!PrefsUtils.getBoolean(getApplicationContext(), "HGVShowGuideListener", false)) {
                PrefsUtils.putBoolean(getApplicationContext(), "HGVShowGuideListener", true);
                ShowCaseHint step2 = new ShowCaseHint(R.id.gestureSwitchLayout, 5,
                        R.drawable.guide_leftslide_bottom);
                showCaseView = new ShowCaseView(this);
                showCaseView.disableClickAdvance();
                showCaseView.setHighlight(R.drawable.guide_text_mask, 19, getResources()
                        .getDimensionPixelSize(R.dimen.guide_text_mask_width), getResources().getDimensionPixelSize(
                        R.dimen.guide_text_mask_width));
                showCaseView.addStep(step2);

            }
        }
    }

    @Override
    public final void onGridGuideDismissed() {
        gridGuideNeeded = false;
        PrefsUtils.putBoolean(getApplicationContext(), "HGVShowGuideListener", true);
    }

    /**
     * The branch order matters: the descr check comes first, so a scene with that descr gets the
     * message dialog even if its name matches a later branch. Names that match none of the
     * branches open TempletActivity.
     */
    public void gotoNext(View view) {

        if (hsvState == 0) {
            selectedIndex = horizontalScrollView.getCurrentPage();
        }
        String descr = sceneList.get(selectedIndex).get("descr");
        Log.i(TAG, "descr:" + descr);
        String id = sceneList.get(selectedIndex).get("id");
        String name = sceneList.get(selectedIndex).get("name");
        if (descr.equals("即将发布")) {
            UiUtils.showMessageDialog(this, "该场景即将发布，敬请期待！");
        } else if (sceneList.get(selectedIndex).get("name").equals("优惠券")) {
            Intent intent = new Intent(this, WaveActivity.class);
            intent.putExtra("appId", id);
            intent.putExtra("name", name);
            intent.putExtra("tempName", "优惠券");
            intent.putExtra("alias", "04_01");
            startActivity(intent);
        } else if (sceneList.get(selectedIndex).get("name").equals(getString(R.string.ltn22))) {
            Intent intent = new Intent(this, PayIndicatorActivity.class);
            intent.putExtra("appId", id);
            intent.putExtra("name", name);
            intent.putExtra("tempName", getString(R.string.ltn22));
            intent.putExtra("alias", UILApplication.payAlias);
            startActivity(intent);
        } else {
            // 启用模板界面
            Intent intent2 = new Intent(getApplicationContext(), TempletActivity.class);
            intent2.putExtra("id", id);
            intent2.putExtra("name", name);
            startActivity(intent2);
        }
    }

    /**
     * Request code 0x10 is the one onActivityResult checks before sending the scanned value.
     */
    public void gotoQrActivity(View view) {
        Log.i(TAG, "gotoQrActivity");
        if (!UILApplication.isLoggedIn) {
            UiUtils.showMarkedDialog(this);
        } else {

            Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
            intent.putExtra("fromSceneActivity", true);
            startActivityForResult(intent, 0x10);
        }
    }

    public void showLeftMenu(View view) {
        e().a();
        leftMenuFragment.showGuide();
    }

    /**
     * Does nothing when no custom scene was found in the last scene list.
     */
    public void gotoCustomScene(View view) {
        Log.i(TAG, "gotoCustomScene");
        if (customScene != null) {
            Intent intent = new Intent(getApplicationContext(), TempletActivity.class);
            intent.putExtra("id", customScene.get("id"));
            intent.putExtra("name", customScene.get("name"));
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result with a non-empty uri is sent to verifyTicket.do with the current session;
        // onSuccess shows that response's msg whatever its code.
        if (requestCode == 0x10 && data != null) {
            String uri = data.getStringExtra("uri");
            if (uri != null && uri.length() > 0) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("qua", DeviceInfo.getDeviceInfo());
                params.put("userId", UILApplication.userId);
                params.put("sid", UILApplication.sessionId);
                params.put("verifyId", uri);
                RequestHelper.sendRequestDefault(1, "verifyTicket.do", params, this);

            }
        }
    }

    /**
     * Created in onCreate before the sliding menu is set up; onResume and showLeftMenu call into
     * it.
     */
    UserInfoFragment leftMenuFragment;

    SlidingMenu slidingMenu = null;
}
