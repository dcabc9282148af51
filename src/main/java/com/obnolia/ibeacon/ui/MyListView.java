/*
 * A ListView that reports through isReady() whether it currently wants to keep a vertical drag.
 * dispatchTouchEvent() updates that flag on every event before normal dispatch. The flag is true
 * on press and false on release. On a move it is false when all items fit and the last one is
 * fully shown, or when dragging past a fully shown top or bottom edge. Separately,
 * onInterceptTouchEvent() declines moves that are wider than tall and beyond the touch slop, so
 * children keep horizontal swipes.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.obnolia.ibeacon.listeners.Readiness;

/**
 * 控制listview的上下滑动
 */
public class MyListView extends ListView implements Readiness{

    /**
     * Press position that every move is compared against to get the drag direction.
     */
    private float downYPos;
    private float lastMoveY;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否应该拦截事件，这里判断的依据是顶部是否完全可见以及底部有没有完全可见。
     */
    private boolean shouldIntercept;

    /**
     * 返回是否应该拦截事件。
     */
    @Override
    public final boolean isReady(){
        return shouldIntercept;
    }


    /**
     * 根据滑动位置更新是否拦截触摸事件的标记。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int scrollTop= getScrollY();
        Log.i("rogerlist","scrolly:"+scrollTop);
        int action = ev.getAction();

        //按下事件不考虑首位是否显示
        switch (action) {
            // 按下时记录触屏高度
            case MotionEvent.ACTION_DOWN:
                // A fresh press always starts with the flag set, whatever the list's position.
                downYPos = ev.getY();
                // 按下时肯定是接受的
                shouldIntercept = true;
                break;
            // 抬起时不拦截事件
            case MotionEvent.ACTION_UP:
                shouldIntercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                lastMoveY = ev.getY();
                float delta = lastMoveY - downYPos;

                // True when there are no children, or when every adapter item has a view and the
                // last one ends inside the bottom padding, meaning nothing is left to scroll.
                boolean atBottom = getChildCount() == 0 || (getAdapter().getCount() == getChildCount() &&
                        getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());

                if(atBottom){
                    shouldIntercept = false;
                    break;
                }


                // 滑动到顶部或底部边缘时不拦截事件，交给父容器处理
                if((delta < 0.0f && getChildAt(getChildCount() - 1).getBottom() ==
                        getHeight() - getPaddingBottom()) || (delta >0 && getChildAt(0).getTop() == getPaddingTop())){
                    shouldIntercept = false;
                    break;
                }

                // Anywhere else the list still has room to scroll in the drag direction, so it
                // keeps the gesture.
                shouldIntercept = true;


                break;
        }
        Log.i("rogerlist","shouldIntercept:"+shouldIntercept);
        // The flag only records state; every event still goes through normal ListView dispatch.
        return super.dispatchTouchEvent(ev);
    }

    float downX;
    float downY;
    float moveX;
    float moveY;


    /**
     * 判断listview是否应该拦截事件，实现listview上下滑动流畅，左右滑动事件传递到父控件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                float xDistance = Math.abs(moveX - downX);
                float yDistance = Math.abs(moveY - downY);
                // For example, a move of 30 px across and 10 px down with a slop of 8 px returns
                // false, so the list does not take the event stream.
                if (xDistance > yDistance && xDistance > ViewConfiguration.getTouchSlop()) {
                    return false;
                }
                break;
        }


        return super.onInterceptTouchEvent(ev);
    }

}
