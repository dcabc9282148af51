// Stands in for the SlidingMenu library's
// com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity (an obfuscated build): a
// support-v4 FragmentActivity whose content view sits in a SlidingMenu, with a menu behind it.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
	/** Id of the menu frame d() puts behind the content: R.id.id_left_menu_frame of the app. */
	private static final int MENU_FRAME_ID = 2131427881;

	private SlidingMenu slidingMenu;
	private boolean attached;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	/**
	 * Only a layout id is wrapped here; the library also wraps a passed View and throws in
	 * onPostCreate when no menu was set.
	 */
	@Override
	public void setContentView(int layoutResID) {
		slidingMenu.getContent().removeAllViews();
		getLayoutInflater().inflate(layoutResID, slidingMenu.getContent(), true);
		attach();
	}

	private void attach() {
		if (!attached) {
			attached = true;
			super.setContentView(slidingMenu);
		}
	}

	/**
	 * Puts the menu frame (an empty FrameLayout with id R.id.id_left_menu_frame, for the menu
	 * fragment) behind the content.
	 */
	public void d() {
		FrameLayout frame = new FrameLayout(this);
		frame.setId(MENU_FRAME_ID);
		slidingMenu.setMenu(frame);
	}

	public SlidingMenu e() {
		return slidingMenu;
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}
}
