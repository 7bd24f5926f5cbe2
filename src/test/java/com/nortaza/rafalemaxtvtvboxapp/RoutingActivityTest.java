package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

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
    public void theApiOptionsOpenTheLoginScreenAndTheThirdIsComingSoon() {
        RoutingActivity routing = Robolectric.buildActivity(RoutingActivity.class).setup().get();
        routing.findViewById(R.id.cl_xc_api).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        routing.findViewById(R.id.cl_stalker_portal).performClick();
        assertEquals("Coming Soon!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheExitDialogWhoseYesClosesTheApp() {
        Screens.television();
        RoutingActivity routing = Robolectric.buildActivity(RoutingActivity.class).setup().get();
        Screens.pressBack(routing);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(0, Screens.exitStatusOf(() -> exit.findViewById(R.id.btn_exit).performClick()));
        assertTrue(routing.isFinishing());
    }
}
