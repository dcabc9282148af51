package com.obnolia.ibeacon.activities;

import android.view.View;

final class AttentionClickListener2 implements View.OnClickListener {
		final AttentionTemplate04 activity;

		AttentionClickListener2(final AttentionTemplate04 activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// onEditClosed runs when dataSaved or isAllDataSet is true. Otherwise the click is
			// ignored.
			if (activity.dataSaved
					|| activity.isAllDataSet()) {
				activity.onEditClosed();
			}
		}

	}
