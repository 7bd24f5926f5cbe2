/*
 * Tests TVGuideActivity in Robolectric on a TV-sized screen against a PortalServer loaded from the
 * portal data file. Before each test, importContent writes the login preferences, sets user id 7
 * and the API app type in Common, and runs ImportDataActivity until it is finishing. After each
 * test, stopPortal stops the server and closes the database handler held by Common. Each test
 * opens the guide through openGuide, which waits until the EpgFragment's grid is loaded and a
 * programme cell has focus. The tests then work the sidebar filters, category picker, full-EPG
 * dialog and favourites by clicks, and check rows, texts and the focused cell.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.database.FirebaseDatabase;
import com.nortaza.rafalemaxtvtvboxapp.activity.ImportDataActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.TVGuideActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.TVGuideCategoriesActivity;
import com.nortaza.rafalemaxtvtvboxapp.fragment.EpgFragment;
import com.nortaza.rafalemaxtvtvboxapp.tvGuideFiles.ProgramGuideFragment;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;

import portal.PortalServer;

/** The TV guide of a signed-in user whose channels and EPG were imported from the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TVGuideActivityTest {
    private final AppConst c = AppConst.INSTANCE;
    private PortalServer portal;
    private TVGuideActivity guide;

    @Before
    public void importContent() throws Exception {
        Screens.television();
        portal = PortalServer.start(new File("stubs/portal/portal-data.json"));
        Context app = ApplicationProvider.getApplicationContext();
        // The server URL and credentials are written before the importer is built, because nothing
        // else prompts it once setup() has run.
        login().edit().putString(c.getLOGIN_PREF_SERVER_URL(), portal.getBaseUrl())
                .putString(c.getLOGIN_PREF_USERNAME(), "demo").putString(c.getLOGIN_PREF_PASSWORD(), "demo123").commit();
        // This is the same 7 that the favourite check later passes to checkFavourite.
        Common.INSTANCE.setUserID(7, app);
        Common.INSTANCE.setCurrentAPPType(c.getTYPE_API(), app);
        ImportDataActivity importer = Robolectric.buildActivity(ImportDataActivity.class).setup().get();
        // isFinishing turning true within 10 s is taken as the end of the import. A timeout fails
        // the setup, so no test runs on a half-filled database.
        assertTrue(Screens.waitFor(importer::isFinishing, 10000));
    }

    @After
    public void stopPortal() {
        portal.stop();
        // The handler is held by the Common singleton, so it is closed after every test.
        Common.INSTANCE.getLiveStreamDBHandler().close();
    }

    /**
     * The same preferences file holds the login details and, in one test, the EPG timeline option.
     */
    private android.content.SharedPreferences login() {
        return ApplicationProvider.getApplicationContext()
                .getSharedPreferences(c.getLOGIN_SHARED_PREFERENCE(), Context.MODE_PRIVATE);
    }

    /** The guide as the profile panel starts it (no extras), once its grid is shown. */
    private EpgFragment openGuide() {
        guide = Robolectric.buildActivity(TVGuideActivity.class).setup().get();
        // The grid counts as shown only when the fragment's view exists, its loader is hidden, and
        // window focus sits on a view tagged with a Cell. epg() is looked up again on every poll
        // because it is null until the fragment is added.
        assertTrue(Screens.waitFor(() -> epg() != null && epg().getView() != null && !epg().checkLoaderisVisible()
                && focused() != null && focused().getTag() instanceof ProgramGuideFragment.Cell, 10000));
        return epg();
    }

    private View focused() {
        // Gives the focused view of the whole window, or null. Programme cell views carry their
        // Cell as their tag, which is how callers tell them apart.
        return guide.getWindow().getDecorView().findFocus();
    }

    private EpgFragment epg() {
        // The fragment is found by its tag on each call, so it gives null until the activity has
        // added it.
        return (EpgFragment) guide.getSupportFragmentManager().findFragmentByTag("epg_fragment");
    }

    private boolean loaded(EpgFragment epg) {
        // Gives true once the loader is hidden within 10 s. Callers assert it after each action
        // that reloads the grid.
        return Screens.waitFor(() -> !epg.checkLoaderisVisible(), 10000);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private ViewGroup channels() {
        // Child 0 of this column is not a channel row, so callers subtract one from the child
        // count and read the first channel at index 1.
        return guide.findViewById(R.id.programguide_channels);
    }

    /** The rows' first cells' start (the grid's day) and the focused cell. */
    private ProgramGuideFragment.Cell firstCell() {
        // Reads the tag of the first child of the grid's second child. The tests compare its start
        // with local midnight of the shown day, in epoch milliseconds.
        return (ProgramGuideFragment.Cell) ((ViewGroup) epg().getProgramGuideGrid().getChildAt(1)).getChildAt(0).getTag();
    }

    private void assertFocusOnNow() {
        View focused = focused();
        ProgramGuideFragment.Cell cell = (ProgramGuideFragment.Cell) focused.getTag();
        long now = System.currentTimeMillis();
        // The focused programme must cover the current time, with its start inclusive and its end
        // exclusive.
        assertTrue(cell.getStart() <= now && now < cell.getEnd());
        assertNotNull(cell.getProgramme());
        // getGlobalVisibleRect is true when any part of the cell is on screen, which shows the
        // timeline was scrolled to it.
        assertTrue(focused.getGlobalVisibleRect(new Rect()));
    }

    /** Picks a row of the filter dialog and saves. */
    private void choose(int row) {
        // Takes the most recently shown dialog, so it must be called right after the click that
        // opens a filter dialog. In the tests, row 2 is Tomorrow and row 3 is Evening.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_devices);
        // A row's view holder exists only once the list has laid that row out, so the test waits
        // for it before clicking.
        assertTrue(Screens.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null, 10000));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        dialog.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void opensOnTheFirstRealCategoryWithTodaysGridScrolledToNow() {
        EpgFragment epg = openGuide();
        assertEquals("News", text(guide.findViewById(android.R.id.content), R.id.programguide_category));
        // The News category holds two channel rows after the first child.
        assertEquals(2, channels().getChildCount() - 1);
        assertEquals("1  Metro News 24", ((TextView) channels().getChildAt(1)).getText().toString());
        // Today's local midnight is converted from epoch seconds to the milliseconds that Cell
        // uses.
        assertEquals(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000, firstCell().getStart());
        assertFocusOnNow();
        assertEquals("Today", epg.getProgramGuideSelectedDate());
    }

    @Test
    public void sidebarDayAndTimeOfDayFiltersChangeTheGridAndShowTheChoice() {
        EpgFragment epg = openGuide();
        // The options button opens the sidebar that holds the day, time-of-day and jump-to-live
        // entries.
        guide.findViewById(R.id.programguide_options).performClick();
        assertTrue(epg.checkSidebarIsOpen());
        assertEquals("Today", text(guide.findViewById(R.id.cl_day_filter), R.id.tv_day_filter));

        guide.findViewById(R.id.cl_day_filter).performClick();
        choose(2);
        assertTrue(loaded(epg));
        assertEquals("Tomorrow", text(guide.findViewById(R.id.cl_day_filter), R.id.tv_day_filter));
        assertEquals(LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000, firstCell().getStart());

        guide.findViewById(R.id.cl_time_of_day).performClick();
        choose(3);
        assertEquals("Evening (18:00)", text(guide.findViewById(R.id.cl_time_of_day), R.id.tv_time_of_day));
        HorizontalScrollView timeline = guide.findViewById(R.id.programguide_timeline_scroll);
        float density = guide.getResources().getDisplayMetrics().density;
        // The expected scroll is 5 dp per minute times 1080 minutes, minus a 150 dp lead. Each dp
        // value is cut to whole pixels first, so at density 1.5 it is 7 × 1080 − 225 = 7335 px.
        int evening = (int) (5 * density) * 18 * 60 - (int) (150 * density);
        assertTrue(Screens.waitFor(() -> timeline.getScrollX() == evening, 10000));

        guide.findViewById(R.id.cl_jump_to_live).performClick();
        // Jump to live reloads the grid, closes the sidebar and returns to today. Focus is awaited
        // again because the reload replaces the focused view.
        assertTrue(loaded(epg));
        assertFalse(epg.checkSidebarIsOpen());
        assertEquals("Today", epg.getProgramGuideSelectedDate());
        assertTrue(Screens.waitFor(() -> focused() != null && focused().getTag() instanceof ProgramGuideFragment.Cell, 10000));
        assertFocusOnNow();
    }

    @Test
    public void choosingAnotherCategoryShowsItsChannels() {
        openGuide();
        guide.findViewById(R.id.programguide_category).performClick();
        // The category label starts TVGuideCategoriesActivity for a result. The intent is taken
        // from the shadow so that activity can be built here.
        Intent started = shadowOf(guide).getNextStartedActivityForResult().intent;
        assertEquals(TVGuideCategoriesActivity.class.getName(), started.getComponent().getClassName());

        TVGuideCategoriesActivity categories = Robolectric.buildActivity(TVGuideCategoriesActivity.class, started).setup().get();
        RecyclerView list = categories.findViewById(R.id.rv_categories);
        // Position 3 is awaited before row 1 is read and row 3 is clicked. Row 1 shows the
        // Favourites count, which is 0 before any favourite is added.
        assertTrue(Screens.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null, 10000));
        assertEquals("Favourites  (0)", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(categories.isFinishing());
        // The two activities were built separately, so the picker's result intent is handed to the
        // guide through receiveResult.
        shadowOf(guide).receiveResult(started, Activity.RESULT_OK, shadowOf(categories).getResultIntent());

        assertTrue(loaded(epg()));
        assertEquals("Sports", text(guide.findViewById(android.R.id.content), R.id.programguide_category));
        assertEquals(2, channels().getChildCount() - 1);
    }

    @Test
    public void theEpgOnlyTimelineLeavesOutChannelsWithoutEpg() {
        // The option is written before openGuide, so it is already in place when the guide is
        // created.
        login().edit().putString(c.getLOGIN_PREF_EPG_TIMELINE_OPTION(), "channels_with_epg_only").commit();
        openGuide();
        // The category is switched directly, without the picker. With the option set, only one of
        // the two Sports channels is listed.
        guide.handleCategoryClick("2", "Sports");
        assertTrue(loaded(epg()));
        assertEquals(1, channels().getChildCount() - 1);
        assertEquals("3  Arena Sports 1", ((TextView) channels().getChildAt(1)).getText().toString());
    }

    @Test
    public void fullEpgOfAChannelAndAddingItToFavourites() {
        openGuide();
        focused().performClick();
        // Clicking the focused programme cell is expected to show the full-EPG dialog, so the test
        // polls until a dialog is showing.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog full = ShadowDialog.getLatestDialog();
        assertEquals("Metro News 24", text(full.findViewById(android.R.id.content), R.id.tv_full_epg_title));
        // The test expects 6 entries for the first channel in the portal data.
        assertEquals(6, ((RecyclerView) full.findViewById(R.id.rv_full_epg)).getAdapter().getItemCount());
        full.dismiss();

        channels().getChildAt(1).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        TextView button = popup.findViewById(R.id.btn_favourite);
        // The button text is polled because it reads Add to favourites only once the popup has
        // settled.
        assertTrue(Screens.waitFor(() -> "Add to favourites".contentEquals(button.getText()), 10000));
        button.performClick();
        assertTrue(Screens.waitFor(() -> !epg().checkLoaderisVisible(), 10000));
        // Exactly one match must be stored, with 7 the id passed to setUserID in importContent.
        assertEquals(1, Common.INSTANCE.getLiveStreamDBHandler().checkFavourite("1001", "1", "live", 7).size());

        // Category id "-1" selects Favourites. Its single row is the channel just added.
        guide.handleCategoryClick("-1", "Favourites");
        assertTrue(loaded(epg()));
        assertEquals(1, channels().getChildCount() - 1);
    }

    @Test
    public void inCloudStorageAFavouriteChannelIsKeptInTheCloudAndListedUnderFavourites() {
        // Firebase storage mode is selected in the settings preferences before the guide opens.
        ApplicationProvider.getApplicationContext().getSharedPreferences(c.getSETTINGS_SHARED_PREFERENCE(), Context.MODE_PRIVATE)
                .edit().putString(AppConst.INSTANCE.getAPP_STORAGE_PREF_MODE(), c.getAPP_STORAGE_PREF_MODE_FIREBASE()).commit();
        openGuide();
        channels().getChildAt(2).performClick();
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.btn_favourite);
        assertTrue(Screens.waitFor(() -> "Add to favourites".contentEquals(button.getText()), 10000));
        button.performClick();
        // In this mode, the test waits on AppConst's live favourites list rather than the database
        // handler.
        assertTrue(Screens.waitFor(() -> c.getLiveFavouritesList().size() == 1, 10000));
        String root = Common.INSTANCE.getFirebaseRootNodeAddress(guide, true);
        // The node favourites/live/1002 must exist under the root that getFirebaseRootNodeAddress
        // gives for this activity.
        assertTrue(FirebaseDatabase.getInstance().getReference().child(root).child("favourites/live/1002").get().getResult().exists());

        guide.handleCategoryClick("-1", "Favourites");
        assertTrue(loaded(epg()));
        // The favourite added from the second channel row is the first row listed under
        // Favourites.
        assertEquals("2  World Report HD", ((TextView) channels().getChildAt(1)).getText().toString());
    }
}
