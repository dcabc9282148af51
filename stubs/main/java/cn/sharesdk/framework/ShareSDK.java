// Stands in for ShareSDK's cn.sharesdk.framework.ShareSDK: a plain stand-in that hands out one
// Platform per name (see Platform for its test hooks); there is no network and nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {
	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static void removeCookieOnAuthorize(boolean remove) {
	}

	public static synchronized Platform getPlatform(String name) {
		// Any name gets a Platform here; ShareSDK gives null for unknown names.
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}
}
