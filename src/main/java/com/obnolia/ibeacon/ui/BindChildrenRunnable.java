/*
 * Binds one item map to each child, walking the children from last to first and reading the items
 * list as a ring that starts at pageCount.
 */
package com.obnolia.ibeacon.ui;

import java.util.Map;

final class BindChildrenRunnable implements Runnable {
	final TestSwitchViewCommon view;

	BindChildrenRunnable(TestSwitchViewCommon testswitchviewcommon) {
		this.view = testswitchviewcommon;
	}

	public final void run() {
		int i = view.getChildCount() - 1;
		int count = 0;
		while (i >= 0) {
			
			MyViewCommon myViewCommon = (MyViewCommon) view.getChildAt(i);
			if (null == view.items || view.items.size() == 0) {
				break;
			} else {
				if (view.pageCount < 0) {
					// A negative pageCount is shifted up by one list size and stored back on the
					// view.
					view.pageCount += view.items.size();
				}
				// With 5 items and pageCount 3, the last child gets item 3, the next child item 4,
				// then item 0.
				Map<String, Object> map = (Map<String, Object>) view.items
						.get((count + view.pageCount) % view.items.size());

				myViewCommon.bindData(map);
				i--;
				count++;
			}
		}

	}
}
