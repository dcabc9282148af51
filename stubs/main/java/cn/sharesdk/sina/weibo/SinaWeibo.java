// Stands in for ShareSDK's SinaWeibo platform plug-in (cn.sharesdk.sina.weibo.SinaWeibo):
// only its NAME, which ShareSDK.getPlatform takes.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
	public static final String NAME = "SinaWeibo";

	private SinaWeibo() {
	}
}
