/*
 * Returns the given SeriesInfoActivity's OnBackInvokedDispatcher, a call that needs Android 13
 * (API 33) or later.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.window.OnBackInvokedDispatcher;

public abstract class SeriesInfoBackDispatchHelper {
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(SeriesInfoActivity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
