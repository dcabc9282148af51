package com.obnolia.ibeacon.activities;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obnolia.ibeacon.R;

final class RankingMenuClickListener implements View.OnClickListener {
	final RankingListAcitivy activity;

	RankingMenuClickListener(final RankingListAcitivy rankingListAcitivy) {
		this.activity = rankingListAcitivy;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// A non-null popup field means that menu is showing. Clicking again dismisses and resets
		// it, so the button toggles.
		case R.id.munu_near:

			if (this.activity.nearPopup != null) {
				Log.i(RankingListAcitivy.TAG, "onClick munu_near unshow");
				this.activity.nearPopup.dismiss();
				this.activity.resetNearPopup();
			} else {
				Log.i(RankingListAcitivy.TAG, "onClick munu_near show");
				// initPopupWindow must leave nearPopup non-null here, or the next line throws.
				this.activity.nearMode = true;
				this.activity.initPopupWindow();
				this.activity.nearPopup.showAsDropDown(v);
				// Opening one menu closes the other, so at most one is shown at a time.
				if (this.activity.levelPopup != null) {
					this.activity.levelPopup.dismiss();
					this.activity.resetLevelPopup();
				}
			}
			break;
		case R.id.munu_userClass:
			if (this.activity.levelPopup != null) {
				Log.i(RankingListAcitivy.TAG, "onClick munu_userClass unshow");
				this.activity.levelPopup.dismiss();
				this.activity.resetLevelPopup();
			} else {
				Log.i(RankingListAcitivy.TAG, "onClick munu_userClass show");
				// initPopupWindow must leave levelPopup non-null here, or the next line throws.
				this.activity.nearMode = false;
				this.activity.initPopupWindow();
				this.activity.levelPopup.showAsDropDown(v);
				if (this.activity.nearPopup != null) {
					this.activity.nearPopup.dismiss();
					this.activity.resetNearPopup();
				}
			}
			break;
		// The star items only close the menus and show a toast.
		case R.id.star1:
			// 隐藏菜单
			this.activity.closeMenus();
			Toast.makeText(this.activity.getBaseContext(), "1星被选中",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.star2:
			// 隐藏菜单
			this.activity.closeMenus();
			Toast.makeText(this.activity.getBaseContext(), "2星被选中",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.star3:
			// 隐藏菜单
			this.activity.closeMenus();
			Toast.makeText(this.activity.getBaseContext(), "3星被选中",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.star4:
			// 隐藏菜单
			this.activity.closeMenus();
			Toast.makeText(this.activity.getBaseContext(), "4星被选中",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.star5:
			// 隐藏菜单
			this.activity.closeMenus();
			Toast.makeText(this.activity.getBaseContext(), "5星被选中",
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
