/*
 * Per-header record; HeaderGridAdapter reads only its container and data.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * One header row of HeaderGridView: the view, the full-width container holding it, and its item.
 */
final class HeaderInfo {
	View view;
	ViewGroup container;
	Object data;
	boolean fullSpan;
}
