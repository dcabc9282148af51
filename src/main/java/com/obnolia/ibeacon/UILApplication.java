/*
 * Application-wide state is held in static fields: server URLs read once at start-up, login and
 * network flags, scene name and id arrays, template alias constants, and the list of open editor
 * activities. onCreate stores the instance, loads the URLs from the assets, then initialises
 * RequestHelper and ImageLoader, so every static helper here that uses instance depends on
 * onCreate having run. The session cookie is the one instance field: addRequestHeaders attaches it
 * to outgoing headers and handleResponseHeaders replaces it from a response.
 */
package com.obnolia.ibeacon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 应用入口：保存登录状态、服务器地址，初始化网络请求与图片加载
 */
public class UILApplication extends Application {
    private static final String TAG = "UILApplication";

    // 服务器地址，来自 assets/server.properties
    public static String BASE_URL;
    public static String PAY_URL;
    public static String HELP_URL;

    // 登录信息
    public static String userId = "";
    /**
     * userId and sessionId start as empty strings rather than null, so they can be read before any
     * login without a null check.
     */
    public static String sessionId = "";
    public static String username;
    public static String password;
    public static String pendingToken;
    public static boolean isLoggedIn;
    public static boolean autoLoginDone;
    public static int networkStatus;

    public static boolean isCheckMode;
    public static String[] sceneNames;
    public static String[] sceneIds;

    // 场景模板别名，与服务器返回的 alias 比较
    public static final String NAME_CARD_01 = "01_01";
    public static final String NAME_CARD_02 = "01_02";
    public static final String NAME_CARD_03 = "01_03";
    public static final String NAME_CARD_04 = "01_04";
    public static final String NAME_CARD_05 = "01_05";
    public static final String NAME_CARD_06 = "01_06";
    public static final String NAME_CARD_07 = "01_07";
    public static final String NAME_CARD_08 = "01_08";
    public static final String NAME_CARD_09 = "01_09";
    public static final String POSTER_01 = "02_01";
    public static final String POSTER_02 = "02_02";
    public static final String POSTER_03 = "02_03";
    public static final String POSTER_04 = "02_04";
    public static final String POSTER_06 = "02_06";
    public static final String POSTER_07 = "02_07";
    public static final String POSTER_08 = "02_08";
    public static final String POSTER_09 = "02_09";
    public static final String POSTER_CUSTOM = "02_10";
    public static final String ATTENTION_TEMPLATE_01 = "03_01";
    public static final String ATTENTION_TEMPLATE_02 = "03_02";
    public static final String ATTENTION_TEMPLATE_04 = "03_04";
    public static final String ATTENTION_TEMPLATE_05 = "03_05";
    public static final String ATTENTION_TEMPLATE_06 = "03_06";
    public static final String COUPONS = "04_01";
    public static final String DRAW_BIG_WHEEL = "04_02";
    public static final String DRAW_SCRATCH_CARD = "04_03";
    public static final String DRAW_SUDOKU = "04_04";
    public static final String EXPLANATION_01 = "05_01";
    public static final String EXPLANATION_02 = "05_02";
    public static final String CHAT_ROOM_01 = "06_01";
    public static final String CUSTOM_SCENE = "07_01";
    /**
     * couponAlias holds the same value as COUPONS, so either name matches the coupon template
     * alias.
     */
    public static final String couponAlias = COUPONS;
    public static final String payAlias = "08_01";

    // 打开中的编辑/模板页面
    public static List<Activity> activityList = new ArrayList<Activity>();

    /**
     * Set in onCreate; until then getInstance returns null, and getContext, getVersionName and
     * notifyMediaScanner throw NullPointerException.
     */
    private static UILApplication instance;
    /**
     * The session cookie for this instance: only the name=value part of the last Set-Cookie header
     * seen, or null before any.
     */
    private String cookie;

    public static UILApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // If server.properties is missing or unreadable, the exception is only logged and settings
        // stay empty, so BASE_URL, PAY_URL and HELP_URL all become null.
        Properties settings = new Properties();
        try {
            InputStream in = getAssets().open("server.properties");
            settings.load(in);
            in.close();
        } catch (Exception e) {
            Log.e(TAG, "server.properties", e);
        }
        BASE_URL = settings.getProperty("base_url");
        PAY_URL = settings.getProperty("pay_url");
        HELP_URL = settings.getProperty("help_url");
        // Both libraries are initialised only after instance and the URLs have been set, once per
        // process start.
        RequestHelper.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty string instead of an exception.
            return "";
        }
    }

    /**
     * 结束编辑流程中打开的页面
     */
    public static void clearSession() {
        // Iterates over a copy, so the loop is not broken if activityList changes while the
        // activities finish; the list is then emptied whatever finish did.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 通知媒体库扫描新保存的图片
     */
    public static void notifyMediaScanner(String path) {
        // Builds a file URI from the given path and broadcasts the scan request through the
        // application context.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        getContext().sendBroadcast(intent);
    }

    // 会话 cookie：随每个请求发送，由响应头更新
    public void addRequestHeaders(Map<String, String> headers) {
        if (cookie != null) {
            headers.put("Cookie", cookie);
        }
    }

    public void handleResponseHeaders(Map<String, String> headers) {
        String setCookie = headers.get("Set-Cookie");
        if (setCookie != null) {
            // Keeps only the part before the first semicolon, so "sid=abc; Path=/; HttpOnly"
            // becomes "sid=abc". The key must be exactly "Set-Cookie", and a response without it
            // leaves the old cookie in place.
            cookie = setCookie.split(";")[0];
        }
    }
}
