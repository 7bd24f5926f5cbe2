/*
 * Tests MultiUserActivity, the playlist chooser, on a TV-sized screen. One test stores two
 * playlists and live channels for each user id in a LiveStreamDBHandler installed on Common. It
 * deletes the first playlist through its long-press dialog and checks that only that playlist's
 * channels go. The other test checks the listed order, the trailing add tile, and the exit dialog
 * behind Back. storeChannels and channelsOf both switch Common's current user id before touching
 * the database, so their userId argument decides whose streams are written or counted.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.nortaza.rafalemaxtvtvboxapp.activity.MultiUserActivity;
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler;
import com.nortaza.rafalemaxtvtvboxapp.database.MultiUserDBHandler;
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class MultiUserActivityTest {
    /**
     * JUnit creates a new test instance per test, so this context and the API type are fetched for
     * each test.
     */
    private final Context app = ApplicationProvider.getApplicationContext();
    private final String api = AppConst.INSTANCE.getTYPE_API();

    @After
    public void closeDatabase() {
        Common.INSTANCE.getLiveStreamDBHandler().close();
    }

    /** Gives the user that many live channels. */
    private void storeChannels(LiveStreamDBHandler db, int userId, int count) {
        // The handler stores streams for whichever user is current, so the id has to be set before
        // the insert.
        Common.INSTANCE.setUserID(userId, app);
        ArrayList<LiveStreamsDBModel> channels = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            LiveStreamsDBModel channel = new LiveStreamsDBModel();
            channel.setStreamType("live");
            // Builds ids such as "100" and "101" for user 1 and "200" to "202" for user 2, keeping
            // the two users' channels apart.
            channel.setStreamId(userId + "0" + i);
            channels.add(channel);
        }
        db.addLiveStreams(channels);
    }

    private int channelsOf(LiveStreamDBHandler db, int userId) {
        Common.INSTANCE.setUserID(userId, app);
        return db.getStreamsCount("live");
    }

    @Test
    public void deletingAPlaylistRemovesItAndItsContentAndKeepsTheOther() {
        // The test treats Home as user 1 and Office as user 2, the order in which they are added
        // below.
        MultiUserDBHandler users = new MultiUserDBHandler(app);
        users.addmultiusers("Home", "demo", "demo123", "multi_user", "http://127.0.0.1", api, "");
        users.addmultiusers("Office", "unlimited", "unlimited123", "multi_user", "http://127.0.0.1", api, "");
        Common.INSTANCE.setCurrentAPPType(api, app);
        LiveStreamDBHandler content = new LiveStreamDBHandler(app);
        // Installing this handler on Common makes the activity delete content in the same database
        // the test counts from.
        Common.INSTANCE.setLiveStreamDBHandler(content);
        storeChannels(content, 1, 2);
        storeChannels(content, 2, 3);
        assertEquals(3, channelsOf(content, 2));

        MultiUserActivity activity = Robolectric.buildActivity(MultiUserActivity.class).setup().get();
        RecyclerView list = activity.getBinding().rvMultiuser;
        assertTrue(Screens.waitFor(() -> list.getChildCount() > 0, 10000));
        assertEquals(3, list.getAdapter().getItemCount()); // the two playlists and the add tile
        // Long-pressing the first tile, Home, opens a dialog whose btn_exit button confirms the
        // deletion.
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();

        // The list shrinks from 3 items to 2: Office and the add tile.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 2, 10000));
        assertEquals(1, users.getAllUsers().size());
        assertEquals("Office", users.getAllUsers().get(0).getName());
        // Home's 2 channels are gone and Office's 3 remain, so deletion affects only the removed
        // user's content.
        assertEquals(0, channelsOf(content, 1));
        assertEquals(3, channelsOf(content, 2));
    }

    @Test
    public void storedPlaylistsAreListedWithTheAddTileAndBackAsksToExit() {
        Screens.television();
        MultiUserDBHandler users = new MultiUserDBHandler(app);
        users.addmultiusers("Home", "demo", "demo123", "multi_user", "http://127.0.0.1:1", "api", "0");
        users.addmultiusers("Cabin", "unlimited", "unlimited123", "multi_user", "http://127.0.0.1:1", "api", "1");

        MultiUserActivity multiUser = Robolectric.buildActivity(MultiUserActivity.class).setup().get();
        RecyclerView list = multiUser.findViewById(R.id.rv_multiuser);
        // Three children are expected: both playlists in stored order, with Cabin second, and the
        // add tile last.
        assertTrue(Screens.waitFor(() -> list.getChildCount() == 3, 10000));
        assertEquals("Cabin", ((TextView) list.getChildAt(1).findViewById(R.id.tv_playlist_name)).getText().toString());
        assertEquals(multiUser.getString(R.string.add_playlist),
                ((TextView) list.getChildAt(2).findViewById(R.id.tv_playlist_name)).getText().toString());

        // Back goes through the OnBackInvokedCallback route, and the activity must answer it with
        // a dialog.
        Screens.pressBack(multiUser);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // exitStatusOf traps System.exit, and confirming must end the process with status 0.
        assertEquals(0, Screens.exitStatusOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick()));
    }
}
