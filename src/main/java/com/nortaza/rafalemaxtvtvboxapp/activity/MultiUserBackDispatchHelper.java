/*
 * Returns the given MultiUserActivity's OnBackInvokedDispatcher, a call that needs Android 13 (API
 * 33) or later.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.window.OnBackInvokedDispatcher;

public abstract class MultiUserBackDispatchHelper {
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(MultiUserActivity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
