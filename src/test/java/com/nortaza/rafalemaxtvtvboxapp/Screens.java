package com.nortaza.rafalemaxtvtvboxapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.window.OnBackInvokedCallback;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: run the main looper until something has happened, press keys, follow started screens. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper (advancing its clock) until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    public static Intent nextStarted() {
        Application app = ApplicationProvider.getApplicationContext();
        return shadowOf(app).peekNextStartedActivity();
    }

    /** Back as the platform hands it to an app that opts in to OnBackInvokedCallback (API 33+). */
    public static void pressBack(Activity activity) {
        OnBackInvokedCallback callback = ReflectionHelpers.callInstanceMethod(activity.getOnBackInvokedDispatcher(), "getTopCallback");
        callback.onBackInvoked();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
