/*
 * Drives the dashboard's Movies tab on a 960x540 landscape TV against content imported from a
 * local portal, in both local and cloud favourite storage. dashboard() prepares the TV device,
 * imports, builds DashboardTVActivity and waits until isLoadingSeriesContent turns false. The
 * helpers rows, posters and rowTitles then read movie rows by on-screen position, so positions
 * shift by one when a Favorites row appears on top. The tests cover the per-row limit with its
 * "View all" tile, paging in further rows, favourites toggled from poster popups, the info screen,
 * and a user without movies.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.MoviesInfoActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.ViewAllVODActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.YouTubePlayerActivity;
import com.nortaza.rafalemaxtvtvboxapp.fragment.MoviesFragment;
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import portal.PortalServer;

/** The Movies tab: rows of posters, "view all", favourites in both storage modes, the movie's info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class MoviesTest {
    /**
     * Only tests that import content set this field, so stop() checks for null before stopping it.
     */
    private PortalServer portal;

    @After
    public void stop() {
        // Common.INSTANCE outlives a single test, so the limit goes back to 20 to keep one test's
        // lowered limit from resizing the next test's rows.
        Common.INSTANCE.setMoviesLimit(20);
        if (portal != null) portal.stop();
        // The stream database handler held by Common is shared, so it is closed after every test.
        Common.INSTANCE.getLiveStreamDBHandler().close();
    }

    /**
     * The end of series loading is the signal that the imported content is on the dashboard before
     * any movie row is read.
     */
    private DashboardTVActivity dashboard(boolean cloud) throws Exception {
        Screens.television();
        portal = Content.importFromPortal(cloud);
        DashboardTVActivity dashboard = Robolectric.buildActivity(DashboardTVActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> !dashboard.isLoadingSeriesContent(), 10000));
        return dashboard;
    }

    private static RecyclerView rows(DashboardTVActivity dashboard) {
        return Content.rows(dashboard.getBinding().flMoviesFragment);
    }

    /** The posters of the row at this position on screen. */
    private static RecyclerView posters(DashboardTVActivity dashboard, int row) {
        // getChildAt counts only attached row views, so row is a position among the rows on
        // screen, not an adapter index.
        return rows(dashboard).getChildAt(row).findViewById(R.id.mainRecyclerView);
    }

    private static List<String> rowTitles(DashboardTVActivity dashboard) {
        return Content.texts(rows(dashboard), R.id.category_name);
    }

    @Test
    public void aCategoryWithMoreMoviesThanARowEndsInViewAllWhichOpensThemAll() throws Exception {
        // With a limit of one poster per row, a two-movie category shows one poster plus a "View
        // all" tile, while a one-movie category shows just its poster, as the next two assertions
        // check.
        Common.INSTANCE.setMoviesLimit(1);
        DashboardTVActivity dashboard = dashboard(false);
        RecyclerView action = posters(dashboard, 0);
        assertEquals(Arrays.asList("The Last Convoy", "View all"), Content.texts(action, R.id.tv_movie_name_secondary));
        assertEquals(Arrays.asList("Double Booking"), Content.texts(posters(dashboard, 1), R.id.tv_movie_name_secondary));

        // The second child is the "View all" tile. Its click must start ViewAllVODActivity, which
        // is then built from the captured intent.
        action.getChildAt(1).performClick();
        Intent viewAll = Screens.nextStarted();
        assertEquals(ViewAllVODActivity.class.getName(), viewAll.getComponent().getClassName());
        ViewAllVODActivity all = Robolectric.buildActivity(ViewAllVODActivity.class, viewAll).setup().get();
        RecyclerView grid = all.findViewById(R.id.rv_all);
        // The grid shows the whole category, two movies, not the one-poster slice of the row.
        assertTrue(Screens.waitFor(() -> grid.getChildCount() == 2, 10000));
        assertEquals(Arrays.asList("The Last Convoy", "Night Runner"), Content.texts(grid, R.id.tv_movie_name_secondary));
    }

    @Test
    public void reachingTheLastLoadedRowLoadsTheNextRows() throws Exception {
        // This test imports content itself rather than calling dashboard(), because the extra
        // categories and movies must be stored before the activity is built.
        Screens.television();
        portal = Content.importFromPortal(false);
        ArrayList<LiveStreamsDBModel> movies = new ArrayList<>();
        // Creates ten extra movies, each with category id "90" + i, matching the prefix and range
        // passed to extraCategories below.
        for (int i = 1; i <= 10; i++) {
            LiveStreamsDBModel movie = new LiveStreamsDBModel();
            movie.setStreamType("movie");
            movie.setStreamId("990" + i);
            movie.setName("Extra movie " + i);
            movie.setCategoryId("90" + i);
            movies.add(movie);
        }
        Common.INSTANCE.getLiveStreamDBHandler().addMovieCategories(Content.extraCategories("90", 1, 10));
        Common.INSTANCE.getLiveStreamDBHandler().addLiveStreams(movies);
        DashboardTVActivity dashboard = Robolectric.buildActivity(DashboardTVActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> !dashboard.isLoadingSeriesContent(), 10000));
        RecyclerView.Adapter<?> rows = rows(dashboard).getAdapter();
        // Only the first 10 rows are loaded at the start, even though more categories are stored.
        assertEquals(10, rows.getItemCount());
        MoviesFragment movieRows = (MoviesFragment) dashboard.getSupportFragmentManager().findFragmentByTag("movies_frag");
        // Reporting the index just past the last loaded row, 10, asks the fragment for the next
        // rows, and the count must grow to 13.
        movieRows.onReceiveRowIndex(rows.getItemCount());
        assertTrue(Screens.waitFor(() -> rows.getItemCount() == 13, 10000));
    }

    /**
     * Shared by the local and cloud tests, so the same steps must give the same rows in either
     * storage mode.
     */
    private void favouritesRowFollows(boolean cloud) throws Exception {
        DashboardTVActivity dashboard = dashboard(cloud);
        // Favourites the first poster of the second row through its popup entry labelled add_fav.
        Content.toggleFavourite(posters(dashboard, 1).getChildAt(0), R.string.add_fav);
        // The new Favorites row grows the adapter from 3 rows to 4.
        assertTrue(Screens.waitFor(() -> rows(dashboard).getAdapter().getItemCount() == 4, 10000));
        // Scrolls back to the top so the new first row is attached before its title and posters
        // are read.
        rows(dashboard).scrollToPosition(0);
        assertTrue(Screens.waitFor(() -> rowTitles(dashboard).indexOf("Favorites (1)") == 0, 10000));
        assertEquals(Arrays.asList("Double Booking"), Content.texts(posters(dashboard, 0), R.id.tv_movie_name_secondary));

        // with a second favourite the row stays: the removed one's poster in its category loses its heart
        Content.toggleFavourite(posters(dashboard, 1).getChildAt(0), R.string.add_fav);
        // Both favourites now sit in the Favorites row, at position 0.
        assertTrue(Screens.waitFor(() -> posters(dashboard, 0).getChildCount() == 2, 10000));
        // The poster is picked by title, so the test does not rely on the order within the
        // Favorites row.
        Content.toggleFavourite(Content.poster(posters(dashboard, 0), "The Last Convoy"), R.string.remove_fav);
        assertTrue(Screens.waitFor(() -> posters(dashboard, 0).getChildCount() == 1
                && !posters(dashboard, 1).getChildAt(0).findViewById(R.id.iv_favorite).isShown(), 10000));
        Content.toggleFavourite(posters(dashboard, 0).getChildAt(0), R.string.remove_fav);
        // Removing the last favourite drops the whole row, from 4 rows back to 3, and the Action
        // category leads again with its count of 2.
        assertTrue(Screens.waitFor(() -> rows(dashboard).getAdapter().getItemCount() == 3, 10000));
        assertEquals("Action (2)", rowTitles(dashboard).get(0));
        // the last one removed loses its heart too
        assertTrue(Screens.waitFor(() -> !Content.poster(posters(dashboard, 1), "Double Booking").findViewById(R.id.iv_favorite).isShown(), 10000));
    }

    @Test
    public void aFavouriteAddedFromItsPopupLeadsAFavouritesRowUntilRemoved() throws Exception {
        favouritesRowFollows(false);
    }

    @Test
    public void inCloudStorageTheFavouritesRowFollowsTheCloudFavourites() throws Exception {
        favouritesRowFollows(true);
    }

    @Test
    public void aMoviesInfoShowsItsRelatedMoviesTogglesItsFavouriteAndPlaysItsTrailer() throws Exception {
        DashboardTVActivity dashboard = dashboard(false);
        // Opens the first Action poster, and the intent it started is used to build
        // MoviesInfoActivity.
        posters(dashboard, 0).getChildAt(0).performClick();
        MoviesInfoActivity info = Robolectric.buildActivity(MoviesInfoActivity.class, Screens.nextStarted()).setup().get();
        RecyclerView related = info.findViewById(R.id.rv_related_movies);
        // Exactly one related movie is expected: the other title of the same category.
        assertTrue(Screens.waitFor(() -> related.getChildCount() == 1, 10000));
        assertEquals(Arrays.asList("Night Runner"), Content.texts(related, R.id.tv_movie_name_secondary));
        assertEquals("The Last Convoy", info.getBinding().tvMovieName.getText().toString());

        info.getBinding().btnFavourite.performClick();
        // The button text flips to remove_fav once the favourite change has gone through.
        assertTrue(Screens.waitFor(() -> info.getString(R.string.remove_fav).equals(info.getBinding().btnFavourite.getText().toString()), 10000));
        info.getBinding().btnTrailer.performClick();
        // shadowOf(info) returns the intent started from the info screen, whose YOUTUBE_TRAILER
        // extra must carry the imported movie's trailer key.
        Intent trailer = shadowOf(info).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), trailer.getComponent().getClassName());
        assertEquals("tr2001convoy", trailer.getStringExtra(AppConst.INSTANCE.getYOUTUBE_TRAILER()));
    }

    @Test
    public void aUserWithoutMoviesSeesTheEmptyText() {
        Screens.television();
        // User id 99 has no imported content, so the Movies fragment shows its empty title instead
        // of rows.
        Common.INSTANCE.setUserID(99, androidx.test.core.app.ApplicationProvider.getApplicationContext());
        DashboardTVActivity dashboard = Robolectric.buildActivity(DashboardTVActivity.class).setup().get();
        android.widget.TextView empty = dashboard.getBinding().flMoviesFragment.findViewById(R.id.tv_empty_title);
        assertTrue(Screens.waitFor(empty::isShown, 10000));
        assertEquals(dashboard.getString(R.string.no_movie_available), empty.getText().toString());
    }
}
