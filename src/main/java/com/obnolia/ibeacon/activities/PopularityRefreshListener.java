/*
 * Drives likes paging: onOpen calls readLikePage before starting a load, because
 * PopularityLikesTask reads likePage in the background. onClose loads more only while hasMoreLikes
 * is set, and otherwise calls stopLikeLoading.
 */
package com.obnolia.ibeacon.activities;

import com.obnolia.ibeacon.ui.TwoActionListener;

final class PopularityRefreshListener implements TwoActionListener {
  PopularityRefreshListener(PopularityActivity popularityactivity) {
    activity = popularityactivity;
  }

  public final void onClose() {
    if (activity.hasMoreLikes) {
      (new PopularityLikesTask(activity)).execute(new String[] {
          ""
      });
    } else {
      activity.stopLikeLoading();
    }
  }

  public final void onOpen() {
    activity.readLikePage();
    (new PopularityLikesTask(activity)).execute(new String[] {
        ""
    });
  }

  final PopularityActivity activity;
}
