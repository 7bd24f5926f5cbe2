/*
 * Stateless static helper that hands back the OnBackInvokedDispatcher of a given TVArchiveActivity
 * instance.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.window.OnBackInvokedDispatcher;

// Returns the activity's back-invoked dispatcher (API 33+).
public abstract class TVArchiveBackDispatch {
    public static OnBackInvokedDispatcher getBackDispatcher(TVArchiveActivity tvArchiveActivity) {
        return tvArchiveActivity.getOnBackInvokedDispatcher();
    }
}
