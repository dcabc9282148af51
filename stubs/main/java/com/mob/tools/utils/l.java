// Stands in for MobTools' UIHandler under its obfuscated name com.mob.tools.utils.l: hands a
// message to a Handler.Callback on the main thread, now or after a delay.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Message;

public final class l {
	private l() {
	}

	public static boolean a(Message msg, Handler.Callback callback) {
		return UIHandler.sendMessage(msg, callback);
	}

	public static boolean a(Message msg, long delayMillis, Handler.Callback callback) {
		return UIHandler.send(msg, delayMillis, callback);
	}
}
