/*
 * Keeps InputEditView's character counter up to date and copies each text change into the linked
 * edit text.
 */
package com.obnolia.ibeacon.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher{
		final InputEditView view;

		InputTextWatcher(InputEditView view){
			this.view = view;
		}

		@Override
		public final void afterTextChanged(Editable editable){
		}

		@Override
		public final void beforeTextChanged(CharSequence text, int start, int count, int after){
		}

		@Override
		public final void onTextChanged(CharSequence text, int start, int before, int count)
		{
			// The counter reads (length/maxLength), for example (12/30) after 12 characters with a
			// limit of 30.
			view.counterView.setText((new StringBuilder()).append("(").append(text.length()).append("/").append(view.maxLength).append(")").toString());
			// Without a linked editText, only the counter updates.
			if(view.editText != null){
					 view.editText.setText(text);
			}
		}
	}
