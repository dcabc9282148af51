/*
 * Callback told when an edit view is selected and when text is submitted.
 */
package com.obnolia.ibeacon.ui;

public interface NewEditSelectionCallback {
    void onEditViewSelected(NewEditView view);

    void onTextSubmitted(String text);
}
