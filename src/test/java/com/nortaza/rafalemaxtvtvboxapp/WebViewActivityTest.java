/*
 * Hosts AboutFragment in a bare AppCompatActivity, clicks its privacy-policy button and builds
 * WebViewActivity from the intent that click started. The web view's last loaded URL and the
 * loading dialog are checked before and after onPageFinished is called by hand. A second
 * WebViewActivity, built with no intent, must show no loader.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.nortaza.rafalemaxtvtvboxapp.activity.WebViewActivity;
import com.nortaza.rafalemaxtvtvboxapp.fragment.AboutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The About page's links open in the web view, whose loader goes once the page has loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class WebViewActivityTest {
    @Test
    public void anAboutLinkLoadsInTheWebViewAndItsLoaderGoesWhenThePageHasLoaded() {
        Application app = ApplicationProvider.getApplicationContext();
        AppCompatActivity settings = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its button can be found on the next line.
        settings.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AboutFragment()).commitNow();
        settings.findViewById(R.id.btn_privacy_policy).performClick();
        // The click only records the intent on the application shadow. The activity exists only
        // once it is built below.
        Intent intent = shadowOf(app).getNextStartedActivity();

        WebView page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.webview);
        Dialog loader = ShadowDialog.getLatestDialog();
        assertEquals("https://legal.example/privacy", shadowOf(page).getLastLoadedUrl());
        assertTrue(loader.isShowing());
        // Robolectric's WebView loads nothing, so the end of the page load is simulated through
        // the client the activity set.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertFalse(loader.isShowing());

        // without a url there is nothing to wait for
        Robolectric.buildActivity(WebViewActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
