package com.obnolia.ibeacon.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

final class PayIndicatorPagerAdapter extends android.support.v4.app.ag {
  public PayIndicatorPagerAdapter(PayIndicatorActivity payIndicatorActivity, FragmentManager fragmentManager) {
    super(fragmentManager);
    activity = payIndicatorActivity;
  }

  @Override
  public final Fragment a(int i) {
   // Position i must lie within imageIds. Each call creates a new fragment.
   return new PayIndicatorImageFragment(activity, activity.imageIds[i]);
  }

  @Override
  public final int c() {
   // There is one page for each entry of imageIds.
   return activity.imageIds.length;
  }

  final PayIndicatorActivity activity;
}
