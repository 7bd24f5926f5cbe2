/*
 * A static helper that returns the given MultiScreenIJKActivity's back-invoked dispatcher by
 * calling the activity's own getter method.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.window.OnBackInvokedDispatcher;

public abstract class MultiScreenIJKBackDispatcher {
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(MultiScreenIJKActivity receiver) {
        return receiver.getOnBackInvokedDispatcher();
    }
}
