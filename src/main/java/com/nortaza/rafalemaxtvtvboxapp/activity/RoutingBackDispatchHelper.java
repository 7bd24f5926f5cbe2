/*
 * Returns the given RoutingActivity's OnBackInvokedDispatcher, a call that needs Android 13 (API
 * 33) or later.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.window.OnBackInvokedDispatcher;

public abstract class RoutingBackDispatchHelper {
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(RoutingActivity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
