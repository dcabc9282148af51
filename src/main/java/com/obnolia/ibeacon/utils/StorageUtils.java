/*
 * Resolves a named subdirectory of the app's external files area to an absolute path.
 */
package com.obnolia.ibeacon.utils;

public final class StorageUtils {

    /**
     * 应用在外部存储上的目录（不存在时创建）
     */
    public static String getAppDirPath(String sub) {
        return UiUtils.getAppContext().getExternalFilesDir(sub).getAbsolutePath();
    }
}
