/*
 * Web view client for CustomSceneActivity that logs load and SSL errors under the activity's TAG
 * and keeps every link the page opens inside the same web view.
 */
package com.obnolia.ibeacon.activities;

import android.content.Context;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SceneWebViewClient extends WebViewClient {
	final CustomSceneActivity activity;
	private Context context;

	public SceneWebViewClient(final CustomSceneActivity item,
			Context applicationContext) {
		super();
		this.activity = item;
		this.context = applicationContext;
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		Log.i(this.activity.TAG, "errorcode:" + errorCode
				+ "  desr:" + description);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * The error is logged and then left to WebViewClient's default handling.
	 */
	@Override
	public final void onReceivedSslError(final WebView view,
			final SslErrorHandler handler, final SslError error) {
		Log.i(this.activity.TAG, "onReceivedSslError  error:"
				+ error.toString());
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(
			final WebView view, final String url) {
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		Log.i(this.activity.TAG, "shouldOverrideUrlLoading url:"
				+ url);
		// Loading the URL in this view and returning true stops the system from passing the link
		// to another app and keeps navigation in this screen.
		view.loadUrl(url);
		return true;
	}
}
