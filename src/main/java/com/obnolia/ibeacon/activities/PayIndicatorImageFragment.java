/*
 * Shows one full-size image as a page of the pay indicator pager. The two-argument constructor
 * supplies the resource id, and onSaveInstanceState stores it. When the fragment is recreated
 * through the no-argument constructor, which leaves activity null, onCreateView reads the id back
 * from the bundle.
 */
package com.obnolia.ibeacon.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class PayIndicatorImageFragment extends Fragment {
  public PayIndicatorImageFragment() {
    activity = null;
  }

  public PayIndicatorImageFragment(PayIndicatorActivity payIndicatorActivity, int i) {
    activity = payIndicatorActivity;
    imageResId = i;
  }

  public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
    // A non-null saved bundle takes priority over the id given to the constructor.
    if (bundle != null) {
      imageResId = bundle.getInt("imageResId");
    }
    ImageView imageview = new ImageView(getActivity());
    // -1 for width and height is MATCH_PARENT, so the image fills its page.
    imageview.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
    imageview.setImageResource(imageResId);
    return imageview;
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.putInt("imageResId", imageResId);
  }

  final PayIndicatorActivity activity;
  int imageResId;
}
