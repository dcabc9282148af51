/*
 * Debounces clicks with one static timestamp shared by every caller.
 */
package com.obnolia.ibeacon.utils;

/**
 * 防止误操作（一般用于按钮被双击或多击）
 * 
 */
public final class ClickUtils {
    private static long lastClickTime = 0;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Fast clicks keep the old timestamp: clicks at t, t+500 and t+1000 return false, true,
        // false.
        if (0 < timeD && timeD < 800) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }
}
