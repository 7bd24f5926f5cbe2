package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import org.jetbrains.annotations.Nullable;

/**
 * The back key is consumed on both key-down and key-up. Other keys return false and get default
 * handling.
 */
public final class UserAlreadyExistsKeyListener implements DialogInterface.OnKeyListener {

    // Consumes the back key so it does not dismiss the dialog
    @Override
    public boolean onKey(@Nullable DialogInterface dialogInterface, int keyCode, @Nullable KeyEvent keyEvent) {
        // Only keyCode is read, so a null dialog or a null event never changes the result.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
