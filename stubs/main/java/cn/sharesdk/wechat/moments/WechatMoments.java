// Stands in for ShareSDK's WechatMoments platform plug-in (cn.sharesdk.wechat.moments.WechatMoments):
// only its NAME, which ShareSDK.getPlatform takes.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
	public static final String NAME = "WechatMoments";

	private WechatMoments() {
	}
}
