package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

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
    private PortalServer portal;

    @Before
    public void importContent() throws Exception {
        Screens.television();
        portal = Content.importFromPortal(false);
    }

    @After
    public void stopPortal() {
        portal.stop();
        Common.INSTANCE.getLiveStreamDBHandler().close();
    }

    private static DashboardTVActivity open(Intent intent) {
        DashboardTVActivity dashboard = Robolectric.buildActivity(DashboardTVActivity.class, intent).setup().get();
        Screens.waitFor(() -> !dashboard.isLoadingSeriesContent(), 5000);
        return dashboard;
    }

    @Test
    public void opensOnMoviesWithTheHeaderAndMovingRightShowsTheSeries() {
        DashboardTVActivity dashboard = open(new Intent(ApplicationProvider.getApplicationContext(), DashboardTVActivity.class));
        ActivityDashboardTvBinding b = dashboard.getBinding();
        assertTrue(b.tabMovies.hasFocus());
        assertEquals(View.VISIBLE, b.containerHeader.getVisibility());
        assertEquals(3, Content.rows(b.flMoviesFragment).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Action (2)", "Comedy (1)"), Content.texts(Content.rows(b.flMoviesFragment), R.id.category_name));

        Content.press(dashboard, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        assertTrue(b.tabSeries.hasFocus());
        assertEquals(View.VISIBLE, b.flSeriesFragment.getVisibility());
        assertEquals(View.GONE, b.flMoviesFragment.getVisibility());
        assertEquals(Arrays.asList("Crime (2)", "Comedy Series (1)"), Content.texts(Content.rows(b.flSeriesFragment), R.id.category_name));

        Content.press(dashboard, KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT);
        assertEquals(View.VISIBLE, b.flMoviesFragment.getVisibility());
    }

    @Test
    public void startedWithAPushMessageShowsItOnce() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DashboardTVActivity.class)
                .putExtra("title", "News").putExtra("message", "New films this week").putExtra("img", "");
        open(intent);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backOnTheDashboardAsksToExit() {
        DashboardTVActivity dashboard = open(new Intent(ApplicationProvider.getApplicationContext(), DashboardTVActivity.class));
        Screens.pressBack(dashboard);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).isShown());
    }
}
