/*
 * Click handler that maps each of the five share buttons to one ShareSDK platform by passing that
 * platform's NAME constant to the QR screen's shareToPlatform. Clicks from any other view id are
 * ignored.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

import com.obnolia.ibeacon.R;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

final class ShareClickListener implements View.OnClickListener {
	final QRCreateAndShareActivity activity;

	ShareClickListener(final QRCreateAndShareActivity qrCreateAndShareActivity) {
		this.activity = qrCreateAndShareActivity;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.firstbutton:
			this.activity.shareToPlatform(Wechat.NAME);
			break;
		case R.id.secondbutton:
			this.activity.shareToPlatform(WechatMoments.NAME);
			break;
		case R.id.thirdbutton:
			this.activity.shareToPlatform(QQ.NAME);
			break;
		case R.id.fourthbutton:
			this.activity.shareToPlatform(QZone.NAME);
			break;
		case R.id.fiftiebutton:
			this.activity.shareToPlatform(SinaWeibo.NAME);
			break;
		default:
			break;
		}
	}
}
