/*
 * Calls LoginPresenter directly against a PortalServer started from the JSON stubs, instead of
 * going through the login button. form builds the login screen, fills the two fields and stores
 * the portal URL under the MAG server preference key. signIn then calls validateLogin. Results are
 * read from the login preferences, the MultiUserDBHandler user table, toasts, dialogs and the next
 * started activity. Two tests then build MyAccountActivity to check what it shows for the stored
 * account.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.nortaza.rafalemaxtvtvboxapp.activity.ImportDataActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.LoginActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.MyAccountActivity;
import com.nortaza.rafalemaxtvtvboxapp.database.MultiUserDBHandler;
import com.nortaza.rafalemaxtvtvboxapp.presenter.LoginPresenter;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import portal.PortalServer;

/** Sign-in from just behind the licence gate: the login screen's presenter against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class LoginBehindTheGateTest {
    private final AppConst c = AppConst.INSTANCE;
    private PortalServer portal;

    @After
    public void stopPortal() {
        // The portal is null if a test failed before form started it.
        if (portal != null) portal.stop();
    }

    /** The login screen with the form filled and the portal address the gate would have stored. */
    private LoginActivity form(String username, String password) throws Exception {
        portal = PortalServer.start(new File("stubs/portal/portal-data.json"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(102)).setText(username);
        ((EditText) login.findViewById(103)).setText(password);
        // commit writes synchronously, so the URL is stored before the presenter reads it.
        prefs(login).edit().putString(c.getLOGIN_PREF_SERVER_URL_MAG(), portal.getBaseUrl()).commit();
        return login;
    }

    /** Calls the presenter as the login screen does once the gate has passed. */
    private LoginActivity signIn(String username, String password) throws Exception {
        LoginActivity login = form(username, password);
        new LoginPresenter(login, login).validateLogin(username, password);
        return login;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(c.getLOGIN_SHARED_PREFERENCE(), Context.MODE_PRIVATE);
    }

    @Test
    public void aGoodAccountIsSavedAndTheImportOpens() throws Exception {
        LoginActivity login = signIn("demo", "demo123");
        // A good account leads to the import screen being started.
        assertTrue(Screens.waitFor(() -> Screens.nextStarted() != null, 10000));
        assertEquals(ImportDataActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertEquals("demo", prefs(login).getString(c.getLOGIN_PREF_USERNAME(), ""));
        // Exactly one user row is saved for the account.
        assertEquals(1, new MultiUserDBHandler(login).getAllUsers().size());
    }

    @Test
    public void aWrongPasswordShowsItsMessageAndSavesNothing() throws Exception {
        LoginActivity login = signIn("demo", "wrong");
        assertTrue(Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals(login.getString(R.string.invalid_playlist_credentials), ShadowToast.getTextOfLatestToast());
        // A null default shows that no username was written at all.
        assertNull(prefs(login).getString(c.getLOGIN_PREF_USERNAME(), null));
        assertEquals(0, new MultiUserDBHandler(login).getAllUsers().size());
    }

    @Test
    public void aDisabledAccountShowsItsStatusAndSavesNothing() throws Exception {
        LoginActivity login = signIn("expired", "expired123");
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000));
        TextView status = ShadowDialog.getLatestDialog().findViewById(R.id.playlist_status);
        // The status line is the you_account_status_is string formatted with "Expired".
        assertEquals(login.getString(R.string.you_account_status_is, "Expired"), status.getText().toString());
        assertEquals(0, new MultiUserDBHandler(login).getAllUsers().size());
    }

    @Test
    public void myAccountShowsTheStoredAccountAndUnlimitedWithoutExpiry() throws Exception {
        LoginActivity login = signIn("unlimited", "unlimited123");
        assertTrue(Screens.waitFor(() -> Screens.nextStarted() != null, 10000));
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("unlimited", ((TextView) account.findViewById(R.id.username)).getText().toString());
        // With no expiry stored, the expiry shows the unlimited string and the trial field shows
        // no.
        assertEquals(account.getString(R.string.unlimited), ((TextView) account.findViewById(R.id.expiry_date)).getText().toString());
        assertEquals(account.getString(R.string.no), ((TextView) account.findViewById(R.id.is_trial)).getText().toString());
    }

    @Test
    public void aOneStreamAccountStoresItsServerAndMyAccountShowsItsExpiry() throws Exception {
        LoginActivity login = form("demo", "demo123");
        login.findViewById(R.id.cl_login_button).performClick();
        // Pressing the button itself ends in the something_wrong toast here, so the OneStream
        // entry point is called directly next.
        assertTrue(Screens.waitFor(() -> login.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // where the gate hands a single-user OneStream sign-in on
        new LoginPresenter(login, login).validateAndGetAuthTokenOneStream("demo", "demo123");
        assertTrue(Screens.waitFor(() -> Screens.nextStarted() != null, 10000));
        // The portal URL is stored both in the login preferences and as the user's magportal2
        // value.
        assertEquals(portal.getBaseUrl(), prefs(login).getString(c.getLOGIN_PREF_SERVER_URL(), ""));
        assertEquals(portal.getBaseUrl(), new MultiUserDBHandler(login).getAllUsers().get(0).getMagportal2());
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The expiry is shown as full month name, two-digit day and year.
        assertEquals("January 01, 2035", ((TextView) account.findViewById(R.id.expiry_date)).getText().toString());
    }
}
