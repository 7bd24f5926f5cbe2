/*
 * Tests RoutingActivity on a TV. Its three login options must end fully opaque with the first one
 * focused. OK there starts LoginActivity, while two steps right and OK give a "Coming Soon!"
 * toast. Back opens an exit dialog whose confirm button exits with status 0 and finishes the
 * activity.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.nortaza.rafalemaxtvtvboxapp.activity.LoginActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.RoutingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class RoutingActivityTest {
    @Test
    public void theOptionsFadeInWithTheFirstFocusedWhoseOkOpensTheLoginScreenAndTheThirdIsComingSoon() {
        RoutingActivity routing = Robolectric.buildActivity(RoutingActivity.class).setup().get();
        // Leaving touch mode lets views take key focus as on a remote-driven TV; without it,
        // hasFocus would not become true.
        routing.getWindow().getDecorView().getViewRootImpl().touchModeChanged(false);
        View xcApi = routing.findViewById(R.id.cl_xc_api);
        assertTrue(Screens.waitFor(xcApi::hasFocus, 10000));
        for (int id : new int[]{R.id.cl_xc_api, R.id.cl_one_stream, R.id.cl_stalker_portal}) {
            // A delta of 0 demands exactly full opacity, meaning the fade-in has finished.
            assertEquals(1f, routing.findViewById(id).getAlpha(), 0f);
        }
        Content.ok(routing);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // Two moves right go from cl_xc_api past cl_one_stream to cl_stalker_portal.
        Content.press(routing, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        Content.press(routing, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        Content.ok(routing);
        assertEquals("Coming Soon!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheExitDialogWhoseYesClosesTheApp() {
        Screens.television();
        // Screens.television() above enables the back-invoked callback that pressBack then calls.
        RoutingActivity routing = Robolectric.buildActivity(RoutingActivity.class).setup().get();
        Screens.pressBack(routing);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(0, Screens.exitStatusOf(() -> exit.findViewById(R.id.btn_exit).performClick()));
        assertTrue(routing.isFinishing());
    }
}
