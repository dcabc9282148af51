/*
 * Click handler shared by the ranking screen's two menu headers and five star options. A header
 * click while its popup is open dismisses the popup and clears the field. Otherwise it sets
 * nearMode, has the activity build the popup, shows it under the header and closes the other
 * popup, so at most one stays open. A star option closes the menus and shows a toast naming the
 * chosen star count.
 */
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
		case R.id.rankingNearLayout:

			if (this.activity.nearPopup != null) {
				Log.i(RankingListAcitivy.TAG, "onClick munu_near unshow");
				this.activity.nearPopup.dismiss();
				// Setting the field to null is what marks the popup as closed for the next click.
				this.activity.nearPopup = null;
			} else {
				Log.i(RankingListAcitivy.TAG, "onClick munu_near show");
				// nearMode is set before getPopupWindowInstance runs and nearPopup is used right
				// after, so that call has to leave nearPopup non-null in near mode.
				this.activity.nearMode = true;
				this.activity.getPopupWindowInstance();
				this.activity.nearPopup.showAsDropDown(v);
				if (this.activity.levelPopup != null) {
					this.activity.levelPopup.dismiss();
					this.activity.levelPopup = null;
				}
			}
			break;
		case R.id.rankingLevelLayout:
			if (this.activity.levelPopup != null) {
				Log.i(RankingListAcitivy.TAG, "onClick munu_userClass unshow");
				this.activity.levelPopup.dismiss();
				this.activity.levelPopup = null;
			} else {
				Log.i(RankingListAcitivy.TAG, "onClick munu_userClass show");
				// Same order for the level menu: nearMode false first, and levelPopup is used
				// right after getPopupWindowInstance, so it must be non-null by then.
				this.activity.nearMode = false;
				this.activity.getPopupWindowInstance();
				this.activity.levelPopup.showAsDropDown(v);
				if (this.activity.nearPopup != null) {
					this.activity.nearPopup.dismiss();
					this.activity.nearPopup = null;
				}
			}
			break;
		case R.id.one_star:
			// 隐藏菜单
			this.activity.closeMenus();
			// A star choice only gives feedback through the toast; no selection is stored here.
			Toast.makeText(this.activity.getBaseContext(), "1星被选中",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.two_star:
			// 隐藏菜单
			this.activity.closeMenus();
			Toast.makeText(this.activity.getBaseContext(), "2星被选中",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.three_star:
			// 隐藏菜单
			this.activity.closeMenus();
			Toast.makeText(this.activity.getBaseContext(), "3星被选中",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.four_star:
			// 隐藏菜单
			this.activity.closeMenus();
			Toast.makeText(this.activity.getBaseContext(), "4星被选中",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.five_star:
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
