/*
 * Shows the help page at UILApplication.HELP_URL in a WebView with JavaScript enabled, a
 * single-column layout and overview mode. The back layout closes the screen through
 * HelpCloseListener. The view client and chrome client are attached right after the load call, and
 * pause and resume report page and session events to the analytics agent.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;

public class HelpActivity extends Activity {


    /**
     * rootLayout is looked up in onCreate but not used further here.
     */
    RelativeLayout rootLayout;
    private WebView webView;
    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        rootLayout = (RelativeLayout) findViewById(R.id.help_root_layout);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new HelpCloseListener(this));
        webView = (WebView) findViewById(R.id.web_view);

        webView.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(UILApplication.HELP_URL);//载入网页
        webView.setWebViewClient(new HelpWebViewClient(this));
        webView.setWebChromeClient(new HelpWebChromeClient(this));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page-start and resume calls in onResume.
        com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
