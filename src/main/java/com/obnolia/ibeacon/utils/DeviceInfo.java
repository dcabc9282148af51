/*
 * Builds a pipe-separated device description string from the OS release, app package and version
 * name, screen size, model and the static coordinates.
 */
package com.obnolia.ibeacon.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 获取用户设备信息的工具类
 * 
 */
public final class DeviceInfo {
    public static String defaultLongitude = "116.405024";//默认的经度
    public static String defaultLatitude = "39.920202";//默认纬度
    /**
     * Read by getDeviceInfo; they default to 0.0, which then appears as "0.0" in the string.
     */
    public static double longitude;
    public static double latitude;

    /**
     * 获取设备信息
     * 
     * @return
     */
    public static String getDeviceInfo() {
        String androidInfo = "A";
        String version = Build.VERSION.RELEASE;
        String packageName = UiUtils.getPackageName();
        String versionName = getAppVersionName();
        // Width and height in pixels joined with "*", e.g. "1080*1920".
        String resolution = UiUtils.getAppContext().getResources().getDisplayMetrics().widthPixels + "*" + UiUtils
                .getAppContext().getResources().getDisplayMetrics().heightPixels;
        // Field order is fixed: "A", release, package, version name, literal locale and zone,
        // resolution, model, two constants, latitude, longitude.
        androidInfo += "|" + version + "|" + packageName + "|" + versionName + "|" +
                "zh-Hans|Asia/Shanghai|" + resolution + "|" + Build.MODEL + "|0|23933920424755205|" + latitude + "|" + longitude;
        return androidInfo;
    }

    /**
     * 获取版本名
     * 
     * @return
     */
    private static String getAppVersionName() {
        // Stays null if the package lookup fails, and the concatenation in getDeviceInfo then
        // writes "null".
        String versionName = null;
        try {
            PackageManager packageManager = UiUtils.getAppContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(UiUtils.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
