/*
 * Keeps the tabs in step with the pager by passing each newly selected page index to selectTab;
 * scroll progress and scroll state changes are ignored.
 */
package com.obnolia.ibeacon.activities;

final class PopularityPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
  PopularityPageChangeListener(PopularityActivity popularityactivity) {
    activity = popularityactivity;
  }

  @Override
  public final void onPageSelected(int i) {
    activity.selectTab(i);
  }

  @Override
  public final void onPageScrolled(int i, float f, int j) {
  }

  @Override
  public final void onPageScrollStateChanged(int i) {
  }

  final PopularityActivity activity;
}
