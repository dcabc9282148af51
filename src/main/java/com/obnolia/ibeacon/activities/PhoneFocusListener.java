/*
 * Focus listener that shows the clearCodeIcon only while the field is focused and codeEdit has
 * text. It hides the icon as soon as focus is lost.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.view.View;

final class PhoneFocusListener implements View.OnFocusChangeListener
{
    final      ModifiedPhoneNumber activity;
    
    PhoneFocusListener(ModifiedPhoneNumber modifiedphonenumber)
    {
        activity = modifiedphonenumber;
    }


    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if(!flag)
        {
            activity.clearCodeIcon.setVisibility(View.INVISIBLE);
            return;
        }
        // If the field gains focus while empty, the icon keeps its current state, which is
        // invisible after any earlier loss of focus.
        if(!TextUtils.isEmpty(activity.codeEdit.getText().toString()))
        {
            activity.clearCodeIcon.setVisibility(View.VISIBLE);
            return;
        } else
        {
            return;
        }
    }
}
