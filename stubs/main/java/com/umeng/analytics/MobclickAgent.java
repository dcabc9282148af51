// Stands in for Umeng analytics (com.umeng.analytics.MobclickAgent): a plain stand-in that only
// logs the page and session events; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
	private static final String TAG = "Analytics";

	private MobclickAgent() {
	}

	public static void onPageStart(String page) {
		Log.d(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "page end " + page);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}
}
