/*
 * After a global layout, prepares the owner, measures its sizes once, removes the owner's stored
 * layout listener and starts the initial scroll.
 */
package com.obnolia.ibeacon.ui;

import android.util.Log;
import android.view.ViewTreeObserver;

final class ObserverHorizontalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ObserverHorizontalScrollView owner;

    ObserverHorizontalLayoutListener(ObserverHorizontalScrollView owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        ObserverHorizontalScrollView.prepareLayout(this.owner);
        // -1 means the sizes have not been measured yet
        if(this.owner.maxScrollOffset == -1) {
            this.owner.contentWidth = this.owner.contentView.getMeasuredWidth();
            this.owner.viewWidth = this.owner.getWidth();
            // E.g. content 1200 and view 720 give a max offset of 480 and a bounce distance of 72;
            // a negative offset means the content is narrower than the view.
            this.owner.maxScrollOffset = this.owner.contentWidth - this.owner.viewWidth;
            this.owner.bounceDistance = this.owner.viewWidth / 10;
            Log.i("test", "offset:" + this.owner.maxScrollOffset + " MAX_SCROLL_HEIGHT:280");
        }

        this.owner.getViewTreeObserver().removeGlobalOnLayoutListener(this.owner.layoutListener);
        this.owner.initScroll();
    }
}
