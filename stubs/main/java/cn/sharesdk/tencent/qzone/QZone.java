// Stands in for ShareSDK's QZone platform plug-in (cn.sharesdk.tencent.qzone.QZone):
// only its NAME, which ShareSDK.getPlatform takes.
package cn.sharesdk.tencent.qzone;

public final class QZone {
	public static final String NAME = "QZone";

	private QZone() {
	}
}
