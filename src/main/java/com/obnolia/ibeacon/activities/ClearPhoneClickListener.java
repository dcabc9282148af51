/*
 * Click listener that clears the text of the passwordEdit field in ModifiedPhoneNumber.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class ClearPhoneClickListener
    implements android.view.View.OnClickListener
{

    ClearPhoneClickListener(ModifiedPhoneNumber modifiedphonenumber)
    {
        activity = modifiedphonenumber;
    }

    @Override
    public final void onClick(View view)
    {
        activity.passwordEdit.setText("");
    }

    final ModifiedPhoneNumber activity;
}
