/*
 * Drives the scene list screen, which shows scenes as ViewPager pages beside a side menu. onCreate
 * sends a version check, an automatic login from saved preferences if the user is not logged in,
 * and the app list request. Each HTTP reply comes back through onResponse or onFailure, which
 * parse the JSON and pass results on through resultHandler (codes 1, 2 and 4) or runOnUiThread.
 * appList is the shared state: onResponse replaces it, and storeSceneInfo, initViewPager and
 * gotoNext read it, the last at currentIndex. A scanned QR result is sent to verifyTicket.do, and
 * its reply takes the same onResponse path.
 */
package com.obnolia.ibeacon.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Interpolator;
import android.widget.Button;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.obnolia.ibeacon.AppLifecycleManager;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.adapter.PageAdapter;
import com.obnolia.ibeacon.fragment.MenuFragment;
import com.obnolia.ibeacon.fragment.PageFragment;
import com.obnolia.ibeacon.ui.ShowCaseConfig;
import com.obnolia.ibeacon.ui.ShowCaseView;
import com.obnolia.ibeacon.util.DeviceUtils;
import com.obnolia.ibeacon.util.DialogUtils;
import com.obnolia.ibeacon.util.HttpCallback;
import com.obnolia.ibeacon.util.HttpClient;
import com.obnolia.ibeacon.util.JsonParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 场景列表主界面，以ViewPager展示各场景，并带有侧边菜单
 */
public class SceneActivity extends SlidingFragmentActivity implements HttpCallback {
    private ViewPager viewPager;// content view pager
    String tag = SceneActivity.class.getSimpleName();
    String connectivityAction = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Replaced as a whole on each successful appList.do reply; the page order and currentIndex
     * both index into this list.
     */
    List<Map<String, String>> appList = new ArrayList<>();
    private ArrayList<Fragment> pageFragments;
    /**
     * Receives what=1 when the list has items, what=4 when it is empty, and what=2 with a text in
     * obj for errors and verification replies.
     */
    private Handler resultHandler = new ResultHandler(this);
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    private static final Interpolator scrollInterpolator = new ScrollInterpolator();
    MenuFragment menuFragment;

    /**
     * Used by gotoNext as an index into appList, so it must stay below appList.size().
     */
    int currentIndex;// viewpager currentItem index
    Button retryButton;
    View loadingView;

    // 把场景名称和id保存到全局
    void storeSceneInfo() {
        // Builds two parallel arrays, so names[i] and ids[i] describe the same scene; with two
        // items, index 0 holds the first item's name and id. An item lacking a key leaves null at
        // that slot.
        int size = appList.size();
        String[] names = new String[size];
        String[] ids = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = appList.get(i).get("name");
            ids[i] = appList.get(i).get("id");
        }
        UILApplication.sceneNames = names;
        UILApplication.sceneIds = ids;
    }

    // 自动登录
    final void autoLogin() {
        SharedPreferences sp = getSharedPreferences("vibeacon_login", MODE_PRIVATE);
        // The default of true means a device that never saved the flag still attempts auto login.
        if (sp.getBoolean("autologin", true)) {
            Log.i(tag, "auto login");
            String username = sp.getString("username", "");
            String pwd = sp.getString("pwd", "");
            // The request is sent only when both a saved username and a saved password are
            // non-empty; otherwise nothing happens.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
                // 自动登录
                Map<String, String> params = new HashMap<>();
                params.put("qua", DeviceUtils.getQua());
                params.put("username", username);
                params.put("pwd", pwd);
                // The reply arrives in onResponse with method "login.do".
                HttpClient.sendTypedRequest(1, "login.do", params, this);
            }
        } else {
            // 不需要自动登录
            Log.i(tag, "should not auto login");
        }
    }

    @Override
    public final void onResponse(String method, String result) {
        // The outer catch handles replies whose top-level JSON is not an object, such as an array
        // or a bare string; these go to onFailure with a parse message.
        try {
            try {
                JSONObject jsonResult = (JSONObject) new JSONTokener(result).nextValue();
                // Both keys are required, because getString throws JSONException when a key is
                // missing.
                String code = jsonResult.getString("code");
                String msg = jsonResult.getString("msg");
                Log.i(tag, "code:" + code + " -- msg:" + msg + "  method:" + method);

                // This is checked before the code, so every verification reply, success or
                // failure, posts its msg with what=2.
                if (method.equals("verifyTicket.do")) {
                    // 核销返回
                    Message msgToMain = resultHandler.obtainMessage();
                    msgToMain.what = 2;
                    msgToMain.obj = msg;
                    msgToMain.sendToTarget();
                } else if (code.equals("0")) {
                    Log.i(tag, "getdata successful");
                    if (method.equals("login.do")) {
                        JSONObject loginjson = jsonResult.getJSONObject("result");
                        // 登录成功，保存userId和sid
                        UILApplication.userId = loginjson.getString("userId");
                        UILApplication.sessionId = loginjson.getString("sid");
                        // 从本地读取登录信息
                        SharedPreferences sp = getSharedPreferences("vibeacon_login", MODE_PRIVATE);
                        // The username and password are copied from the same preferences that
                        // autoLogin read, so these globals match the credentials just accepted.
                        UILApplication.username = sp.getString("username", "");
                        UILApplication.password = sp.getString("pwd", "");
                        // 表示已经登陆
                        UILApplication.isLoggedIn = true;
                        // Follow-up work after login runs on the UI thread instead of on this
                        // callback's thread.
                        runOnUiThread(new LoginSuccessRunnable(SceneActivity.this));
                    } else if (method.equals("appList.do")) {// appList
                        JSONObject jb = jsonResult.getJSONObject("result");
                        // A non-empty list posts what=1 and an empty one posts what=4, so the
                        // handler can tell an empty catalogue from an error.
                        appList = JsonParser.parseItems(jb.getString("items"));
                        Log.i(tag, "size:" + appList.size());
                        if (appList.size() > 0) {
                            resultHandler.sendEmptyMessage(1);
                        } else {
                            resultHandler.sendEmptyMessage(4);
                        }

                    } else if (method.equals("checkUpdate.do")) {
                        JSONObject jb = jsonResult.getJSONObject("result");
                        String lastversion = jb.getString("appVer");
                        String updateFlag = jb.getString("updateFlag");
                        String url = jb.getString("updateUrl");

                        boolean isNeedUpdate = false;

                        lastversion.split("\\.");
                        UILApplication.getVersionName().split("\\.");

                        try {
                            // The update decision rests only on updateFlag: "1" gives true, while
                            // "0", "-1" and a non-numeric value such as "abc" (through
                            // NumberFormatException) give false.
                            int updateF = Integer.parseInt(updateFlag);
                            isNeedUpdate = updateF > 0;
                        } catch (Exception e) {
                            isNeedUpdate = false;
                        }

                        if (isNeedUpdate) {
                            DialogUtils.showUpdateDialog(this, "存在新版本", url);
                        }
                    }
                } else {
                    // A non-zero code for login, appList or checkUpdate replies posts the server's
                    // msg with what=2.
                    Message msgToMain = resultHandler.obtainMessage();
                    msgToMain.what = 2;
                    msgToMain.obj = msg;
                    msgToMain.sendToTarget();
                    Log.i(tag, "请求失败");
                }
            } catch (JSONException e) {
            }
        } catch (ClassCastException c) {
            onFailure(method, "数据解析异常\n请确认网络连接是否正常!");
        }
    }

    // 请求失败，登录和检查更新失败时不提示
    @Override
    public final void onFailure(String method, String errStr) {
        // Failures of login and the update check are silent, so only user-driven requests such as
        // appList and verifyTicket surface an error text.
        if (!method.equals("login.do") && !method.equals("checkUpdate.do")) {
            Message msgToMain = resultHandler.obtainMessage();
            msgToMain.obj = errStr;
            msgToMain.what = 2;
            msgToMain.sendToTarget();
        }
    }

    public final void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.pager);

        pageFragments = new ArrayList<>();
        // One PageFragment per appList entry, in the same order, so page i shows appList item i.
        for (int i = 0; i < appList.size(); i++) {
            PageFragment fragment = PageFragment.newInstance(appList.get(i));
            pageFragments.add(fragment);
        }
        PageAdapter adapter = new PageAdapter(c(), pageFragments);

        viewPager.a(adapter);
        viewPager.a(0);
        Log.i(tag, "mpager width:" + viewPager.getMeasuredWidth() + " padding left:" + viewPager.getPaddingLeft());

        viewPager.a(new PageChangeListener(this));
        // 通过反射替换ViewPager内部的滚动器
        try {
            // If the field lookup or assignment throws, the exception is ignored and the pager is
            // left as it was.
            Field mProperty = ViewPager.class.getDeclaredField("m");
            mProperty.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(this, viewPager.getContext(), scrollInterpolator);
            mProperty.set(viewPager, mScroller);
            // The scroll width is the measured width minus the horizontal padding; for example,
            // 1080 − 60 − 60 = 960.
            mScroller.setScrollWidth(viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight());
        } catch (Exception e) {
        }
    }

    // viewPager 点击跳到不同的界面
    public void gotoNext(View view) {
        // The descr, id and name values of the current entry decide the target screen and are
        // passed on as extras.
        String state = appList.get(currentIndex).get("descr");
        Log.i(tag, "descr:" + state);
        String name = appList.get(currentIndex).get("id");
        String appName = appList.get(currentIndex).get("name");
        // 即将发布
        if (state.equals("即将发布")) {
            DialogUtils.showMessage(this, "该场景即将发布，敬请期待！");
        } else {
            // Entries named "优惠券" open WaveActivity with a fixed template name and alias; all
            // others open TempletActivity with the id and name only.
            if (appList.get(currentIndex).get("name").equals("优惠券")) {// 优惠券模块
                Intent intent = new Intent(SceneActivity.this, WaveActivity.class);
                intent.putExtra("appId", name);
                intent.putExtra("name", appName);
                intent.putExtra("tempName", "优惠券");
                intent.putExtra("alias", "04_01");
                startActivity(intent);
            } else {
                // 其他模块
                Intent intent = new Intent(getApplicationContext(), com.obnolia.ibeacon.activities.TempletActivity.class);
                intent.putExtra("id", name);
                intent.putExtra("name", appName);
                startActivity(intent);
            }

        }

    }

    // 扫一扫
    public void gotoQrActivity(View view) {
        Log.i(tag, "gotoQrActivity");
        // Scanning needs a session, because the result is submitted with userId and sessionId;
        // without a login a dialog is shown instead.
        if (!UILApplication.isLoggedIn) {
            DialogUtils.showLoginDialog(SceneActivity.this);
        } else {
            Intent intentqr = new Intent(getApplicationContext(), CaptureActivity.class);
            intentqr.putExtra("fromSceneActivity", true);
            // Request code 0x10 must match the case in onActivityResult, or the scan result is
            // ignored.
            startActivityForResult(intentqr, 0x10);
        }
    }

    // 重试
    public void load_again(View view) {
        // The view argument is unused, so onCreate can call this with null.
        loadingView.setVisibility(View.VISIBLE);
        Log.i(tag, "getapps");
        Map<String, String> params = new HashMap<>();
        params.put("qua", DeviceUtils.getQua());
        HttpClient.sendRequest("appList.do", params, this);
    }

    // 扫描二维码结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码
        switch (requestCode) {
            // Only request code 0x10 is handled; a null intent or a missing or empty "uri" extra
            // sends nothing.
            case 0x10:
                if (data != null) {
                    String result = data.getStringExtra("uri");
                    if (result != null && result.length() > 0) {
                        // 提交二维码信息进行核销
                        Map<String, String> paramsSub = new HashMap<>();
                        paramsSub.put("qua", DeviceUtils.getQua());
                        paramsSub.put("userId", UILApplication.userId);
                        paramsSub.put("sid", UILApplication.sessionId);
                        paramsSub.put("verifyId", result);
                        // The userId and sessionId come from the last successful login.do reply.
                        HttpClient.sendTypedRequest(1, "verifyTicket.do", paramsSub, SceneActivity.this);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle me) {
        super.onCreate(me);


        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_scene);
        retryButton = (Button) findViewById(R.id.again_button);
        loadingView = findViewById(R.id.loading_container);

        // Three requests are sent from here: the update check, the conditional auto login, and the
        // app list through load_again.
        Map<String, String> upparams = new HashMap<>();
        upparams.put("qua", DeviceUtils.getQua());
        HttpClient.sendRequest("checkUpdate.do", upparams, this);

        if (!UILApplication.isLoggedIn) {
            autoLogin();// 向后台发送自动登录请求
        }
        load_again(null);


        menuFragment = new MenuFragment();
        this.d();
        // The menu fragment replaces whatever is in the left menu frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.id_left_menu_frame, menuFragment).commit();
        SlidingMenu mSlidingMenu = getSlidingMenu();
        mSlidingMenu.a(0);
        mSlidingMenu.b(0);
        mSlidingMenu.a(1f);
        mSlidingMenu.c(2);
        mSlidingMenu.f();
        mSlidingMenu.b(0.0f);
        mSlidingMenu.a(new MenuStateListener(this));

        // The receiver listens for the connectivity-change broadcast action held in
        // connectivityAction.
        registerReceiver(connectivityReceiver, new IntentFilter(connectivityAction));
        AppLifecycleManager.getInstance(this).onActivityCreated(this);

        Log.i(tag, "initShowCase");
        ShowCaseConfig config = new ShowCaseConfig(R.id.tv_settings, 2, R.drawable.test_scene);
        config.setStyle(2);
        // The config is attached here; this is the only place showCaseView is assigned.
        showCaseView = new ShowCaseView(this);
        showCaseView.setConfig(config);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
        // Passing null drops every pending message and callback, so no queued result reaches this
        // activity after it is destroyed.
        resultHandler.removeCallbacksAndMessages(null);
        AppLifecycleManager.getInstance(this).onActivityDestroyed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the analytics page
        // start and end pair up.
        com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getSlidingMenu().b(false);

        com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
        com.umeng.analytics.MobclickAgent.onResume(this);
        AppLifecycleManager.getInstance(this).onActivityResumed(this);
        // The token is only logged here.
        String token = com.umeng.message.x.c(this);
        Log.i(tag, "device_token:" + token);
    }

    public void showLeftMenu(View view) {
        getSlidingMenu().a();
    }

    private ShowCaseView showCaseView;
}
