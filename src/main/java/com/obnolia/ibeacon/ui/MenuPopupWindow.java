/*
 * Builds a popup from layout_popupwindow with five buttons wired to one caller-supplied click
 * listener. The window wraps its content, uses poputwindow_anim_style and has a transparent
 * background.
 */
package com.obnolia.ibeacon.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obnolia.ibeacon.R;

public final class MenuPopupWindow extends PopupWindow {
    private View contentView;
    private View firstButton;
    private View secondButton;
    private View thirdButton;
    private View fourthButton;
    private View fifthButton;
	public MenuPopupWindow(Activity context, View.OnClickListener listener) {
		super(context);
		 // The layout is inflated with a null parent, so the root's XML layout params are not
		 // applied against any container.
		 contentView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);
		 firstButton = contentView.findViewById(R.id.firstbutton);
		 secondButton = contentView.findViewById(R.id.secondbutton);
		 thirdButton = contentView.findViewById(R.id.thirdbutton);
		 fourthButton = contentView.findViewById(R.id.fourthbutton);
		 fifthButton = contentView.findViewById(R.id.fiftiebutton);
		 // All five buttons share one listener, so it must tell clicks apart by the view passed to
		 // onClick.
		 firstButton.setOnClickListener(listener);
		 secondButton.setOnClickListener(listener);
		 thirdButton.setOnClickListener(listener);
		 fourthButton.setOnClickListener(listener);
		 fifthButton.setOnClickListener(listener);
		 setContentView(contentView);
		 setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		 setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.poputwindow_anim_style);
		// A transparent ColorDrawable leaves the inflated layout's own appearance showing around
		// the buttons.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
