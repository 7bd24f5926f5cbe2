/*
 * Drives the TV dashboard under Robolectric on a 960x540 landscape television configuration. Setup
 * imports the portal's content through Content.importFromPortal, and teardown stops the portal and
 * closes the shared live-stream database. The open helper builds the activity, waits until series
 * loading ends and empties the queue of activities started on the way, so each test starts with no
 * pending intents. Tests then press D-pad keys, click the profile panel's entries and answer
 * dialogs. They check focus, visibility, shown dialogs and, through the started and clickAndPop
 * helpers, which activity was started next.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nortaza.rafalemaxtvtvboxapp.activity.AllAnnouncementsSBPPanelActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.CatchUpActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.ImportDataActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.LoginActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.MultiScreenIJKActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.MyAccountActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.TVGuideActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity;
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityDashboardTvBinding;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class DashboardTVActivityTest {
    /**
     * Set in setup and stopped in teardown, so every test gets its own portal.
     */
    private PortalServer portal;

    @Before
    public void importContent() throws Exception {
        Screens.television();
        portal = Content.importFromPortal(false);
    }

    @After
    public void stopPortal() {
        portal.stop();
        // The database handler lives on the Common singleton beyond one activity, so it is closed
        // here together with the portal.
        Common.INSTANCE.getLiveStreamDBHandler().close();
    }

    private static DashboardTVActivity open(Intent intent) {
        DashboardTVActivity dashboard = Robolectric.buildActivity(DashboardTVActivity.class, intent).setup().get();
        // Fails the test if series loading has not ended within 10 seconds.
        assertTrue(Screens.waitFor(() -> !dashboard.isLoadingSeriesContent(), 10000));
        // The empty-bodied loop pops queued intents until getNextStartedActivity returns null.
        // Later checks then see only intents produced by the test's own clicks.
        while (org.robolectric.Shadows.shadowOf(dashboard.getApplication()).getNextStartedActivity() != null) {
        }
        return dashboard;
    }

    @Test
    public void opensOnMoviesWithTheHeaderAndMovingRightShowsTheSeries() {
        DashboardTVActivity dashboard = open(new Intent(ApplicationProvider.getApplicationContext(), DashboardTVActivity.class));
        ActivityDashboardTvBinding b = dashboard.getBinding();
        // Focus reaches the movies tab asynchronously, so it is polled rather than asserted at
        // once.
        assertTrue(Screens.waitFor(b.tabMovies::hasFocus, 10000));
        assertEquals(View.VISIBLE, b.containerHeader.getVisibility());
        assertEquals(3, Content.rows(b.flMoviesFragment).getAdapter().getItemCount());
        // Each row name carries its item count in brackets after the category name.
        assertEquals(Arrays.asList("Action (2)", "Comedy (1)"), Content.texts(Content.rows(b.flMoviesFragment), R.id.category_name));

        // Content.press sends the key together with the focus direction. Moving right from the
        // movies tab focuses the series tab and swaps which fragment container is visible.
        Content.press(dashboard, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        assertTrue(b.tabSeries.hasFocus());
        assertEquals(View.VISIBLE, b.flSeriesFragment.getVisibility());
        assertEquals(View.GONE, b.flMoviesFragment.getVisibility());
        assertEquals(Arrays.asList("Crime (2)", "Comedy Series (1)"), Content.texts(Content.rows(b.flSeriesFragment), R.id.category_name));

        // Moving back left makes the movies container visible again.
        Content.press(dashboard, KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT);
        assertEquals(View.VISIBLE, b.flMoviesFragment.getVisibility());
    }

    @Test
    public void startedWithAPushMessageShowsItOnce() {
        // The title, message and img extras are read when the dashboard starts; img is left empty
        // here.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DashboardTVActivity.class)
                .putExtra("title", "News").putExtra("message", "New films this week").putExtra("img", "");
        open(intent);
        // Exactly one dialog, so the message is not shown a second time while the activity is set
        // up.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backOnTheDashboardAsksToExit() {
        DashboardTVActivity dashboard = open(new Intent(ApplicationProvider.getApplicationContext(), DashboardTVActivity.class));
        Screens.pressBack(dashboard);
        // Back on the dashboard opens a dialog whose exit button is shown.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).isShown());
    }

    /**
     * Waits up to 10 seconds for an intent to be queued and returns the class name of the activity
     * it targets.
     */
    private static String started() {
        assertTrue(Screens.waitFor(() -> Screens.nextStarted() != null, 10000));
        return Screens.nextStarted().getComponent().getClassName();
    }

    private static void clickAndPop(View view, Class<?> expected) {
        view.performClick();
        assertEquals(expected.getName(), started());
        // Takes the checked intent off the queue, so the next entry's click is the one started()
        // sees.
        org.robolectric.Shadows.shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
    }

    @Test
    public void theProfilePanelShowsThePlaylistAndOpensEachEntry() {
        DashboardTVActivity dashboard = open(new Intent(ApplicationProvider.getApplicationContext(), DashboardTVActivity.class));
        dashboard.getBinding().cvProfile.performClick();
        // The profile panel opens asynchronously.
        assertTrue(Screens.waitFor(dashboard::checkProfileFragmentIsOpen, 10000));
        View panel = dashboard.findViewById(R.id.fl_profile_fragment);
        assertEquals("demo", ((TextView) panel.findViewById(R.id.tv_profile_name)).getText().toString());
        // The version label is "v " followed by the project.version system property of the test
        // JVM.
        assertEquals("v " + System.getProperty("project.version"), ((TextView) panel.findViewById(R.id.tv_version)).getText().toString());
        // Each entry opens one activity; its intent is removed before the next click.
        clickAndPop(panel.findViewById(R.id.cl_settings), SettingsActivity.class);
        clickAndPop(panel.findViewById(R.id.cl_profile_name), MyAccountActivity.class);
        clickAndPop(panel.findViewById(R.id.cl_announcements), AllAnnouncementsSBPPanelActivity.class);
        clickAndPop(panel.findViewById(R.id.cl_multiscreen), MultiScreenIJKActivity.class);
        clickAndPop(panel.findViewById(R.id.cl_catchup), CatchUpActivity.class);
        clickAndPop(panel.findViewById(R.id.cl_tv_guide), TVGuideActivity.class);
        // Back while the panel is open closes it.
        Screens.pressBack(dashboard);
        assertFalse(dashboard.checkProfileFragmentIsOpen());
    }

    @Test
    public void switchPlaylistAsksToLogOutAndYesOpensTheLoginScreen() {
        DashboardTVActivity dashboard = open(new Intent(ApplicationProvider.getApplicationContext(), DashboardTVActivity.class));
        dashboard.getBinding().cvProfile.performClick();
        assertTrue(Screens.waitFor(dashboard::checkProfileFragmentIsOpen, 10000));
        View switchPlaylist = dashboard.findViewById(R.id.cl_switch_playlist);
        switchPlaylist.performClick();
        AlertDialog logout = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer dismisses the dialog and leaves the dashboard running.
        logout.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(Screens.waitFor(() -> !logout.isShowing(), 10000));
        assertFalse(dashboard.isFinishing());
        // The second click asks again, and this time the positive answer logs out.
        switchPlaylist.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        // Logging out resets the stored user ID to -1.
        assertEquals(-1, Common.INSTANCE.getUserID(dashboard));
    }

    @Test
    public void refreshAllContentImportsAgainAndReturnsToTheDashboard() {
        DashboardTVActivity dashboard = open(new Intent(ApplicationProvider.getApplicationContext(), DashboardTVActivity.class));
        dashboard.getBinding().cvProfile.performClick();
        assertTrue(Screens.waitFor(dashboard::checkProfileFragmentIsOpen, 10000));
        dashboard.findViewById(R.id.cl_refresh_content).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(ImportDataActivity.class.getName(), started());
        // The queued intent is taken off and used to build ImportDataActivity, so the refresh runs
        // the import the way the app would.
        Intent importing = org.robolectric.Shadows.shadowOf(dashboard.getApplication()).getNextStartedActivity();
        ImportDataActivity refresh = Robolectric.buildActivity(ImportDataActivity.class, importing).setup().get();
        // The import screen finishes itself and then starts the dashboard again.
        assertTrue(Screens.waitFor(refresh::isFinishing, 10000));
        assertEquals(DashboardTVActivity.class.getName(), started());
        // The reimport leaves five live streams in the database.
        assertEquals(5, Common.INSTANCE.getLiveStreamDBHandler().getStreamsCount("live"));
    }
}
