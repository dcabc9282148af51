/*
 * Keeps link navigation inside the help screen's own WebView by loading each requested URL there
 * and reporting it as handled.
 */
package com.obnolia.ibeacon.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {
	final HelpActivity activity;
	
	HelpWebViewClient(HelpActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored, so this constructor behaves exactly like the single-argument
	 * one.
	 */
	HelpWebViewClient(HelpActivity activity, byte marker) {
		this(activity);
	}

	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// 返回值代表了是否讓webView自己处理这个url，只要这里为true，这个页面仍然是你的webView，就不会被系统的浏览器打开
		// 使用WebView打开网页
		webView.loadUrl(url);
		return true;
	}
}
