// Stands in for Umeng analytics (com.umeng.analytics.MobclickAgent): a plain stand-in that hands
// on to com.umeng.a.b, which only logs.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
	private MobclickAgent() {
	}

	public static void onPageStart(String page) {
		com.umeng.a.b.a(page);
	}

	public static void onPageEnd(String page) {
		com.umeng.a.b.b(page);
	}

	public static void onResume(Context context) {
		com.umeng.a.b.b(context);
	}

	public static void onPause(Context context) {
		com.umeng.a.b.a(context);
	}
}
