/*
 * Robolectric UI tests on a landscape television configuration that drive the announcements list,
 * its detail screen and the dashboard popup against a local AnnouncementsServer. The server is
 * loaded from a fresh copy of stubs/portal/announcements-data.json. @Before starts the server and
 * points AppConst.SBP_PANEL_BASE_URL at it; @After clears that URL and stops the server, so no
 * panel state carries over between tests. Assertions go through Screens.waitFor because the panel
 * answers asynchronously, and the server's isRead and getReadRequests show which read receipts
 * arrived.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.nortaza.rafalemaxtvtvboxapp.activity.AllAnnouncementsSBPPanelActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.AnnouncementAlertActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import portal.AnnouncementsServer;

/** The announcements panel's list, detail with its read receipt, and the dashboard's popup, against the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class AnnouncementsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AnnouncementsServer panel;
    private ActivityController<AllAnnouncementsSBPPanelActivity> list;
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void startPanel() throws Exception {
        Screens.television();
        // The server works on a per-test copy, so anything it changes in its data stays inside the
        // temporary folder that JUnit deletes.
        File data = folder.newFile("announcements-data.json");
        Files.copy(new File("stubs/portal/announcements-data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        panel = AnnouncementsServer.start(data);
        // as the splash copies the stored panel URL
        AppConst.INSTANCE.setSBP_PANEL_BASE_URL(panel.getBaseUrl());
    }

    @After
    public void stopPanel() {
        // Clears the process-wide base URL so that no later code reaches a stopped server.
        AppConst.INSTANCE.setSBP_PANEL_BASE_URL("");
        panel.stop();
    }

    /** Opens the list as the profile panel's entry does (no extras) and waits for the panel's answer. */
    private RecyclerView openList() {
        // setup() takes the activity through create, start and resume, so it requests the panel
        // here; the controller is kept so a test can pause and resume it later.
        list = Robolectric.buildActivity(AllAnnouncementsSBPPanelActivity.class).setup();
        RecyclerView rv = list.get().findViewById(R.id.rv_announcements);
        // Waits up to 10 seconds for all 5 announcements to reach the adapter and for at least 3
        // rows to be laid out, because row() needs view holders for positions 0 to 2.
        assertTrue(Screens.waitFor(() -> rv.getAdapter().getItemCount() == 5 && rv.getChildCount() >= 3, 10000));
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // use only positions that openList waited for.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTitleTextAgeAndUnreadMark() {
        RecyclerView rv = openList();
        View first = row(rv, 0);
        assertEquals("Welcome to RafaleMax TV", text(first, R.id.tv_message_header));
        assertEquals("Your channels, movies and series are ready.", text(first, R.id.tv_message));
        assertEquals("Today", text(first, R.id.tv_created_date));
        // The visible badge marks the first announcement as unread before any detail has been
        // opened.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_badge).getVisibility());
        assertEquals("Yesterday", text(row(rv, 1), R.id.tv_created_date));
        assertEquals("4 days ago", text(row(rv, 2), R.id.tv_created_date));
    }

    @Test
    public void openingAnUnreadOneSendsTheReadReceiptAndOpeningItAgainSendsNothing() {
        RecyclerView rv = openList();
        row(rv, 0).performClick();
        // Under Robolectric a click only records the intent; the detail activity is then built
        // from that intent by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AnnouncementAlertActivity.class.getName(), intent.getComponent().getClassName());
        AnnouncementAlertActivity detail = Robolectric.buildActivity(AnnouncementAlertActivity.class, intent).setup().get();
        assertEquals("Welcome to RafaleMax TV", text(detail.getWindow().getDecorView(), R.id.announcement_title));
        assertEquals("Today", text(detail.getWindow().getDecorView(), R.id.announcement_date));
        String device = Common.INSTANCE.getDeviceUUID(app);
        // Waits for the locally stored list to mark the first announcement seen, then checks that
        // the server recorded the receipt for this device's UUID and id 101.
        assertTrue(Screens.waitFor(() -> Common.INSTANCE.getAnnouncementsList(app).get(0).getSeen() == 1, 10000));
        assertTrue(panel.isRead(device, "101"));

        // Pausing and resuming stands for a return from the detail and must redraw the badges: the
        // first turns GONE while the second stays visible.
        list.pause().resume(); // back on the list
        assertTrue(Screens.waitFor(() -> row(rv, 0).findViewById(R.id.iv_badge).getVisibility() == View.GONE, 10000));
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.iv_badge).getVisibility());

        row(rv, 0).performClick();
        Robolectric.buildActivity(AnnouncementAlertActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // the next unread one sends its receipt; the one read before sent none
        row(rv, 1).performClick();
        Robolectric.buildActivity(AnnouncementAlertActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Waits for a second receipt, then requires exactly 2 in all: one each for 101 and 102,
        // and none for reopening 101.
        assertTrue(Screens.waitFor(() -> panel.getReadRequests() >= 2, 10000));
        assertTrue(panel.isRead(device, "102"));
        assertEquals(2, panel.getReadRequests());
    }

    @Test
    public void theDashboardPopupShowsTheNewestFourAndTheDotWhileOneIsUnread() {
        DashboardTVActivity dashboard = Robolectric.buildActivity(DashboardTVActivity.class).setup().get();
        // The dot shows only once the dashboard has loaded the announcements and found one unread.
        assertTrue(Screens.waitFor(() -> dashboard.getBinding().announcementDot.getVisibility() == View.VISIBLE, 10000));
        dashboard.getBinding().cvAnnouncement.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView rv = popup.findViewById(R.id.rv_announcements);
        assertTrue(Screens.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0, 10000));
        // The data holds 5 announcements, but the popup lists 4.
        assertEquals(4, rv.getAdapter().getItemCount());

        popup.findViewById(R.id.btn_view_all).performClick();
        // View all must close the popup and then start the full list activity.
        assertFalse(popup.isShowing());
        assertEquals(AllAnnouncementsSBPPanelActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
