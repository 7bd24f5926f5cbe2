/*
 * A static helper that returns the given LiveTVChannelPlayerActivityIJK's back-invoked dispatcher
 * by calling the activity's own getter.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

import android.window.OnBackInvokedDispatcher;

public abstract class LiveTVChannelBackDispatcher {
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(LiveTVChannelPlayerActivityIJK receiver) {
        return receiver.getOnBackInvokedDispatcher();
    }
}
