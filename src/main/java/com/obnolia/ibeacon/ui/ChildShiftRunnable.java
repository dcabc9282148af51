/*
 * Shifts MySwitchView's children by one slot for direction 0 or 1, or resets their transforms for
 * any other value. Direction 0 moves the child at index 4 to the front and adds one to dragState.
 * Direction 1 moves the first child to index 4 and subtracts one. It then calls bindados,
 * initAlphaAndAngle and requestLayout in that order.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;
import com.nineoldandroids.view.ViewHelper;

final class ChildShiftRunnable implements Runnable{
        final MySwitchView view;
        final int direction;

        ChildShiftRunnable(MySwitchView view, int direction){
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
                    // dragState is the ring offset that ChildBindRunnable reads, so it moves by
                    // one with each rotation of the children.
                    view.dragState = 1 + view.dragState;
                } else{
                    View child = view.getChildAt(0);
                    view.removeView(child);
                    view.addView(child, 4);
                    view.dragState = -1 + view.dragState;
                }
                if(view.listener != null){
                    SwitchListener switchListener = view.listener;
                    int position = view.dragState;
                    int count = view.pendingIndex;
                }
                view.bindados();
                view.initAlphaAndAngle();
                view.requestLayout();
            } else{
                // Any other direction returns the translation and rotation of every child to zero.
                for(int i = 0; i < view.getChildCount(); i++){
                    View child = view.getChildAt(i);
                    ViewHelper.setTranslationX(child, 0.0F);
                    ViewHelper.setTranslationY(child, 0.0F);
                    ViewHelper.setRotation(child, 0.0F);
                }

            }
        }
    }
