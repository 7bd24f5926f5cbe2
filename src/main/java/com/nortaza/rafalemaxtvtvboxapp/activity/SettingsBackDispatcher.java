/*
 * A static helper that returns the given SettingsActivity's back-invoked dispatcher by calling the
 * activity's own getter method.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.window.OnBackInvokedDispatcher;

public abstract class SettingsBackDispatcher {
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(SettingsActivity receiver) {
        return receiver.getOnBackInvokedDispatcher();
    }
}
