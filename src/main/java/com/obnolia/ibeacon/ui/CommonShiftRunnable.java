/*
 * Rotates MySwitchViewCommon's children by one slot and reports the new position. Direction 0
 * moves the child at index 4 to the front and raises position. Direction 1 moves the first child
 * to index 4 and lowers position. Any other value does nothing. After the move it calls bindados,
 * sets layoutReady and calls layoutChildren.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;

final class CommonShiftRunnable implements Runnable{
        final MySwitchViewCommon view;
        final int direction;

        CommonShiftRunnable(MySwitchViewCommon view, int direction){
            this.view = view;
            this.direction = direction;
        }

        @Override
        public final void run(){
            if(direction == 0 || direction == 1){
                if(direction == 0){
                    View child = view.getChildAt(4);
                    view.removeView(child);
                    view.addView(child, 0);
                    MySwitchViewCommon vars = view;
							  vars.position++;
                } else{
                    View child = view.getChildAt(0);
                    view.removeView(child);
                    view.addView(child, 4);
                    MySwitchViewCommon vars = view;
							  vars.position--;
                }
                // The listener is called after position changes, so onSwitched receives the new
                // position and dataSize before bindados runs.
                if(view.pageListener != null){
                    view.pageListener.onSwitched(view.position, view.dataSize);
                }
                view.bindados();
                view.layoutReady = true;
                view.layoutChildren();
            }
        }
    }
