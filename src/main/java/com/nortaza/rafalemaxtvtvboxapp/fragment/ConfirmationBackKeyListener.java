package com.nortaza.rafalemaxtvtvboxapp.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Other keys return false and go on to the dialog's own handling. The event action is not checked,
 * so both down and up of back are consumed.
 */
public final class ConfirmationBackKeyListener implements DialogInterface.OnKeyListener {
    // Consumes the back key so the dialog cannot be dismissed with it
    public boolean onKey(@Nullable DialogInterface dialogInterface, int keyCode, @Nullable KeyEvent keyEvent) {
        // Returning true for the back key marks the event consumed.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
