/*
 * Returns the given ViewAllVODActivity's OnBackInvokedDispatcher, a call that needs Android 13
 * (API 33) or later.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.window.OnBackInvokedDispatcher;

public abstract class ViewAllVodBackDispatchHelper {
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(ViewAllVODActivity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
