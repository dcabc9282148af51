/*
 * Watches page-load progress in the help WebView and reacts only once loading has completed.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HelpWebChromeClient extends WebChromeClient {
	final HelpActivity activity;
	
	HelpWebChromeClient(HelpActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(WebView webView, int paramInt) {
		// Only the exact value 100 triggers this, so partial progress such as 60 leaves the layout
		// as it is.
		if (paramInt == 100) {
			// rootLayout is dropped from layout once progress reaches 100.
			activity.rootLayout.setVisibility(View.GONE);
		}
	}
}
