/*
 * Receives page load progress from the scene's web view and ignores every value, since
 * onProgressChanged has an empty body.
 */
package com.obnolia.ibeacon.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class SceneWebChromeClient extends WebChromeClient {
	final CustomSceneActivity activity;

	SceneWebChromeClient(final CustomSceneActivity item) {
		super();
		this.activity = item;
	}

	@Override
	public final void onProgressChanged(final WebView view,
			final int newProgress) {
	}
}
