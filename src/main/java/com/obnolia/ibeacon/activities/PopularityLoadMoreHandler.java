/*
 * Handles the load-more message 1. With a positive pageIndex it copies that index into
 * commentPage, starts a comments request, refreshes the adapter and hides the footer. Otherwise it
 * removes the footer from the list and shows a short toast. Other codes are ignored.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

final class PopularityLoadMoreHandler extends Handler {
  PopularityLoadMoreHandler(PopularityActivity popularityactivity) {
    activity = popularityactivity;
  }

  public final void handleMessage(Message message) {
    switch (message.what) {
      case 1:
        if (activity.pageIndex > 0) {
          // commentPage must be set before the task runs because PopularityCommentsTask reads it
          // in the background; a pageIndex of 2 requests page "2".
          activity.commentPage = activity.pageIndex;
          (new PopularityCommentsTask(activity)).execute(new String[] {
              ""
          });
          // The adapter refresh runs right after the task starts, so it reflects the comments
          // already held, not the page being fetched.
          activity.commentAdapter.notifyDataSetChanged();
          activity.footerView.setVisibility(View.GONE);
          Log.i(PopularityActivity.TAG, (new StringBuilder()).append("dealData commentNext:LOADCOMMENT:").append(activity.pageIndex).toString());
          Log.i(PopularityActivity.TAG, (new StringBuilder()).append("dealData commentNext:mCommentList:").append(activity.comments.size()).toString());
          Log.i(PopularityActivity.TAG, (new StringBuilder()).append("dealData commentNext:mCommentAdapter:").append(activity.commentAdapter.getCount()).toString());
        } else {
          Log.i(PopularityActivity.TAG, (new StringBuilder()).append("dealData commentNext:LOADCOMMENT:").append(activity.pageIndex).toString());
          activity.commentList.removeFooterView(activity.footerView);
          // A duration of 0 is Toast.LENGTH_SHORT.
          Toast.makeText(activity.getBaseContext(), "\u62B1\u6B49\uFF0C\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86", 0).show();
        }
        break;
      default:
        break;
    }
  }

  final PopularityActivity activity;
}
