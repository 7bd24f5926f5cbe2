/*
 * A static helper that returns the given DashboardTVActivity's back-invoked dispatcher by calling
 * the activity's own getter.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.window.OnBackInvokedDispatcher;

public abstract class DashboardTVBackDispatcher {
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(
            DashboardTVActivity receiver) {
        return receiver.getOnBackInvokedDispatcher();
    }
}
