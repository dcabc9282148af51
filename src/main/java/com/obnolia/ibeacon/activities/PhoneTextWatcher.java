/*
 * Text watcher that toggles clearPasswordIcon. onTextChanged stores the current text in isEmpty,
 * and afterTextChanged, which runs after it, shows the icon when that text is non-empty.
 */
package com.obnolia.ibeacon.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class PhoneTextWatcher
    implements TextWatcher
{

    PhoneTextWatcher(ModifiedPhoneNumber modifiedphonenumber)
    {
        activity = modifiedphonenumber;
        isEmpty = null;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Before any edit, isEmpty is null, which TextUtils.isEmpty counts as empty. Typing "1"
        // shows the icon; deleting back to "" hides it.
        if(TextUtils.isEmpty(isEmpty))
        {
            activity.clearPasswordIcon.setVisibility(View.INVISIBLE);
            return;
        } else
        {
            activity.clearPasswordIcon.setVisibility(View.VISIBLE);
            return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // The CharSequence is kept as given, so afterTextChanged reads the text as it stands after
        // this change.
        isEmpty = charsequence;
    }

    final ModifiedPhoneNumber activity;
    private CharSequence isEmpty;
}
