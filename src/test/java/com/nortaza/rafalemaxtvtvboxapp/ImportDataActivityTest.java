/*
 * Checks the import screen that runs after sign-in. signIn writes the login preferences, user ID 7
 * and the API app type that the screen reads, and then the activity is built and left to run. One
 * test serves stubs/portal/portal-data.json through PortalServer. It compares each table's size in
 * the shared LiveStreamDBHandler with the same arrays parsed from that file with Gson. The other
 * test points at a port with no listener and expects the could-not-connect toast, with no activity
 * started.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.ImportDataActivity;
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.net.ServerSocket;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class ImportDataActivityTest {
    private static final File DATA = new File("stubs/portal/portal-data.json");
    private PortalServer portal;

    @After
    public void stopPortal() {
        // The unreachable-port test never starts a portal, and the handler may be null, so each
        // close is guarded.
        if (portal != null) portal.stop();
        if (Common.INSTANCE.getLiveStreamDBHandler() != null) Common.INSTANCE.getLiveStreamDBHandler().close();
    }

    /** The signed-in user as the login screen leaves it. */
    private static void signIn(String serverUrl) {
        Context app = ApplicationProvider.getApplicationContext();
        AppConst c = AppConst.INSTANCE;
        // commit writes synchronously, so the values are in place before the import screen reads
        // them.
        app.getSharedPreferences(c.getLOGIN_SHARED_PREFERENCE(), Context.MODE_PRIVATE).edit()
                .putString(c.getLOGIN_PREF_SERVER_URL(), serverUrl)
                .putString(c.getLOGIN_PREF_USERNAME(), "demo")
                .putString(c.getLOGIN_PREF_PASSWORD(), "demo123").commit();
        Common.INSTANCE.setUserID(7, app);
        Common.INSTANCE.setCurrentAPPType(c.getTYPE_API(), app);
    }

    @Test
    public void importStoresThePortalsContentForTheUserThenOpensTheDashboard() throws Exception {
        portal = PortalServer.start(DATA);
        signIn(portal.getBaseUrl());
        ImportDataActivity activity = Robolectric.buildActivity(ImportDataActivity.class).setup().get();
        // On success the import screen finishes itself within 10 seconds and queues the dashboard.
        assertTrue(Screens.waitFor(activity::isFinishing, 10000));
        assertEquals(DashboardTVActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // The expected counts are read from the same JSON file the portal serves, so they follow
        // the file if its contents change.
        JsonObject data = JsonParser.parseReader(new FileReader(DATA)).getAsJsonObject();
        LiveStreamDBHandler db = Common.INSTANCE.getLiveStreamDBHandler();
        assertEquals(data.getAsJsonArray("live_categories").size(), db.getAllliveCategories().size());
        assertEquals(data.getAsJsonArray("live_streams").size(), db.getStreamsCount("live"));
        assertEquals(data.getAsJsonArray("vod_categories").size(), db.getAllMovieCategories().size());
        assertEquals(data.getAsJsonArray("vod_streams").size(), db.getStreamsCount("movie"));
        assertEquals(data.getAsJsonArray("series_categories").size(), db.getSeriesCategories().size());
        assertEquals(data.getAsJsonArray("series").size(), db.getAllSeriesStreamsWithCategoryId(null, false).size());
        // a category's counter is the number of its streams; the guide landed per channel
        String firstLive = db.getAllliveCategories().get(0).getLiveStreamCategoryID();
        // The stored counter of the first live category must equal the number of streams listed
        // for it.
        assertEquals(db.getAllLiveStreasWithCategoryId(firstLive, "live", false).size(),
                (int) db.getAllliveCategories().get(0).getLiveStreamCounter());
        assertFalse(db.getEPG("metronews.example").isEmpty());
    }

    @Test
    public void aPortalThatDoesNotAnswerShowsTheErrorAndNoDashboard() throws Exception {
        int closedPort;
        // Binding to port 0 lets the OS pick a free port. Closing the socket right away leaves
        // that port with no listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        signIn("http://127.0.0.1:" + closedPort);
        ImportDataActivity activity = Robolectric.buildActivity(ImportDataActivity.class).setup().get();
        String message = activity.getString(R.string.could_not_connect);
        // Polls the latest toast until it shows the could-not-connect string.
        assertTrue(Screens.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // No activity was queued, so the dashboard did not open.
        assertNull(Screens.nextStarted());
        assertFalse(activity.isFinishing());
    }
}
