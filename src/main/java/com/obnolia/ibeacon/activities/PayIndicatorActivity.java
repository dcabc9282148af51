/*
 * Shows a swipeable set of pay option pages with a circle indicator. The screen can either close
 * itself or open PaySceneBasicInfoActivity.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.ui.CirclePageIndicator;

public class PayIndicatorActivity extends FragmentActivity {
	private CirclePageIndicator pageIndicator;
	private ViewPager viewPager;
	private PayIndicatorPagerAdapter pagerAdapter;

	
	public int[] imageIds = { R.drawable.ic_photo_qr,
			R.drawable.ic_photo_credit_card, R.drawable.ic_photo_scan_paper };

	/**
	 * Public with one View parameter, the form Android needs for a method named in a layout's
	 * onClick attribute; immediateOpenPay has the same form.
	 */
	public void finishCurrentActivity(View v) {
		finish();
	}
	
	
	
	public void immediateOpenPay(View v) {
		Intent intent;

		// Built with the application context, and finish is not called, so this screen stays
		// beneath the new one.
		intent = new Intent(getApplicationContext(), PaySceneBasicInfoActivity.class);

		startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_swipe_indicator_layout);
		pagerAdapter = new PayIndicatorPagerAdapter(this,
				getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// The adapter is set before the indicator is linked, so the indicator is attached to a
		// pager that already has its pages.
		viewPager.setAdapter(pagerAdapter);
		
		pageIndicator = (CirclePageIndicator) findViewById(R.id.view_indicator);
		pageIndicator.setViewPager(viewPager);
	}
}
