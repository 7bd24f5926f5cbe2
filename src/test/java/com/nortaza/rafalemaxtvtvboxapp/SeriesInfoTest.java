/*
 * Opens series info screens from the Series tab of a dashboard built on imported portal content,
 * on a 960x540 landscape TV. seriesRows imports content, builds the dashboard, drains the queue of
 * started activities and presses right toward the Series rows. open clicks a poster and builds
 * SeriesInfoActivity from the intent it started. The dashboard's controller lives in a field so
 * toggleFromInfo can stop it while an info screen is in front and restart it afterwards, which
 * lets the favourites row be checked in both storage modes.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.SeriesInfoActivity;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import portal.PortalServer;

/** A series' info screen opened from the dashboard's Series rows: seasons, episodes, cast, related series, favourite. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SeriesInfoTest {
    /**
     * Every test sets this, directly or through seriesRows, which stop() relies on when it stops
     * the portal unconditionally.
     */
    private PortalServer portal;
    /**
     * Kept as a controller rather than an activity so the test can drive the dashboard's lifecycle
     * around the info screen.
     */
    private ActivityController<DashboardTVActivity> dashboard;

    @After
    public void stop() {
        portal.stop();
        Common.INSTANCE.getLiveStreamDBHandler().close();
    }

    /** The Series tab's rows on a dashboard of imported content. */
    private RecyclerView seriesRows(boolean cloud) throws Exception {
        Screens.television();
        portal = Content.importFromPortal(cloud);
        dashboard = Robolectric.buildActivity(DashboardTVActivity.class).setup();
        assertTrue(Screens.waitFor(() -> !dashboard.get().isLoadingSeriesContent(), 10000));
        // getNextStartedActivity removes each intent it returns, so this loop empties whatever
        // setup started. A later started() then returns the intent from the test's own click.
        while (started() != null) {
        }
        // After this press, the rows are read from the Series fragment's container.
        Content.press(dashboard.get(), KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        RecyclerView rows = Content.rows(dashboard.get().getBinding().flSeriesFragment);
        // The wait needs at least two attached rows with posters in the second, because the tests
        // read rows 0 and 1.
        assertTrue(Screens.waitFor(() -> rows.getChildCount() >= 2 && posters(rows, 1).getChildCount() > 0, 10000));
        return rows;
    }

    private static RecyclerView posters(RecyclerView rows, int row) {
        return rows.getChildAt(row).findViewById(R.id.mainRecyclerView);
    }

    private static Intent started() {
        // Unlike Screens.nextStarted, which only peeks, this consumes the intent, so each call
        // yields the next started one.
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }

    /** Clicks the poster and opens the info screen it starts, once its seasons are shown. */
    private static SeriesInfoActivity open(View poster) {
        poster.performClick();
        SeriesInfoActivity info = Robolectric.buildActivity(SeriesInfoActivity.class, started()).setup().get();
        // The method returns only once seasons are shown, so season data has arrived before
        // callers read episodes or cast.
        assertTrue(Screens.waitFor(() -> info.getBinding().rvSeasons.getChildCount() > 0, 10000));
        return info;
    }

    private static List<String> names(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Each attached child must contain a TextView with this id; rows scrolled off screen are
        // not read.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    private static List<String> lines(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Here each child is itself a TextView, as in the season and episode lists.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void aSeriesInfoShowsItsSeasonsEpisodesCastAndRelatedSeriesAndPlaysAnEpisode() throws Exception {
        RecyclerView rows = seriesRows(false);
        SeriesInfoActivity info = open(posters(rows, 0).getChildAt(0));
        assertEquals("Harbour Precinct", info.getBinding().tvSeriesName.getText().toString());
        // The check mark prefixes the selected season: Season 1 is selected on opening, and its
        // two episodes are listed.
        assertEquals(Arrays.asList("\u2713  Season 1", "Season 2"), lines(info.getBinding().rvSeasons));
        assertEquals(Arrays.asList("Harbour Precinct - S01E01 - Arrival", "Harbour Precinct - S01E02 - Low Tide"), lines(info.getBinding().rvEpisodes));
        assertEquals(Arrays.asList("Eva Lind", "Omar Haddad"), names(info.getBinding().rvCast, R.id.tv_cast_name));
        assertTrue(Screens.waitFor(() -> info.getBinding().rvRelatedSeries.getChildCount() == 1, 10000));
        assertEquals(Arrays.asList("Cold Files"), names(info.getBinding().rvRelatedSeries, R.id.tv_movie_name_secondary));

        // Choosing Season 2 replaces the episode list with that season's single episode.
        info.getBinding().rvSeasons.getChildAt(1).performClick();
        assertTrue(Screens.waitFor(() -> info.getBinding().rvEpisodes.getChildCount() == 1, 10000));
        assertEquals(Arrays.asList("Harbour Precinct - S02E01 - Cargo"), lines(info.getBinding().rvEpisodes));
        // Playing an episode fires ACTION_VIEW with a URL under the portal base: "/series/", the
        // two account values, then the episode id with ".mkv", as in
        // ".../series/demo/demo123/40003.mkv".
        info.getBinding().rvEpisodes.getChildAt(0).performClick();
        Intent play = started();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(portal.getBaseUrl() + "/series/demo/demo123/40003.mkv", play.getData().toString());
    }

    /** Toggles the favourite on the info screen of the row's first poster, then returns to the dashboard. */
    private void toggleFromInfo(RecyclerView rows, int row, String expectedButton) {
        SeriesInfoActivity info = open(posters(rows, row).getChildAt(0));
        // The dashboard is paused and stopped while the info screen is on top, so it meets the
        // changed favourite through its restart and resume after Back, as it would on a device.
        dashboard.pause().stop();
        info.getBinding().btnFavourite.performClick();
        assertTrue(Screens.waitFor(() -> expectedButton.equals(info.getBinding().btnFavourite.getText().toString()), 10000));
        // Back closes the info screen before the dashboard is restarted, keeping the device's
        // order of events.
        Screens.pressBack(info);
        dashboard.restart().resume();
    }

    private void favouritesRowFollows(boolean cloud) throws Exception {
        RecyclerView rows = seriesRows(cloud);
        // Favouriting the first series of the second row adds a Favorites row, taking the count
        // from 2 to 3.
        toggleFromInfo(rows, 1, dashboard.get().getString(R.string.remove_fav));
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 3, 10000));
        // Scrolls to the top so the Favorites row is attached before its title and posters are
        // read.
        rows.scrollToPosition(0);
        assertTrue(Screens.waitFor(() -> Content.texts(rows, R.id.category_name).indexOf("Favorites (1)") == 0
                && posters(rows, 0).getChildCount() > 0, 10000));
        assertEquals(Arrays.asList("Flatmates"), Content.texts(posters(rows, 0), R.id.tv_movie_name_secondary));

        // Row 0 is now Favorites, and removing its only series brings the count back to 2 and the
        // button back to add_fav.
        toggleFromInfo(rows, 0, dashboard.get().getString(R.string.add_fav));
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 2, 10000));
    }

    @Test
    public void aFavouriteToggledOnTheInfoScreenAddsAndRemovesTheFavouritesRow() throws Exception {
        favouritesRowFollows(false);
    }

    @Test
    public void inCloudStorageTheFavouritesRowFollowsTheInfoScreensToggle() throws Exception {
        favouritesRowFollows(true);
    }

    @Test
    public void aSeriesThePortalHasNoInfoOfSaysItHasNoEpisodes() throws Exception {
        Screens.television();
        portal = Content.importFromPortal(false);
        // Series id 3999 has no info on the portal and no poster leads to it, so the intent is
        // built by hand with its category.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SeriesInfoActivity.class)
                .putExtra("series_id", "3999").putExtra("category_id", "20");
        SeriesInfoActivity info = Robolectric.buildActivity(SeriesInfoActivity.class, intent).setup().get();
        // The toast appears asynchronously, so the test polls for it before comparing its text.
        assertTrue(Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals(info.getString(R.string.no_episodes_found), ShadowToast.getTextOfLatestToast());
        // The episode adapter is set but holds no items.
        assertEquals(0, info.getBinding().rvEpisodes.getAdapter().getItemCount());
    }
}
