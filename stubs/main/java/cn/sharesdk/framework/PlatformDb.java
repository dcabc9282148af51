// Stands in for ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
	String userId;

	/** The signed-in user's id, or null before sign-in. */
	public String getUserId() {
		return userId;
	}
}
