/*
 * Passes any click on the view it is attached to into loadMore on the held XListView.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {

    final XListView listView;

    LoadMoreClickListener(XListView xlistview)
    {
        this.listView = xlistview;
    }

    public final void onClick(View view)
    {
        listView.loadMore();
    }
}
