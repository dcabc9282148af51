/*
 * Toggles MyEditView's input panel on click. A visible panel is hidden. Otherwise the panel is
 * placed just below this view on screen, given the edit text, an optional length limit and the
 * current text, and then shown.
 */
package com.obnolia.ibeacon.ui;

import android.util.Log;
import android.view.View;

final class EditClickHandler implements View.OnClickListener{
		final MyEditView view;

		EditClickHandler(MyEditView view){
			this.view = view;
		}

		@Override
		public final void onClick(View clicked){
			if( view.inputView.getVisibility() == View.VISIBLE){
				view.inputView.hideInput();
			} else{
				int location[] = new int[2];
				 view.getLocationOnScreen(location);
				// location[1] is the view's top on screen, so top plus height is its bottom edge:
				// a top of 300 and a height of 80 give an index of 380.
				int i = location[1];
				int j = view.getHeight();
				Log.i( view.logTag, (new StringBuilder()).append("myeditview absolutetop:").append(i).append("  h:").append(j).toString());
				 view.index = i + j;
				 view.inputView.setTopPosition( view.index);
				if( view.inputView != null){
					  view.inputView.setEditText( view.editText);
					// A state of 0 means no length limit is passed on.
					if( view.state != 0){
						 view.inputView.setMaxLength( view.state);
					}
					 view.inputView.setText( view.editText.getText().toString());
					 view.inputView.showInput();
				}
			}
		}
	}
