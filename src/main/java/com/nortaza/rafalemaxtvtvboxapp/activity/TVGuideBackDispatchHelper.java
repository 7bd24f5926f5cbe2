/*
 * Returns the given TVGuideActivity's OnBackInvokedDispatcher, a call that needs Android 13 (API
 * 33) or later.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.window.OnBackInvokedDispatcher;

public abstract class TVGuideBackDispatchHelper {
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(TVGuideActivity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
