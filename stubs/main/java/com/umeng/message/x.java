// Stands in for Umeng push registration under its obfuscated name com.umeng.message.x
// (UmengRegistrar): a plain stand-in; no push service exists, so there is no device token.
package com.umeng.message;

import android.content.Context;

public final class x {
	private x() {
	}

	/** The push device token: empty, as before a registration has succeeded. */
	public static String c(Context context) {
		return "";
	}
}
