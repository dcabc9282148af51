/*
 * Asks the input method manager to show the soft keyboard for view.input, using the SHOW_FORCED
 * flag.
 */
package com.obnolia.ibeacon.ui;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable{
		final InputEditView view;

		ShowKeyboardRunnable(InputEditView view){
			this.view = view;
		}

		@Override
		public final void run(){
			view.inputMethodManager.showSoftInput(view.input, InputMethodManager.SHOW_FORCED);
		}
	}
