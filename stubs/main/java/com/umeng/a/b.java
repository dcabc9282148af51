// Stands in for Umeng analytics under its obfuscated name com.umeng.a.b (MobclickAgent): a plain
// stand-in that only logs the page and session events; nothing is sent anywhere.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public final class b {
	private static final String TAG = "Analytics";

	private b() {
	}

	/** Page start. */
	public static void a(String page) {
		Log.d(TAG, "page start " + page);
	}

	/** Page end. */
	public static void b(String page) {
		Log.d(TAG, "page end " + page);
	}

	/** Session pause. */
	public static void a(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	/** Session resume. */
	public static void b(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}
}
