/*
 * A static helper that returns the given MoviesInfoActivity's back-invoked dispatcher by calling
 * the activity's own getter method.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.window.OnBackInvokedDispatcher;

public abstract class MoviesInfoBackDispatcher {
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(MoviesInfoActivity receiver) {
        return receiver.getOnBackInvokedDispatcher();
    }
}
