/*
 * The superclass constructor calls initViews, so it runs before any subclass field initialisers or
 * constructor body, and subclass fields read there are still null or zero. bindData forwards data
 * only when a callback is set; otherwise the data is dropped.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * One card of MySwitchViewCommon: builds its views once and hands each bound entry to its callback.
 */
public abstract class MyViewCommon extends FrameLayout {
    Context context;
    private MapResultCallback callback;

    public MyViewCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    abstract void initViews();

    final void setCallback(MapResultCallback callback) {
        this.callback = callback;
    }

    final void bindData(Map data) {
        if (callback != null) {
            callback.onResult(data);
        }
    }
}
