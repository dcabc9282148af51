/*
 * Supplies the pager with one image fragment per entry of the activity's imageIds array. Position
 * i shows imageIds[i], and the page count is the array length, so both follow that array.
 */
package com.obnolia.ibeacon.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

final class PayIndicatorPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
  public PayIndicatorPagerAdapter(PayIndicatorActivity payIndicatorActivity, FragmentManager fragmentManager) {
    super(fragmentManager);
    activity = payIndicatorActivity;
  }

  @Override
  public final Fragment getItem(int i) {
   return new PayIndicatorImageFragment(activity, activity.imageIds[i]);
  }

  @Override
  public final int getCount() {
   return activity.imageIds.length;
  }

  final PayIndicatorActivity activity;
}
