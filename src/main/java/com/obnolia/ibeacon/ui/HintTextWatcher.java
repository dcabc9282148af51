/*
 * Shows MyEditView's stored hint only while the text is empty. After each change, any text clears
 * the hint and an empty field restores view.hint. The before and on-change callbacks do nothing.
 */
package com.obnolia.ibeacon.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class HintTextWatcher implements TextWatcher{
		final MyEditView view;

		HintTextWatcher(MyEditView view){
			this.view = view;
		}

		@Override
		public final void afterTextChanged(Editable editable){
			if(editable.length() > 0){
				view.setHint("");
			} else{
				 view.setHint( view.hint);
			}
		}

		@Override
		public final void beforeTextChanged(CharSequence text, int start, int count, int after){
		}

		@Override
		public final void onTextChanged(CharSequence text, int start, int before, int count){
		}
	}
