/*
 * A static helper that returns the given SplashActivity's back-invoked dispatcher by calling the
 * activity's own getter method.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.window.OnBackInvokedDispatcher;

public abstract class SplashBackDispatcher {
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(
            SplashActivity receiver) {
        return receiver.getOnBackInvokedDispatcher();
    }
}
