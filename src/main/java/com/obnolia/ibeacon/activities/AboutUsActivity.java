/*
 * Shows a static about page. onCreate inflates the layout, makes the back area finish through a
 * FinishClickListener, builds the version line from UILApplication.getVersionName(), and sets the
 * logo drawable and a fixed description text. onResume and onPause report the page start and end
 * to MobclickAgent.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;

/**
 * 关于我们的Activity
 */
public class AboutUsActivity extends Activity {
	LinearLayout clickLayout;//响应点击的Layout
	TextView descriptionView;//显示关于我们详细内容的文本框
	TextView versionView;//显示当前版本号的文本框
	ImageView logoView;//显示logo的图像控件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		clickLayout=(LinearLayout)findViewById(R.id.title_back_layout);
		// The listener is built with this activity instance, so a tap on the back area reaches
		// back into this screen.
		clickLayout.setOnClickListener(new FinishClickListener(this));//设置点击监听
		descriptionView=(TextView)this.findViewById(R.id.about_us_description);//显示关于我们详细内容的文本框
		versionView=(TextView)this.findViewById(R.id.about_us_version);//显示当前版本号的文本框
		logoView=(ImageView)this.findViewById(R.id.about_us_logo);//显示logo的图像控件
		// Only the part after the fixed prefix varies. A version name of 1.2 shows as the prefix
		// followed by 1.2.
		String versionStr="版本号: "+UILApplication.getVersionName();//生成显示的字符串:版本号加上当前版本号
		versionView.setText(versionStr);//显示
		logoView.setImageResource(R.drawable.logo);//设置logo的图片
		descriptionView.setText("       “百事通加盟”是示例甲企业和示例乙企业联合开发运营的基于iBeacon技术的O2O营销工具。\r\n       “百事通加盟”面向线下实体商家，整合了HTML5活动模板编辑、iBeacon信标管理功能，采用所见即所得方式，用户可方便快捷的设计和部署基于iBeacon技术的O2O营销活动。\r\n       本产品向注册用户提供在微信摇一摇场景下免费的HTML5活动模板，帮助用户轻松部署微信摇周边活动，免开通认证微信公众号，免申请配置iBeacon信标，帮助用户轻松成为移动互联网营销专家。");//显示关于我们的内容
	}
	
	@Override
	public void onPause() {
        super.onPause();
        // onPageEnd runs before the session-level onPause, in reverse of onResume. It uses the
        // same page name as onResume, so each start call has a matching end call.
        com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart runs before the session-level onResume, in reverse of the order in onPause.
        com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
