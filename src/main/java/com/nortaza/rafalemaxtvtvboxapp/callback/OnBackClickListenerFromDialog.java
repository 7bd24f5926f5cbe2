/*
 * The owner of a dialog implements these to learn whether the positive or the cancel button was
 * pressed.
 */
package com.nortaza.rafalemaxtvtvboxapp.callback;

public interface OnBackClickListenerFromDialog {
    void onPositiveButtonClickedFromDialog();

    void onCancelButtonClickedFromDialog();
}
