package com.obnolia.ibeacon.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HelpWebChromeClient extends WebChromeClient {
	final HelpActivity activity;
	
	HelpWebChromeClient(HelpActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(WebView webView, int paramInt) {
		if (paramInt == 100) {
			// 8 is View.GONE, so rootLayout is dropped from layout once progress reaches 100.
			activity.rootLayout.setVisibility(8);
		}
	}
}
