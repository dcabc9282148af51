/*
 * Click handler that closes the ranking list screen by finishing its activity.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class FinishClickListener4 implements View.OnClickListener {
	final RankingListAcitivy activity;

	FinishClickListener4(final RankingListAcitivy rankingListAcitivy) {
		this.activity = rankingListAcitivy;
	}

	@Override
	public void onClick(final View v) {
		this.activity.finish();
	}
}
