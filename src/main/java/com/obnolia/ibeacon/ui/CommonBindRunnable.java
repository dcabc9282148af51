/*
 * Binds MySwitchViewCommon's children to dataList items in a ring that starts at position, going
 * from the last child to the first, and reports the first load to stateListener. A negative
 * position is raised once by the list size and stored back before the index (position + offset) %
 * size is taken.
 */
package com.obnolia.ibeacon.ui;

import java.util.Map;

final class CommonBindRunnable implements Runnable{
        final MySwitchViewCommon view;

        CommonBindRunnable(MySwitchViewCommon view){
            this.view = view;
        }

        @Override
        public final void run(){
				int index = view.getChildCount() - 1;
				int offset = 0;
				while(index >= 0) {
					MyViewCommon child = (MyViewCommon)view.getChildAt(index);
					if(view.dataList != null && view.dataList.size() != 0) {
						if(view.position < 0) {
							view.position = view.position + view.dataList.size();
						}
						int pos = (view.position + offset)% view.dataList.size();
                      child.bindData((Map)view.dataList.get(pos));
						// With data present, finishFirstLoad runs while firstLoad is set, even
						// when no listener is registered.
						if(view.firstLoad) {
                      view.finishFirstLoad();
							if(view.stateListener != null) {
							   view.stateListener.onLoadComplete();
							}
						}
						++offset;
						--index;
						continue;
					}
					// With no data, the first load is finished and onLoadComplete is called only
					// if a stateListener is set, and no child is bound.
					if(view.firstLoad && view.stateListener != null) {
                      view.finishFirstLoad();
					   view.stateListener.onLoadComplete();
					}
					break;
				}
		}
    }
