/*
 * Robolectric tests of catch-up on a television configuration. The channel list keeps only streams
 * with an archive, TVArchiveActivity turns the portal's programme guide into one tab per day, and
 * choosing a programme hands a timeshift URL to a viewer. @Before starts a PortalServer from an
 * edited copy of the portal data, saves demo credentials and the API app type, and shifts the
 * default time zone. @After restores the zone and stops the server and the database handler.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortaza.rafalemaxtvtvboxapp.activity.CatchUpActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.TVArchiveActivity;
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import portal.PortalServer;

/** Catch-up from a signed-in user: the channels with an archive, a channel's days, a day's programmes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class CatchUpTest {
    private final TimeZone deviceZone = TimeZone.getDefault();
    private PortalServer portal;

    /**
     * The portal stand-in, its Arena Sports 1 (1003, 7 days of archive) given hourly programmes from two
     * days back, in a time zone where it is now about noon (the device's zone too), so the archive spans
     * exactly the day before yesterday, yesterday and today.
     */
    @Before
    public void startPortal() throws Exception {
        Screens.television();
        // Picks the UTC offset that makes local time about noon. At 15:40 UTC, hours is -3, the
        // zone is GMT-03:00 and the local time is 12:40. UTC hours 0 to 23 give offsets from +12
        // down to -11.
        int hours = 12 - Instant.now().atZone(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", hours)));
        JsonObject data = JsonParser.parseReader(new FileReader("stubs/portal/portal-data.json")).getAsJsonObject();
        // Gives the portal the same offset as the device, for example -03:00, so both agree on
        // where each day starts.
        data.getAsJsonObject("server_info").addProperty("timezone", String.format(Locale.US, "%+03d:00", hours));
        // Index 2 of epg is the Arena Sports 1 entry; its programmes are replaced and start 48
        // hours before now.
        JsonObject arena = data.getAsJsonArray("epg").get(2).getAsJsonObject();
        arena.addProperty("start_offset_minutes", -48 * 60);
        JsonArray programmes = new JsonArray();
        // 60 hourly programmes starting 48 hours back run from about noon two days ago to about
        // midnight tonight.
        for (int i = 0; i < 60; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("title", "Show " + i);
            p.addProperty("description", "Episode " + i);
            p.addProperty("minutes", 60);
            programmes.add(p);
        }
        arena.add("programmes", programmes);
        // The server reads the edited JSON from memory, so the data file on disk is not changed.
        portal = PortalServer.start(new ByteArrayInputStream(data.toString().getBytes(StandardCharsets.UTF_8)));
        Context app = ApplicationProvider.getApplicationContext();
        AppConst c = AppConst.INSTANCE;
        // commit() writes synchronously, so the credentials are in place before any activity reads
        // them.
        app.getSharedPreferences(c.getLOGIN_SHARED_PREFERENCE(), Context.MODE_PRIVATE).edit()
                .putString(c.getLOGIN_PREF_SERVER_URL(), portal.getBaseUrl())
                .putString(c.getLOGIN_PREF_USERNAME(), "demo")
                .putString(c.getLOGIN_PREF_PASSWORD(), "demo123").commit();
        Common.INSTANCE.setUserID(7, app);
        Common.INSTANCE.setCurrentAPPType(c.getTYPE_API(), app);
    }

    @After
    public void stopPortal() {
        TimeZone.setDefault(deviceZone);
        // The null checks let cleanup run even when @Before failed early or when no database
        // handler was set.
        if (portal != null) portal.stop();
        if (Common.INSTANCE.getLiveStreamDBHandler() != null) Common.INSTANCE.getLiveStreamDBHandler().close();
    }

    /**
     * Every channel points at arena1.example in the guide. archive is a 0 or 1 flag and days is
     * the archive length, both passed as strings to the model's setters.
     */
    private static LiveStreamsDBModel channel(String id, String num, String name, String archive, String days) {
        LiveStreamsDBModel s = new LiveStreamsDBModel();
        s.setStreamType("live");
        s.setStreamId(id);
        s.setNum(num);
        s.setName(name);
        s.setEpgChannelId("arena1.example");
        s.setStreamIcon("");
        s.setTvArchive(archive);
        s.setTvArchiveDuration(days);
        return s;
    }

    /**
     * Opens the archive with only a stream id and a 7-day duration, then waits up to 10 seconds
     * for the loading container to go.
     */
    private TVArchiveActivity openArchive(String streamId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TVArchiveActivity.class)
                .putExtra("OPENED_STREAM_ID", streamId).putExtra("OPENED_ARCHIVE_DURATION", "7");
        TVArchiveActivity activity = Robolectric.buildActivity(TVArchiveActivity.class, intent).setup().get();
        assertTrue(Screens.waitFor(() -> activity.findViewById(R.id.container_loading_archive).getVisibility() == View.GONE, 10000));
        return activity;
    }

    private static String day(long millisBack, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(System.currentTimeMillis() - millisBack));
    }

    @Test
    public void catchUpListsTheChannelsWithAnArchiveAndOpensOneByDayUpToToday() {
        // The handler is set before the activity starts, so CatchUpActivity reads these two
        // streams.
        Common.INSTANCE.setLiveStreamDBHandler(new LiveStreamDBHandler(ApplicationProvider.getApplicationContext()));
        Common.INSTANCE.getLiveStreamDBHandler().addLiveStreams(Arrays.asList(
                channel("1002", "2", "World Report HD", "0", "0"), channel("1003", "3", "Arena Sports 1", "1", "7")));
        CatchUpActivity catchUp = Robolectric.buildActivity(CatchUpActivity.class).setup().get();
        RecyclerView channels = catchUp.findViewById(R.id.rv_channels);
        // Exactly one row is expected: the archive flag 0 of World Report HD keeps it out.
        assertTrue(Screens.waitFor(() -> channels.getChildCount() == 1, 10000));
        assertEquals("Arena Sports 1", ((TextView) channels.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        channels.getChildAt(0).performClick();
        Intent started = Screens.nextStarted();
        assertEquals(TVArchiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1003", started.getStringExtra("OPENED_STREAM_ID"));
        assertEquals("arena1.example", started.getStringExtra("OPENED_EPG_CHANNEL_ID"));
        assertEquals("3", started.getStringExtra("OPENED_CHANNEL_NUM"));
        assertEquals("Arena Sports 1", started.getStringExtra("OPENED_CHANNEL_NAME"));
        assertEquals("", started.getStringExtra("OPENED_STREAM_ICON"));
        assertEquals("7", started.getStringExtra("OPENED_ARCHIVE_DURATION"));

        TVArchiveActivity archive = Robolectric.buildActivity(TVArchiveActivity.class, started).setup().get();
        assertTrue(Screens.waitFor(() -> archive.findViewById(R.id.container_loading_archive).getVisibility() == View.GONE, 10000));
        TabLayout tabs = archive.findViewById(R.id.tab_layout);
        // There are 3 tabs although the archive lasts 7 days: the test expects tabs only for the
        // three days that the programmes cover.
        assertEquals(3, tabs.getTabCount());
        assertEquals(day(2 * 86400000L, "dd MMM yyyy"), tabs.getTabAt(0).getText().toString());
        assertEquals(day(0, "dd MMM yyyy"), tabs.getTabAt(2).getText().toString());
        assertEquals(2, tabs.getSelectedTabPosition());
        // on today's tab, where the app puts the focus, RIGHT goes no further: it is the last one
        tabs.getTabAt(2).view.requestFocus();
        // A true result means the activity used the key instead of letting the focus move on.
        assertTrue(archive.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
    }

    @Test
    public void aDaysTabListsItsProgrammesWithTimesAndPlaysTheChosenOne() {
        TVArchiveActivity archive = openArchive("1003");
        // f2 is taken as the fragment for tab 2, which is today's tab.
        RecyclerView list = archive.getSupportFragmentManager().findFragmentByTag("f2").requireView().findViewById(R.id.rv_catchup);
        assertTrue(Screens.waitFor(() -> list.getChildCount() > 0, 10000));
        View first = list.getChildAt(0);
        // Show 36 starts 36 hours after the first one, which began 48 hours back, so it starts 12
        // hours before noon, at today's midnight.
        assertEquals("00:00 - 01:00", ((TextView) first.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("Show 36", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // Today's list must hold one programme for each hour that ended before the current hour,
        // which makes 12 at about noon.
        assertEquals(Integer.parseInt(day(0, "H")), list.getAdapter().getItemCount());

        // The click opens a confirmation dialog and shows view_dialog_shadow behind it.
        first.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, archive.findViewById(R.id.view_dialog_shadow).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button hands playback on. The intent's URL holds the user, the password, 60
        // minutes, today's date with the 00-00 start, and the stream id.
        assertTrue(Screens.waitFor(() -> Screens.nextStarted() != null, 10000));
        Intent play = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(portal.getBaseUrl() + "/timeshift/demo/demo123/60/" + day(0, "yyyy-MM-dd") + ":00-00/1003.ts", play.getDataString());
        // Once playback has been handed on, the shadow view must be hidden again.
        assertTrue(Screens.waitFor(() -> archive.findViewById(R.id.view_dialog_shadow).getVisibility() == View.GONE, 10000));
    }

    @Test
    public void aChannelWithNothingArchivedShowsNoRecordAndNoLoader() {
        // For 1002 the portal returns nothing archived, so after loading only the no-record
        // message shows and the tab bar stays hidden.
        TVArchiveActivity archive = openArchive("1002");
        assertEquals(View.VISIBLE, archive.findViewById(R.id.tv_no_record_found).getVisibility());
        assertEquals(View.GONE, archive.findViewById(R.id.tab_layout).getVisibility());
    }
}
