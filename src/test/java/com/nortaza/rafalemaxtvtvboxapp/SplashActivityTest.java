/*
 * Robolectric tests of how SplashActivity routes at start-up: on a television with no stored
 * playlist it starts LoginActivity and finishes; without the television qualifier it shows an
 * alert whose exit button closes it; and with a stored playlist checked against a local licence
 * server it opens login with the suspension message. Only the third test starts the licence
 * server, so stopServer skips the stop when none was started.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.nortaza.rafalemaxtvtvboxapp.activity.LoginActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.SplashActivity;
import com.nortaza.rafalemaxtvtvboxapp.database.MultiUserDBHandler;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.LicenceServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class SplashActivityTest {
    private LicenceServer licenceServer;

    @After
    public void stopServer() {
        if (licenceServer != null) licenceServer.stop();
    }

    @Test
    public void withNoStoredPlaylistTheLoginScreenOpens() {
        Screens.television();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls because the next activity is started asynchronously after the splash is set up.
        assertTrue(Screens.waitFor(() -> Screens.nextStarted() != null, 10000));
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "")
    public void onADeviceThatIsNotATvTheAlertShowsAndExitClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        TextView exit = alert.findViewById(R.id.tv_negative_button);
        assertEquals(splash.getString(R.string.exit), exit.getText().toString());
        // btn_cancel is the button labelled by tv_negative_button, read above as the exit text.
        alert.findViewById(R.id.btn_cancel).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredPlaylistIsRefusedByTheLicenceServerAndTheLoginScreenOpensWithItsMessage() throws Exception {
        Screens.television();
        Context context = ApplicationProvider.getApplicationContext();
        licenceServer = LicenceServer.start();
        // Points the app's licence check at the local server.
        Common.INSTANCE.setSeqURL(context, licenceServer.getBaseUrl());
        // A stored multi-user playlist makes the splash check the licence instead of going
        // straight to login.
        new MultiUserDBHandler(context).addmultiusers("Home", "demo", "demo123", AppConst.INSTANCE.getSERVER_URL_FOR_MULTI_USER(),
                "http://127.0.0.1:1", AppConst.INSTANCE.getTYPE_API(), "0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.nextStarted() != null, 10000));
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // The licence refusal shows as the status_suspend toast.
        assertEquals(splash.getString(R.string.status_suspend), ShadowToast.getTextOfLatestToast());
    }
}
