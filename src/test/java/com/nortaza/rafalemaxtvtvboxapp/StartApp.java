/*
 * Runs the app from SplashActivity in Robolectric on a TV-sized landscape screen and follows the
 * chain of activities it starts. Each time a screen starts another, the started intent is resolved
 * to its activity class and built with that intent, until no further start is reported. It then
 * prints the last screen's visible texts and hints through the recursive printTexts walk and draws
 * its decor view into a PNG. The LicenceServer must be running and its base URL stored before the
 * first activity is built. A run that finishes normally stops the server at the end.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.nortaza.rafalemaxtvtvboxapp.activity.SplashActivity;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import portal.LicenceServer;

/**
 * The README's start command (not part of the test run): starts the app at its launcher activity
 * on a TV, with the licence server stand-in as the maker's licence server, follows the screens it
 * opens, and prints where it went and what that screen shows (and writes target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Screens.television();
        LicenceServer licence = LicenceServer.start();
        // The URL is stored before buildActivity, because setup() creates and resumes
        // SplashActivity immediately.
        Common.INSTANCE.setSeqURL(ApplicationProvider.getApplicationContext(), licence.getBaseUrl());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started " + activity.getClass().getSimpleName());
        Intent next;
        // Each pass follows one started activity. The loop goes on while waitFor reports that a
        // next activity was started within 5000 ms.
        while (Screens.waitFor(() -> Screens.nextStarted() != null, 5000)) {
            next = org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
            // The intent only names the class, so the class is loaded by name and checked to be an
            // Activity. Robolectric then builds it with the same intent, which keeps its extras.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            System.out.println("  -> " + activity.getClass().getSimpleName());
        }
        // This condition is never true, so the call serves only as a 1000 ms pause before the
        // final screen is read.
        Screens.waitFor(() -> false, 1000);
        System.out.println("Reached " + activity.getClass().getName() + ", showing:");
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode lets draw put
        // real pixels into it.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        licence.stop();
    }

    /**
     * Walks the view tree depth first. A TextView's text is printed in quotes, or its hint in
     * brackets when the text is empty. A view that is not VISIBLE is skipped together with all its
     * children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println("  [" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
