/*
 * Robolectric tests on a television-sized screen that import a stub portal's content, open the
 * dashboard, step right to the Series tab and check its category rows, the view-all grid, D-pad
 * row focus and the Favorites row in local and cloud storage. Each test reaches the rows through
 * seriesRows or seriesTab, and seriesTab waits until the dashboard stops loading series before the
 * right press. The @After method puts the movies limit on the shared Common singleton back to 20,
 * stops the portal and closes the shared database handler, so a limit or data set by one test does
 * not carry into the next. Helpers such as posters read rows by layout index, and focusedRow maps
 * focus to an adapter position, so each test scrolls or waits before reading.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.ViewAllVODActivity;
import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel;
import com.nortaza.rafalemaxtvtvboxapp.model.SeriesDBModel;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import portal.PortalServer;

/** The Series tab: rows of posters, "view all", favourites in both storage modes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SeriesTest {
    private PortalServer portal;
    private DashboardTVActivity dashboard;

    @After
    public void stop() {
        // Restores the limit that the first test lowers to 1 on the shared singleton.
        Common.INSTANCE.setMoviesLimit(20);
        portal.stop();
        Common.INSTANCE.getLiveStreamDBHandler().close();
    }

    /** The dashboard moved right to its Series tab; its rows. */
    private RecyclerView seriesRows(boolean cloud) throws Exception {
        Screens.television();
        // Kept in the field so stop() can shut the portal down; the flag picks local or cloud
        // storage.
        portal = Content.importFromPortal(cloud);
        return seriesTab();
    }

    private RecyclerView seriesTab() {
        dashboard = Robolectric.buildActivity(DashboardTVActivity.class).setup().get();
        // Waits up to 10 s, failing the test on timeout, so the series content has finished
        // loading before the tab is entered and its rows are read.
        assertTrue(Screens.waitFor(() -> !dashboard.isLoadingSeriesContent(), 10000));
        Content.press(dashboard, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        return Content.rows(dashboard.getBinding().flSeriesFragment);
    }

    private static RecyclerView posters(RecyclerView rows, int row) {
        // row is a child index among laid-out rows, not an adapter position; once the list scrolls
        // or a Favorites row is inserted the two can differ.
        return rows.getChildAt(row).findViewById(R.id.mainRecyclerView);
    }

    @Test
    public void theSeriesTabShowsARowPerCategoryAndViewAllOpensTheWholeCategory() throws Exception {
        // With a limit of 1 each row shows only its first poster plus a View all tile, while the
        // label still counts the whole category: "Crime (2)" shows "Harbour Precinct" and "View
        // all".
        Common.INSTANCE.setMoviesLimit(1);
        RecyclerView rows = seriesRows(false);
        assertEquals(Arrays.asList("Crime (2)", "Comedy Series (1)"), Content.texts(rows, R.id.category_name));
        RecyclerView crime = posters(rows, 0);
        assertEquals(Arrays.asList("Harbour Precinct", "View all"), Content.texts(crime, R.id.tv_movie_name_secondary));

        // Child 1 is the View all tile; Robolectric does not launch a started activity, so the
        // recorded intent is taken and used to build ViewAllVODActivity by hand.
        crime.getChildAt(1).performClick();
        Intent viewAll = Screens.nextStarted();
        ViewAllVODActivity all = Robolectric.buildActivity(ViewAllVODActivity.class, viewAll).setup().get();
        RecyclerView grid = all.findViewById(R.id.rv_all);
        // The grid fills asynchronously; 2 children means both Crime series show, past the row
        // limit of 1.
        assertTrue(Screens.waitFor(() -> grid.getChildCount() == 2, 10000));
        assertEquals(Arrays.asList("Harbour Precinct", "Cold Files"), Content.texts(grid, R.id.tv_movie_name_secondary));
    }

    /**
     * Shared by the local and cloud tests: adding the first Crime poster inserts a Favorites row
     * in front (two categories plus Favorites makes 3), a second favourite grows it to two
     * posters, and removing both takes the row away again and clears their hearts in Crime.
     */
    private void favouritesRowFollows(boolean cloud) throws Exception {
        RecyclerView rows = seriesRows(cloud);
        Content.toggleFavourite(posters(rows, 0).getChildAt(0), R.string.add_fav);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 3, 10000));
        // Scrolls to the top so layout child 0 is the Favorites row before it is read by index.
        rows.scrollToPosition(0);
        assertTrue(Screens.waitFor(() -> Content.texts(rows, R.id.category_name).indexOf("Favorites (1)") == 0
                && posters(rows, 0).getChildCount() > 0, 10000));
        assertEquals(Arrays.asList("Harbour Precinct"), Content.texts(posters(rows, 0), R.id.tv_movie_name_secondary));

        // with a second favourite the row stays: the removed one's poster in its category loses its heart
        Content.toggleFavourite(Content.poster(posters(rows, 1), "Cold Files"), R.string.add_fav);
        // Favorites now sits at index 0, which pushed Crime to index 1, where Cold Files was added
        // from.
        assertTrue(Screens.waitFor(() -> posters(rows, 0).getChildCount() == 2, 10000));
        // Removed from inside the Favorites row, while the heart is checked on the Crime copy.
        Content.toggleFavourite(Content.poster(posters(rows, 0), "Cold Files"), R.string.remove_fav);
        assertTrue(Screens.waitFor(() -> posters(rows, 0).getChildCount() == 1
                && !Content.poster(posters(rows, 1), "Cold Files").findViewById(R.id.iv_favorite).isShown(), 10000));
        // the last one removed loses its heart too
        Content.toggleFavourite(posters(rows, 0).getChildAt(0), R.string.remove_fav);
        // Back to 2 rows once the last favourite goes, so index 0 is Crime again and Harbour
        // Precinct there must have lost its heart.
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 2
                && !Content.poster(posters(rows, 0), "Harbour Precinct").findViewById(R.id.iv_favorite).isShown(), 10000));
    }

    /** The position of the focused row while the Series tab shows its rows, else -1. */
    private int focusedRow(RecyclerView rows) {
        View focused = rows.getFocusedChild();
        // Both the fragment container and the list must be shown; a child still focused in a
        // hidden tab would otherwise count as a row.
        boolean shown = dashboard.getBinding().flSeriesFragment.isShown() && rows.isShown();
        return shown && focused != null ? rows.getChildAdapterPosition(focused) : -1;
    }

    private void down(RecyclerView rows, int row) {
        Content.press(dashboard, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        // Polls because focus moves only after the key has gone through the looper.
        assertTrue(Screens.waitFor(() -> focusedRow(rows) == row, 10000));
    }

    private void up(RecyclerView rows, int row) {
        Content.press(dashboard, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
        assertTrue(Screens.waitFor(() -> focusedRow(rows) == row, 10000));
    }

    /** From the Series tab down to the slider, then to the first row. */
    private void downIntoTheRows(RecyclerView rows) {
        View slider = dashboard.getBinding().flSeriesFragment.findViewById(R.id.rv_slider_movies);
        Content.press(dashboard, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        // The slider lies between the tab and the rows, so the first down press stops on it.
        assertTrue(Screens.waitFor(slider::hasFocus, 10000));
        down(rows, 0);
    }

    @Test
    public void downFromTheSeriesTabBrowsesItsRowsThereAlsoAfterAFirstCloudFavourite() throws Exception {
        RecyclerView rows = seriesRows(true);
        downIntoTheRows(rows);
        down(rows, 1);
        // Toggles whatever view holds focus after moving to row 1, a poster in the second portal
        // category.
        Content.toggleFavourite(dashboard.getWindow().getDecorView().findFocus(), R.string.add_fav);
        // The inserted Favorites row shifts positions, so only 3 rows and focus still somewhere in
        // the list are required.
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 3 && focusedRow(rows) >= 0, 10000));
        // Steps to whichever row lies below where focus ended after the insertion.
        down(rows, focusedRow(rows) + 1);
    }

    /** Every laid-out row shows but the empty third category's. */
    private static boolean onlyTheEmptyRowHides(RecyclerView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Fails a row when its visibility agrees with being position 2: a visible row at
            // position 2 (true == true) or a hidden row elsewhere (false == false).
            if ((row.getVisibility() == View.VISIBLE) == (rows.getChildAdapterPosition(row) == 2)) return false;
        }
        return true;
    }

    /** A series of its own in the category with this id. */
    private static SeriesDBModel seriesIn(String categoryId) {
        SeriesDBModel series = new SeriesDBModel();
        // Prefixing "8" gives each series its own id, e.g. category "801" gives "8801".
        series.setSeriesID("8" + categoryId);
        series.setCategoryId(categoryId);
        return series;
    }

    @Test
    public void anEmptyCategoryHidesOnlyItsOwnRowWhichTheDpadStepsOver() throws Exception {
        Screens.television();
        portal = Content.importFromPortal(false);
        ArrayList<SeriesDBModel> series = new ArrayList<>();
        // Six series, one in each of categories "801" to "806".
        for (int i = 1; i <= 6; i++) series.add(seriesIn("80" + i));
        // "Extra 0", third after the portal's two categories, stays empty
        Common.INSTANCE.getLiveStreamDBHandler().addSeriesCategories(Content.extraCategories("80", 0, 6));
        Common.INSTANCE.getLiveStreamDBHandler().addSeriesStreams(series);
        RecyclerView rows = seriesTab();
        downIntoTheRows(rows);
        // Positions 0 and 1 are the portal's categories; going down from 1 must land on 3 because
        // the hidden empty row at 2 is stepped over, and the walk ends at position 8.
        for (int row : new int[]{1, 3, 4, 5, 6, 7, 8}) {
            down(rows, row);
            assertTrue(onlyTheEmptyRowHides(rows));
        }
        // The way back likewise jumps from 3 straight to 1.
        for (int row : new int[]{7, 6, 5, 4, 3, 1, 0}) {
            up(rows, row);
            assertTrue(onlyTheEmptyRowHides(rows));
        }
    }

    @Test
    public void aSeriesFavouriteLeadsAFavouritesRowUntilRemoved() throws Exception {
        favouritesRowFollows(false);
    }

    @Test
    public void inCloudStorageTheSeriesFavouritesRowFollowsTheCloudFavourites() throws Exception {
        favouritesRowFollows(true);
    }

    /** Portals number movies and series apart: a movie favourite may bear a series' id. */
    @Test
    public void removingASeriesFavouriteKeepsTheMovieFavouriteOfTheSameId() throws Exception {
        // The movie favourite bears 3001, the same id as the series Harbour Precinct.
        RecyclerView rows = seriesRows(false);
        FavouriteDBModel movie = new FavouriteDBModel();
        movie.setStreamID("3001");
        movie.setUserID(7);
        Common.INSTANCE.getLiveStreamDBHandler().addToFavourite(movie, "vod");
        // Harbour Precinct (3001) leads both its own row and the Favorites row
        Content.toggleFavourite(posters(rows, 0).getChildAt(0), R.string.add_fav);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 3, 10000));
        Content.toggleFavourite(posters(rows, 0).getChildAt(0), R.string.remove_fav);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 2, 10000));
        // Exactly one "vod" entry for 3001 and user 7 must survive, so removing the series
        // favourite deleted only the series record.
        assertEquals(1, Common.INSTANCE.getLiveStreamDBHandler().checkFavourite("3001", null, "vod", 7).size());
    }
}
