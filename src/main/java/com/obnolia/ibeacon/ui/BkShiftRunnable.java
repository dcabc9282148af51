/*
 * Rotates the switch view's children by one slot and moves currentIndex to match, or clears their
 * drag transforms for any other direction. Direction 0 moves the child at index 4 to the front and
 * raises currentIndex. Direction 1 moves the first child to index 4 and lowers currentIndex. After
 * either shift it calls bindados, sets layoutPending and then calls layoutChildren.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;
import com.nineoldandroids.view.ViewHelper;

final class BkShiftRunnable implements Runnable{
        final MySwitchViewCommonBK view;
        final int direction;

        BkShiftRunnable(MySwitchViewCommonBK view, int direction){
            this.view = view;
            this.direction = direction;
        }

        @Override
        public final void run(){
            if(direction == 0 || direction == 1){
                if(direction == 0){
                    // The fixed indexes 0 and 4 assume the view holds at least five children.
                    View child = view.getChildAt(4);
                    view.removeView(child);
                    view.addView(child, 0);
						  MySwitchViewCommonBK switchView = view;
						  switchView.currentIndex++;
                } else{
                    View child = view.getChildAt(0);
                    view.removeView(child);
                    view.addView(child, 4);
						  MySwitchViewCommonBK switchView = view;
						  switchView.currentIndex--;
                }
                if(view.pageListener != null){
							  BkSwitchListener switchListener = view.pageListener;
							  int position = view.currentIndex;
							  int count = view.unusedIndex;
                }
                view.bindados();
						  view.layoutPending = true;
                view.layoutChildren();
            } else{
                // Any direction other than 0 or 1 returns the X and Y translation and the rotation
                // of every child to zero.
                for(int i = 0; i < view.getChildCount(); i++){
                    View child = view.getChildAt(i);
                    ViewHelper.setTranslationX(child, 0.0F);
                    ViewHelper.setTranslationY(child, 0.0F);
                    ViewHelper.setRotation(child, 0.0F);
                }

            }
        }
    }
