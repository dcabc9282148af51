/*
 * On click, loads MyEditViewCenter's text into inputView and shows it, if an inputView is set.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;

final class CenterClickHandler implements View.OnClickListener{
		final MyEditViewCenter view;

		CenterClickHandler(MyEditViewCenter view){
			this.view = view;
		}

		@Override
		public final void onClick(View clicked){
			if(view.inputView != null)
			{
				view.inputView.setEditText(view.editText);
				// A state of 0 means no length limit is passed on.
				if(view.state != 0)
				{
					view.inputView.setMaxLength(view.state);
				}
				view.inputView.setText(view.editText.getText().toString());
				view.inputView.showInput();
			}
		}
	}
