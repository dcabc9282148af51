/*
 * Every getter reads one string preference from the app context through PrefsUtils, passing null
 * as the default. Several getters are aliases that return the same value.
 */
package com.obnolia.ibeacon.utils;

/**
 * 读取保存在偏好设置中的当前用户信息
 */
public final class UserUtils {

    private static String get(String key) {
        return PrefsUtils.getString(UiUtils.getAppContext(), key, null);
    }

    public static String getAvatarUrl() {
        return get("avatar");
    }

    /**
     * Alias of getAvatarUrl, as is getUserAvatar.
     */
    public static String getAvatar() {
        return getAvatarUrl();
    }

    public static String getUserAvatar() {
        return getAvatarUrl();
    }

    public static String getNickName() {
        return get("nick");
    }

    public static String getNickname() {
        return getNickName();
    }

    public static String getNick() {
        return getNickName();
    }

    /**
     * 用户名即手机号
     */
    public static String getUserName() {
        return get("username");
    }

    /**
     * Alias of getUserName, as is getPhone.
     */
    public static String getPhoneNumber() {
        return getUserName();
    }

    public static String getPhone() {
        return getUserName();
    }

    /**
     * Points and next-level points come back as strings, not numbers.
     */
    public static String getPoints() {
        return get("credit");
    }

    public static String getNextLevelPoints() {
        return get("nextCredit");
    }
}
