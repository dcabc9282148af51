// Stands in for ShareSDK's cn.sharesdk.framework.Platform (third-party sign-in and sharing): a
// plain stand-in with no network. showUser() and share() answer the listener on the main thread
// with onComplete, or with onCancel / onError when a test or the start sets the hooks below.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int SHARE_IMAGE = 2;
	/** Action code of showUser (user info). */
	public static final int ACTION_USER_INFOR = 8;
	/** Action code of share. */
	public static final int ACTION_SHARE = 9;

	// Test hooks: what the next showUser()/share() answers. With cancelNext the listener gets
	// onCancel; with errorNext (not null) onError with that Throwable; otherwise onComplete.
	// Each is cleared after use.
	public static boolean cancelNext;
	public static Throwable errorNext;
	/** The signed-in user that showUser reports (id, nickname, avatar URL). */
	public static String userId = "test-openid";
	public static String userName = "测试用户";
	public static String userAvatar = "";
	/** The last parameters share() was called with, and the platform name. */
	public static ShareParams lastShare;
	public static String lastSharePlatform;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Whether the platform's own app (single sign-on) would be used; the stand-in has none. */
	public void SSOSetting(boolean disable) {
	}

	/** Forgets the signed-in account. */
	public void removeAccount() {
		db.userId = null;
	}

	/** Signs in (when needed) and reports the user's profile under the keys each platform uses. */
	public void showUser(String account) {
		// The account argument is ignored here, so every call reports the static test user;
		// ShareSDK's showUser reports the signed-in user only for a null account and otherwise
		// looks up the account it is given.
		HashMap<String, Object> user = new HashMap<String, Object>();
		if ("SinaWeibo".equals(name)) {
			user.put("name", userName);
			user.put("avatar_large", userAvatar);
		} else if ("Wechat".equals(name)) {
			user.put("nickname", userName);
			user.put("headimgurl", userAvatar);
		} else {
			user.put("nickname", userName);
			user.put("figureurl_qq_1", userAvatar);
			user.put("figureurl_qq_2", userAvatar);
		}
		user.put("openid", userId);
		answer(ACTION_USER_INFOR, user, userId);
	}

	public void share(ShareParams params) {
		lastShare = params;
		lastSharePlatform = name;
		Log.i("ShareSDK", name + " share: " + params);
		answer(ACTION_SHARE, new HashMap<String, Object>(), null);
	}

	private void answer(final int action, final HashMap<String, Object> result, final String signedIn) {
		final boolean cancel = cancelNext;
		final Throwable error = errorNext;
		cancelNext = false;
		errorNext = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (cancel) {
					listener.onCancel(Platform.this, action);
				} else if (error != null) {
					listener.onError(Platform.this, action, error);
				} else {
					if (signedIn != null) {
						db.userId = signedIn;
					}
					listener.onComplete(Platform.this, action, result);
				}
			}
		});
	}

	/** What is shared: the fields the app sets. */
	public static class ShareParams {
		public String text, title, titleUrl, imagePath, imageUrl, site, siteUrl, url;
		public int shareType;

		public void setText(String text) {
			this.text = text;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		@Override
		public String toString() {
			return "{type=" + shareType + ", title=" + title + ", text=" + text + ", titleUrl=" + titleUrl
					+ ", url=" + url + ", imagePath=" + imagePath + ", imageUrl=" + imageUrl + "}";
		}
	}
}
