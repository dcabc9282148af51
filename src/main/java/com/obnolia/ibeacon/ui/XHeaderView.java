/*
 * Header for a pull-to-refresh list that grows from zero height as the user pulls. initView adds
 * the inflated content with height 0 and bottom gravity, so the content stays pinned to the bottom
 * as setVisibleHeight raises it. setState keeps the arrow and spinner in step with state 0
 * (normal), 1 (arrow flipped with pull text) and 2 (spinner with busy text). getContentHeight
 * returns the content's laid-out height.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnolia.ibeacon.R;

public class XHeaderView extends LinearLayout {
	private LinearLayout contentLayout;

	private ImageView arrowImage;
	private TextView statusText;
	private ProgressBar progressBar;
	private Animation rotateUpAnimation, rotateDownAnimation;

	private final int flipAngle = 180;

	private int state = 0;

	private boolean pending;

	public XHeaderView(Context context) {
		super(context);
		initView(context);
	}

	public XHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutParams mLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0);

		LayoutInflater mInflater = LayoutInflater.from(context);
		contentLayout = (LinearLayout) mInflater.inflate(
				R.layout.refresher_header, null);
		// The content must be added before the findViewById calls below, because they search this
		// view's children.
		this.addView(contentLayout, mLayoutParams);
		this.setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView) findViewById(R.id.arrowImage);
		statusText = (TextView) findViewById(R.id.headerTextTV);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Turns the arrow 180 degrees counter-clockwise; setFillAfter holds it there until
		// rotateDownAnimation or clearAnimation.
		rotateUpAnimation = new RotateAnimation(0.0f, -flipAngle,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(180);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-flipAngle, 0.0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(180);
		rotateDownAnimation.setFillAfter(true);
	}

	public final int getContentHeight() {
		return contentLayout.getHeight();
	}

	public final void setState(int state) {
		if (state == this.state && pending) {
			pending = true;
			return;
		}

		if (state == 2) {
			// The animation is cleared before the arrow is hidden, so it shows unrotated when it
			// returns.
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case 0:
			// Leaving state 1 turns the arrow back from -180 to 0; coming from state 2 it was
			// already cleared and is shown at rest.
			if (this.state == 1) {
				arrowImage.startAnimation(rotateDownAnimation);
			}

			if (this.state == 2) {
				arrowImage.clearAnimation();
			}
			statusText.setText(R.string.header_state_normal);
			break;

		case 1:
			if (this.state != 1) {// 上一个状态不需要改变
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);
				statusText.setText(R.string.header_state_pull2refresh);
			}
			break;

		case 2:
			statusText.setText(R.string.header_state_busy);
			break;
		}

		// Stored after the switch, which compares against the previous state.
		this.state = state;
	}

	public final void setVisibleHeight(int height) {
		// Negative heights are clamped to 0, fully hiding the content.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout
				.getLayoutParams();
		lp.height = height;
		contentLayout.setLayoutParams(lp);
	}
}
