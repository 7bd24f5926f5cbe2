package com.nortaza.rafalemaxtvtvboxapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.window.OnBackInvokedCallback;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: run the main looper until something has happened, press keys, follow started screens. */
public final class Screens {
    private Screens() {
    }

    /**
     * Makes the device a TV, as the qualifier "television" describes one: leanback feature, TV UI mode.
     * Also gives the app the manifest's android:enableOnBackInvokedCallback, which Robolectric does not read.
     */
    public static void television() {
        Application app = ApplicationProvider.getApplicationContext();
        app.getApplicationInfo().setEnableOnBackInvokedCallback(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /** Runs the main looper (advancing its clock) until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        // The deadline is wall-clock time, but each pass also moves the looper clock 50 ms, so a
        // 10000 ms wait can run far more than 10 s of looper time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            try {
                // Gives work on other threads real time to finish and post its result before the
                // next pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as if the condition never held.
                return false;
            }
        }
        // A last check, so a condition that came true during the final sleep still counts.
        return condition.getAsBoolean();
    }

    public static Intent nextStarted() {
        Application app = ApplicationProvider.getApplicationContext();
        return shadowOf(app).peekNextStartedActivity();
    }

    /** Back as the platform hands it to an app that opts in to OnBackInvokedCallback (API 33+). */
    public static void pressBack(Activity activity) {
        // Once the dispatcher is bound to a window, the window's dispatcher names the top
        // callback. Before that, the last entry of the queued callbacks is the one used, which
        // fails if none is queued.
        Object window = ReflectionHelpers.getField(activity.getOnBackInvokedDispatcher(), "mActualDispatcher");
        List<Pair<OnBackInvokedCallback, Integer>> pending = ReflectionHelpers.getField(activity.getOnBackInvokedDispatcher(), "mCallbacks");
        OnBackInvokedCallback callback = window != null ? ReflectionHelpers.callInstanceMethod(window, "getTopCallback")
                : pending.get(pending.size() - 1).first;
        callback.onBackInvoked();
        // Runs what the callback posted, so the caller sees its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs an action that ends the process (System.exit) and returns the status it exits with. */
    @SuppressWarnings("removal")
    public static int exitStatusOf(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // Stays -1 when the action returns without calling System.exit.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allows every other check, including restoring the previous manager below.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops the exit and unwinds the action up to the catch below.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
        } finally {
            // Restored even when the action throws something else, so later code runs under the
            // previous manager.
            System.setSecurityManager(previous);
        }
        return status[0];
    }
}
