/*
 * Prepares a ScanInputDialog anchored to the bottom of the window and hands clicks to a
 * MyUriEditClickListener built with this view; setUri writes new text and notifies the value
 * listener.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.listeners.QrActionListener;

public class MyUriEditView extends NewEditView {
	private String TAG = MyUriEditView.class.getSimpleName();

	ScanInputDialog picker;


	public MyUriEditView(Context con, AttributeSet attri) {
		super(con, attri);

		picker = new ScanInputDialog(context);
		Window dialogWindow = picker.getWindow();

		WindowManager.LayoutParams attrs = picker.getWindow().getAttributes();

		attrs.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(attrs);
		dialogWindow.setWindowAnimations(R.style.MyNumberPicketAnim);
		picker.setCanceledOnTouchOutside(false);
		
		// clickListener is a field initializer, so it has already run before this constructor body
		// and is not null here.
		setOnClickListener(clickListener);
	}

	public final void setPickerData(QrActionListener listener) {

		if (picker != null) {

			picker.setCallback(listener);
		}
	}

	public final void setUri(String uri) {

		// Null or unchanged text is ignored, so the listener fires only on a real change.
		if (uri == null || uri.equals(value)) {
			return;
		}

		setText(uri);

		if (valueListener != null) {

			valueListener.onValueChanged(uri);
		}
	}
	
	
	private View.OnClickListener clickListener = new MyUriEditClickListener(this);
}
