/*
 * Tests the live channel screen, the dashboard's live row and the multi-screen activity against
 * content imported for every test. Setup starts the portal from the JSON stubs and writes the
 * login preferences with a Europe/London server time zone. It sets user 7 and the API type, runs
 * ImportDataActivity to completion and clears whatever that started. It also empties AppConst's
 * favourites and adult-category lists and the Firebase root, since these outlive a single
 * activity. The rows and channelNames helpers read only the rows currently laid out, so assertions
 * poll them with Screens.waitFor until the adapters have bound.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.database.FirebaseDatabase;
import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.ImportDataActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.LiveTVChannelPlayerActivityIJK;
import com.nortaza.rafalemaxtvtvboxapp.activity.MultiScreenIJKActivity;
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler;
import com.nortaza.rafalemaxtvtvboxapp.fragment.LiveFragment;
import com.nortaza.rafalemaxtvtvboxapp.model.AdultCategoryModel;
import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel;
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;

/** The live screen and multi-screen, for a signed-in user whose content and guide were imported from the portal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class LiveTVTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final AppConst c = AppConst.INSTANCE;
    private PortalServer portal;
    private LiveStreamDBHandler db;

    @Before
    public void importContent() throws Exception {
        Screens.television();
        portal = PortalServer.start(new File("stubs/portal/portal-data.json"));
        app.getSharedPreferences(c.getLOGIN_SHARED_PREFERENCE(), Context.MODE_PRIVATE).edit()
                .putString(c.getLOGIN_PREF_SERVER_URL(), portal.getBaseUrl())
                .putString(c.getLOGIN_PREF_USERNAME(), "demo").putString(c.getLOGIN_PREF_PASSWORD(), "demo123")
                .putString(c.getLOGIN_PREF_SERVER_TIME_ZONE(), "Europe/London").commit();
        Common.INSTANCE.setUserID(7, app);
        Common.INSTANCE.setCurrentAPPType(c.getTYPE_API(), app);
        ImportDataActivity importer = Robolectric.buildActivity(ImportDataActivity.class).setup().get();
        assertTrue(Screens.waitFor(importer::isFinishing, 10000));
        // Drops the dashboard intent the import queued, so tests see only intents their own
        // actions start.
        shadowOf(app).clearNextStartedActivities();
        db = Common.INSTANCE.getLiveStreamDBHandler();
        // AppConst is a singleton, so lists filled by an earlier test would otherwise carry over.
        c.getLiveFavouritesList().clear();
        c.getAdultCategoryIDList().clear();
        // Removing the root value clears favourites written to the cloud by earlier tests.
        FirebaseDatabase.getInstance().getReference().removeValue();
    }

    @After
    public void stopPortal() {
        portal.stop();
        db.close();
    }

    private static LiveFragment openLiveScreen(Intent intent) {
        // The live screen hosts its content in a fragment tagged "live_fragment"; a null intent
        // builds the activity without extras.
        return (LiveFragment) Robolectric.buildActivity(LiveTVChannelPlayerActivityIJK.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentByTag("live_fragment");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each row's name and count, as shown. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // getChildCount covers only laid-out children, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View count = list.getChildAt(i).findViewById(R.id.tv_cat_count);
            // The count is appended only when its view is visible: a row reads "News 2", while a
            // row with a hidden count reads just its name.
            rows.add(text(list.getChildAt(i), R.id.tv_cat_name) + (count.getVisibility() == View.VISIBLE ? " " + text(list.getChildAt(i), R.id.tv_cat_count) : ""));
        }
        return rows;
    }

    private static List<String> channelNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.tv_channel_name));
        return names;
    }

    @Test
    public void liveCategoriesShowWithCountsAndAnAdultLockedOneIsNotOpenedFirst() {
        // A live stream with no category: it adds the "Uncategorised 1" row and raises All from
        // the imported 5 to 6.
        LiveStreamsDBModel loose = new LiveStreamsDBModel();
        loose.setStreamType("live");
        loose.setStreamId("1999");
        db.addLiveStreams(List.of(loose));
        // One favourite for user 7 gives "Favourites 1".
        FavouriteDBModel favourite = new FavouriteDBModel();
        favourite.setStreamID("1003");
        favourite.setUserID(7);
        db.addToFavourite(favourite, "live");
        // Marks category 1 as adult; the screen passes over the locked category and opens titled
        // Sports.
        c.getAdultCategoryIDList().add(new AdultCategoryModel("1"));

        LiveFragment live = openLiveScreen(null);
        RecyclerView categories = live.getBinding().rvLiveCategories;
        List<String> expected = List.of("All 6", "Favourites 1", "Recently watched 0", "News 2", "Sports 2", "Documentaries 1", "Uncategorised 1");
        assertTrue(Screens.waitFor(() -> expected.equals(rows(categories)), 10000));
        assertEquals("Sports", live.getBinding().tvCategoryTitle.getText().toString());
    }

    @Test
    public void theDashboardsLiveCategoryOpensWithNowAndNextAndPlayingAChannelRecordsIt() {
        DashboardTVActivity dashboard = Robolectric.buildActivity(DashboardTVActivity.class).setup().get();
        RecyclerView live = dashboard.getBinding().rvLiveCategories;
        // The dashboard's live row shows three category cards.
        assertTrue(Screens.waitFor(() -> live.getChildCount() == 3, 10000));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < live.getChildCount(); i++) names.add(text(live.getChildAt(i), R.id.tv_category_name));
        assertEquals(List.of("News", "Sports", "Documentaries"), names);
        // Three right presses leave focus on the second card, Sports.
        for (int i = 0; i < 3; i++) Content.press(dashboard, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        assertTrue(live.getChildAt(1).hasFocus());
        // A down and up of DPAD_CENTER together select the focused card, which starts the live
        // screen.
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));

        // The live screen is built from the intent the dashboard queued, so it opens on the chosen
        // category.
        LiveFragment fragment = openLiveScreen(shadowOf(app).getNextStartedActivity());
        RecyclerView channels = fragment.getBinding().rvLiveChannels;
        // Channel names are shown as number, two spaces and name.
        assertTrue(Screens.waitFor(() -> channelNames(channels).equals(List.of("3  Arena Sports 1", "4  Arena Sports 2")), 10000));
        assertEquals("Sports", fragment.getBinding().tvCategoryTitle.getText().toString());
        // Only the end of each guide text is compared, since the view puts more text before the
        // programme title.
        assertTrue(text(channels.getChildAt(0), R.id.tv_now_program).endsWith("Cycling Highlights"));
        assertTrue(text(channels.getChildAt(0), R.id.tv_next_program).endsWith("Match of the Night"));

        // Playing starts an ACTION_VIEW intent for baseUrl/live/username/password/streamId with a
        // .ts extension, and the channel is counted under Recently watched, the third row.
        channels.getChildAt(0).performClick();
        Intent played = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals(portal.getBaseUrl() + "/live/demo/demo123/1003.ts", played.getDataString());
        RecyclerView categories = fragment.getBinding().rvLiveCategories;
        assertTrue(Screens.waitFor(() -> rows(categories).get(2).equals("Recently watched 1"), 10000));

        // With m3u8 as the allowed format, the same click builds the URL with .m3u8 instead of
        // .ts.
        app.getSharedPreferences(c.getSETTINGS_SHARED_PREFERENCE(), Context.MODE_PRIVATE).edit().putString(c.getLOGIN_PREF_ALLOWED_FORMAT(), "m3u8").commit();
        channels.getChildAt(0).performClick();
        assertEquals(portal.getBaseUrl() + "/live/demo/demo123/1003.m3u8", shadowOf(app).getNextStartedActivity().getDataString());
        // With activity checking on, Robolectric looks for an activity that can handle the intent;
        // none can, so the click shows the no_player_found toast.
        shadowOf(app).checkActivities(true); // no player app installed
        channels.getChildAt(0).performClick();
        assertEquals(app.getString(R.string.no_player_found), ShadowToast.getTextOfLatestToast());
    }

    /** Arena Sports 1 then Metro News 24 into the favourites, listed in that order; then one out. */
    private void favouritesFollowTheChannelsMarked() {
        // The CATEGORY_NAME extra opens the screen on All.
        LiveFragment live = openLiveScreen(new Intent(app, LiveTVChannelPlayerActivityIJK.class).putExtra(LiveFragment.CATEGORY_NAME, "All"));
        RecyclerView channels = live.getBinding().rvLiveChannels;
        RecyclerView categories = live.getBinding().rvLiveCategories;
        // Waits for all five channels and for at least three laid-out rows, because row index 2 is
        // long-clicked next.
        assertTrue(Screens.waitFor(() -> channels.getAdapter().getItemCount() == 5 && channels.getChildCount() > 2, 10000));
        // A long click toggles a channel's favourite state; row 2 is Arena Sports 1 and row 0 is
        // Metro News 24.
        channels.getChildAt(2).performLongClick();
        assertTrue(Screens.waitFor(() -> rows(categories).get(1).equals("Favourites 1"), 10000));
        channels.getChildAt(0).performLongClick();
        assertTrue(Screens.waitFor(() -> rows(categories).get(1).equals("Favourites 2"), 10000));

        categories.getChildAt(1).performClick();
        // Favourites are listed in the order they were marked, not by channel number.
        assertTrue(Screens.waitFor(() -> channelNames(channels).equals(List.of("3  Arena Sports 1", "1  Metro News 24")), 10000));
        // A long click on a listed favourite removes it from both the list and the counter.
        channels.getChildAt(0).performLongClick();
        assertTrue(Screens.waitFor(() -> channelNames(channels).equals(List.of("1  Metro News 24"))
                && rows(categories).get(1).equals("Favourites 1"), 10000));
    }

    @Test
    public void favouritesInLocalStorage() {
        favouritesFollowTheChannelsMarked();
        // In local mode the one remaining favourite is stored for user 7 in the database.
        assertEquals(1, db.getFavouriteCount("live", 7));
    }

    @Test
    public void favouritesInCloudStorage() {
        // In Firebase storage mode favourites go to the cloud, so the local table stays empty.
        app.getSharedPreferences(c.getSETTINGS_SHARED_PREFERENCE(), Context.MODE_PRIVATE).edit()
                .putString(AppConst.INSTANCE.getAPP_STORAGE_PREF_MODE(), c.getAPP_STORAGE_PREF_MODE_FIREBASE()).commit();
        favouritesFollowTheChannelsMarked();
        assertEquals(0, db.getFavouriteCount("live", 7));
    }

    @Test
    public void multiScreenShowsTheCategoriesAndAChannelsNowAndNextWithProgress() {
        MultiScreenIJKActivity multi = Robolectric.buildActivity(MultiScreenIJKActivity.class,
                new Intent(app, MultiScreenIJKActivity.class).putExtra("CHANNEL_NUM", 0)).setup().get();
        RecyclerView categories = multi.getBinding().rvCategories;
        RecyclerView channels = multi.getBinding().rvChannels;
        // Here the imported five streams are counted, and there are no Recently watched or
        // Uncategorised rows.
        List<String> expected = List.of("All 5", "Favourites 0", "News 2", "Sports 2", "Documentaries 1");
        assertTrue(Screens.waitFor(() -> expected.equals(rows(categories)), 10000));
        // Row 3 is Sports.
        categories.getChildAt(3).performClick();
        assertTrue(Screens.waitFor(() -> rows(channels).equals(List.of("Arena Sports 1", "Arena Sports 2")), 10000));

        channels.getChildAt(0).performClick();
        // The chosen channel goes to the first cell of the screens grid.
        View screen = multi.getBinding().glScreens.getChildAt(0);
        assertTrue(Screens.waitFor(() -> text(screen, R.id.tv_current_program).equals("Cycling Highlights"), 10000));
        assertEquals("Match of the Night", text(screen, R.id.tv_next_program));
        // The expected progress is the percentage of the current hour already elapsed: for
        // example, 1800 seconds in gives 1800*100/3600 = 50. The delta of 1 allows for integer
        // rounding and the clock moving on.
        long intoTheHour = System.currentTimeMillis() / 1000 % 3600;
        assertEquals(intoTheHour * 100 / 3600, ((ProgressBar) screen.findViewById(R.id.pb_epg)).getProgress(), 1);
    }
}
