// Stands in for ShareSDK's Wechat platform plug-in (cn.sharesdk.wechat.friends.Wechat):
// only its NAME, which ShareSDK.getPlatform takes.
package cn.sharesdk.wechat.friends;

public final class Wechat {
	public static final String NAME = "Wechat";

	private Wechat() {
	}
}
