/*
 * Logs each editor action ID for InputEditView and hides the input when the keyboard's Done action
 * arrives.
 */
package com.obnolia.ibeacon.ui;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionHandler implements TextView.OnEditorActionListener{
		final InputEditView view;

		EditorActionHandler(InputEditView view){
			this.view = view;
		}

		@Override
		public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyevent)
		{
			Log.i(view.logTag,(new StringBuilder()).append("actionid:").append(actionId).toString());
			if(actionId == EditorInfo.IME_ACTION_DONE)
			{
				view.hideInput();
			}
			// Returning false leaves every action, Done included, reported as unconsumed.
			return false;
		}
	}
