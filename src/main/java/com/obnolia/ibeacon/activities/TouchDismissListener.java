/*
 * Touch listener that closes the ranking screen's menus on any touch and returns false so the
 * event still reaches the touched view.
 */
package com.obnolia.ibeacon.activities;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {
	final RankingListAcitivy activity;

	TouchDismissListener(final RankingListAcitivy rankingListAcitivy) {
		this.activity = rankingListAcitivy;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		this.activity.closeMenus();
		return false;
	}
}
