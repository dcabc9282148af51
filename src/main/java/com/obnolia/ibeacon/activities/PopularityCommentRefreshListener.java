/*
 * Drives comment paging from a two-action control: onOpen resets commentPage to 1 and reloads.
 * onClose requests more only while hasMoreComments is set, and otherwise calls stopCommentLoading.
 */
package com.obnolia.ibeacon.activities;

import com.obnolia.ibeacon.ui.TwoActionListener;

final class PopularityCommentRefreshListener implements TwoActionListener {
  PopularityCommentRefreshListener(PopularityActivity popularityactivity) {
    activity = popularityactivity;
  }

  public final void onClose() {
    if (activity.hasMoreComments) {
      (new PopularityCommentsTask(activity)).execute(new String[] {
          ""
      });
    } else {
      activity.stopCommentLoading();
    }
  }

  public final void onOpen() {
    activity.commentPage = 1;
    (new PopularityCommentsTask(activity)).execute(new String[] {
        ""
    });
  }

  final PopularityActivity activity;
}
