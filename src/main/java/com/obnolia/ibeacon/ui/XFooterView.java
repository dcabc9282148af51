/*
 * Footer row for a pull-to-refresh list: the constructors inflate the footer layout and find its
 * text view, and setState maps state 0, 1 and 2 to a status string. hide and show switch the
 * content height between 0 and WRAP_CONTENT, and the bottom-margin getter and setter report and
 * set the pull distance through the content's layout params.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolia.ibeacon.R;

public class XFooterView extends LinearLayout {
	
	private View contentView;
	private View indicatorView;
	private TextView statusText;

	private final int flipAngle = 180;
	private Animation flipUpAnimation, flipDownAnimation;

	/**
	 * Starts at 0, so an initial setState(0) changes nothing and the text stays as inflated.
	 */
	private int state = 0;

	public XFooterView(Context context) {
		super(context);
		initView(context);
	}
	 
	public XFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		contentView = LayoutInflater.from(context).inflate(R.layout.refresher_footer, null);
		LayoutParams layoutParams= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(layoutParams);
		this.addView(contentView);
		indicatorView= contentView.findViewById(R.id.indicatorView);
		statusText= (TextView)contentView.findViewById(R.id.textTV);

		// 180 ms half-turns about the center; setFillAfter keeps the final angle after the
		// animation ends.
		flipUpAnimation= new RotateAnimation(0, flipAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setDuration(180);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation= new RotateAnimation(flipAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setDuration(180);
		flipDownAnimation.setFillAfter(true);
	}
	
	public final int getBottomMargin(){
		return ((LinearLayout.LayoutParams)contentView.getLayoutParams()).bottomMargin;
	}

	public final void setState(int state) {
		// Repeating the current state does nothing, so the text changes only on a transition;
		// values other than 0, 1 and 2 set no text but are still stored.
		if (state != this.state) {
			switch (state) {
			case 0:
				statusText.setText(R.string.footer_state_normal);
				break;

			case 1:
				if (this.state != 1) {
					statusText.setText(R.string.footer_state_pull2refresh);
				}
				break;

			case 2:
				statusText.setText(R.string.footer_state_busy);
				break;
			}

			this.state = state;
		}
	}
	
	public final void hide(){
		LayoutParams lp=(LinearLayout.LayoutParams)contentView.getLayoutParams();
		// A height of 0 collapses the footer while it stays in the layout; show restores
		// WRAP_CONTENT.
		lp.height=0;
		contentView.setLayoutParams(lp);
	}

	public final void setBottomMargin(int height) {
		// Negative values are ignored, keeping the previous margin.
		if (height < 0) return ;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public final void show() {
		LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
}
