package com.nortaza.rafalemaxtvtvboxapp.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

import org.jetbrains.annotations.Nullable;

public final class SwitchThemeFragmentShowConfirmationDialogClosure implements DialogInterface.OnKeyListener {
    // Consumes the back key so the dialog cannot be dismissed with it
    public boolean onKey(@Nullable DialogInterface dialogInterface, int keyCode, @Nullable KeyEvent keyEvent) {
        // Key code 4 is the back key; returning true for it marks the event consumed.
        return keyCode == 4;
    }
}
