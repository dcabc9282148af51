// Stands in for MobTools' com.mob.tools.utils.UIHandler: hands a message to a Handler.Callback on
// the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class UIHandler {
	private UIHandler() {
	}

	public static boolean sendMessage(Message msg, Handler.Callback callback) {
		return send(msg, 0, callback);
	}

	static boolean send(Message msg, long delayMillis, Handler.Callback callback) {
		// a copy: the callers send on the message they are handling
		return new Handler(Looper.getMainLooper(), callback).sendMessageDelayed(Message.obtain(msg), delayMillis);
	}
}
