/*
 * Checks the login form on a television configuration. A fresh LoginActivity is built before each
 * test, and fields are looked up by the raw view ids 102 (username) and 103 (password). The tests
 * cover the error for an empty field, D-pad focus order from the fields to the login and
 * login-with-mobile buttons, the password eye toggle and the slider that advances on its own.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.nortaza.rafalemaxtvtvboxapp.activity.LoginActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.LoginWithMobileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void start() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private EditText field(int id) {
        return login.findViewById(id);
    }

    @Test
    public void submittingWithAnEmptyFieldShowsItsErrorAndSendsNothing() {
        // Only the username is filled, so submitting must stop at the password error.
        field(102).setText("demo");
        login.findViewById(R.id.cl_login_button).performClick();
        assertEquals(login.getString(R.string.enter_password_error), field(103).getError().toString());
        // No dialog was shown, so nothing was submitted.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theDpadLeadsFromThePasswordToLoginWhichTheMakersBackendRefusesThenToLoginWithMobile() {
        // Leaves touch mode so focus follows the D-pad as on a TV; otherwise hasFocus checks would
        // fail.
        login.getWindow().getDecorView().getViewRootImpl().touchModeChanged(false);
        assertTrue(field(102).hasFocus());
        field(102).append("demo"); // as typed: the cursor stays at the end
        Content.press(login, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        field(103).append("demo123");
        Content.press(login, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        assertTrue(login.findViewById(R.id.cl_login_button).hasFocus());
        Content.ok(login);
        // A dialog is showing while the login request is under way.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The request ends in the something_wrong toast.
        assertTrue(Screens.waitFor(() -> login.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast()), 10000));

        Content.press(login, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        assertTrue(login.findViewById(R.id.cl_login_with_mobile_button).hasFocus());
        Content.ok(login);
        assertEquals(LoginWithMobileActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theEyeShowsAndHidesThePasswordAndTheSliderCycles() {
        login.findViewById(R.id.cl_eye).performClick();
        // Masking with TYPE_MASK_VARIATION compares only the variation bits and ignores the input
        // class.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field(103).getInputType() & InputType.TYPE_MASK_VARIATION);
        login.findViewById(R.id.cl_eye).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, field(103).getInputType() & InputType.TYPE_MASK_VARIATION);

        RadioGroup indicators = login.findViewById(R.id.indicator_group);
        int first = indicators.getCheckedRadioButtonId();
        // The slider must move to another indicator by itself within 10 seconds.
        assertTrue(Screens.waitFor(() -> indicators.getCheckedRadioButtonId() != first, 10000));
    }
}
