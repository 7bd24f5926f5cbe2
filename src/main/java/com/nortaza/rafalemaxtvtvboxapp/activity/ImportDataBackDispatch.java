/*
 * Stateless static helper that hands back the OnBackInvokedDispatcher of a given
 * ImportDataActivity instance.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.window.OnBackInvokedDispatcher;

// Returns the activity's back-invoked dispatcher (API 33+).
public abstract class ImportDataBackDispatch {
    public static OnBackInvokedDispatcher getBackDispatcher(ImportDataActivity importDataActivity) {
        return importDataActivity.getOnBackInvokedDispatcher();
    }
}
