/*
 * Binds the switch view's data items onto its children in a ring. It walks the children from last
 * to first, and each child gets the item at currentIndex plus its step, wrapped by the item count.
 * A null or empty list binds nothing and ends the walk.
 */
package com.obnolia.ibeacon.ui;

import java.util.Map;

final class BkBindRunnable implements Runnable{
        final MySwitchViewCommonBK view;

        BkBindRunnable(MySwitchViewCommonBK view){
            this.view = view;
        }

        @Override
        public final void run(){

            int i = view.getChildCount() - 1;
            int j = 0;
            while(i >= 0)
            {
                MyViewCommon child = (MyViewCommon)view.getChildAt(i);
					if(view.items != null && view.items.size() != 0) {
						if(view.currentIndex < 0) {
							view.currentIndex = view.currentIndex + view.items.size();
						}
						// Example with 3 items and five children: currentIndex -1 is first raised
						// to 2 and stored back, then the children from the last bind items 2, 0,
						// 1, 2, 0.
						int pos = (view.currentIndex + j) % view.items.size();
                      child.bindData((Map)view.items.get(pos));
						// While needsInit is set, finishFirstLoad is called for each bound child.
						if(view.needsInit) {
                      view.finishFirstLoad();
							if(view.stateListener != null) {
								BkLoadListener loadListener = view.stateListener;
							}
						}
						++j;
						i -= 1;
						continue;
					}
					if(view.needsInit && view.stateListener != null) {
                      view.finishFirstLoad();
					   BkLoadListener loadListener = view.stateListener;
					}
					break;
				}
		}
    }
