/*
 * Robolectric tests of SettingsActivity on a TV-sized screen, each starting from signedIn, which
 * starts a stub portal from a JSON file, stores its URL and demo credentials in the login
 * preferences, sets user 7 and the API app type, then builds the activity. Tests move through
 * panes with keys and focused rows: open focuses a section, presses right into its options, and
 * can focus an option and press right again into a third pane. Results are read back from shared
 * preferences, the shared database handler, the toasts and dialogs Robolectric records, and the
 * intents of activities started next. After each action idle runs 700 ms of main-looper time so
 * posted and delayed work finishes before asserting.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.LiveTVChannelPlayerActivityIJK;
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity;
import com.nortaza.rafalemaxtvtvboxapp.activity.WebViewActivity;
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler;
import com.nortaza.rafalemaxtvtvboxapp.fragment.LiveFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;

/** The settings screen as the profile panel opens it, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SettingsActivityTest {
    private final Context app = ApplicationProvider.getApplicationContext();
    /**
     * Shortens the many AppConst preference-key lookups below.
     */
    private final AppConst c = AppConst.INSTANCE;
    private PortalServer portal;
    private SettingsActivity activity;

    @Before
    public void signedIn() throws Exception {
        Screens.television();
        portal = PortalServer.start(new File("stubs/portal/portal-data.json"));
        // commit writes synchronously, so the values are in place before the activity is built and
        // reads them.
        prefs().edit().putString(c.getLOGIN_PREF_SERVER_URL(), portal.getBaseUrl())
                .putString(c.getLOGIN_PREF_USERNAME(), "demo").putString(c.getLOGIN_PREF_PASSWORD(), "demo123").commit();
        // User 7 is the id later passed to getAllPassword and savePassword.
        Common.INSTANCE.setUserID(7, app);
        Common.INSTANCE.setCurrentAPPType(c.getTYPE_API(), app);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
    }

    @After
    public void stopPortal() {
        portal.stop();
        // Closes the handler only when one exists.
        if (Common.INSTANCE.getLiveStreamDBHandler() != null) Common.INSTANCE.getLiveStreamDBHandler().close();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(c.getLOGIN_SHARED_PREFERENCE(), Context.MODE_PRIVATE);
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 700 ms of paused time; anything scheduled
        // later stays queued, which is why the theme test advances 1600 ms itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    private void key(int keyCode) throws InterruptedException {
        Thread.sleep(200); // the screen ignores arrows closer than 150 ms
        // Calls onKeyDown directly, so only the activity's own key handling runs and no focus
        // search follows, unlike press.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    /** Focuses a row of a settings list (a section, or an option of the focused section). */
    private static void focusRow(RecyclerView list, int position) {
        // Scrolls first because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.requestFocus();
        idle();
    }

    private RecyclerView sections() {
        return activity.findViewById(R.id.rv_settings);
    }

    private Fragment pane(int id) {
        return activity.getSupportFragmentManager().findFragmentById(id);
    }

    /** Opens a section, then its option (-1: none) in the third pane. */
    private void open(int section, int option, int optionsList) throws InterruptedException {
        focusRow(sections(), section);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // With -1 the section's pane is opened and nothing more, so callers pass 0 for the unused
        // list id.
        if (option < 0) return;
        focusRow(activity.findViewById(optionsList), option);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    private String subtitle(int optionsList, int option) {
        RecyclerView list = activity.findViewById(optionsList);
        // The option row must be laid out, since the view holder is read without a null check.
        return ((TextView) list.findViewHolderForAdapterPosition(option).itemView.findViewById(R.id.tv_settings_subtitle)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void listsItsSectionsAndMovesPaneByPaneThenBackCloses() throws Exception {
        // Tests use positions 0 to 6 as general, EPG, parental control, player, speed test, theme
        // and about, and the general settings pane is shown from the start.
        assertEquals(7, sections().getAdapter().getItemCount());
        assertTrue(pane(R.id.fl_second_container_fragments) instanceof com.nortaza.rafalemaxtvtvboxapp.fragment.GeneralSettingsFragment);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two right presses go from the sections (screen 0) to screen 2; left then goes back one,
        // and each back press goes back one more until the activity finishes.
        assertEquals(2, activity.getScreenNumber());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, activity.getScreenNumber());
        Screens.pressBack(activity);
        assertEquals(0, activity.getScreenNumber());
        Screens.pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void generalStreamFormatIsSavedAndShownAndAnEmptyUserAgentIsRefused() throws Exception {
        open(0, 0, R.id.rv_general_settings);
        // The format goes to the settings preferences file, not the login one.
        activity.findViewById(R.id.container_m3u8).performClick();
        idle();
        SharedPreferences settings = app.getSharedPreferences(c.getSETTINGS_SHARED_PREFERENCE(), Context.MODE_PRIVATE);
        assertEquals("m3u8", settings.getString(c.getLOGIN_PREF_ALLOWED_FORMAT(), ""));
        assertEquals("HLS (.m3u8)", subtitle(R.id.rv_general_settings, 0));

        // Option 7 of the general list is the user-agent row; right opens its editor.
        focusRow(activity.findViewById(R.id.rv_general_settings), 7);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        ((TextView) activity.findViewById(R.id.et_user_agent)).setText("");
        activity.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(activity.getString(R.string.invalid_input), ShadowToast.getTextOfLatestToast());
        // Reading with the default as fallback passes whether nothing is stored or the default is,
        // so only a saved empty value fails.
        assertEquals(c.getUSER_AGENT(), prefs().getString(c.getLOGIN_PREF_USER_AGENT(), c.getUSER_AGENT()));
    }

    /** A key as the remote sends it (down, then up), handed on to focus navigation when unused. */
    private void press(int keyCode, int direction) {
        Content.press(activity, keyCode, direction);
        // The key-up follows so the activity sees a full press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    @Test
    public void aChannelsHistoryLimitChosenWithTheDpadIsShownAndKeptByTheLiveScreen() throws Exception {
        // Takes the window out of touch mode so D-pad focus moves as it would on a remote.
        activity.getWindow().getDecorView().getViewRootImpl().touchModeChanged(false);
        press(KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        // Right enters the general options and five downs reach option 5, whose subtitle is
        // checked after the limit is picked.
        for (int i = 0; i < 5; i++) press(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        press(KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER, 0);
        // After the down and centre press, focus must be on the option container_20.
        assertTrue(activity.findViewById(R.id.container_20).isFocused());
        press(KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
        press(KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
        // Two rows up from container_20 is the choice that shows as 5 in the subtitle.
        press(KeyEvent.KEYCODE_DPAD_CENTER, 0);
        // Back leaves the third pane so the general list and its subtitle are read.
        Screens.pressBack(activity);
        assertEquals("5", subtitle(R.id.rv_general_settings, 5));

        LiveStreamDBHandler db = Common.INSTANCE.getLiveStreamDBHandler();
        List<LiveStreamsDBModel> streams = new ArrayList<>();
        // Seven live channels, ids 1001 to 1007, numbered 1 to 7.
        for (int i = 1; i <= 7; i++) {
            LiveStreamsDBModel stream = new LiveStreamsDBModel();
            stream.setStreamType("live");
            stream.setStreamId("100" + i);
            stream.setNum(String.valueOf(i));
            stream.setName("Channel " + i);
            streams.add(stream);
        }
        db.addLiveStreams(streams);
        LiveFragment live = (LiveFragment) Robolectric.buildActivity(LiveTVChannelPlayerActivityIJK.class,
                new Intent(app, LiveTVChannelPlayerActivityIJK.class).putExtra(LiveFragment.CATEGORY_NAME, "All")).setup().get()
                .getSupportFragmentManager().findFragmentByTag("live_fragment");
        RecyclerView channels = live.getBinding().rvLiveChannels;
        assertTrue(Screens.waitFor(() -> channels.getAdapter().getItemCount() == 7, 10000));
        // Plays each channel in turn and waits until it heads the recently watched list, so
        // history fills in order 1001 to 1007.
        for (int i = 0; i < 7; i++) {
            channels.scrollToPosition(i);
            idle();
            channels.findViewHolderForAdapterPosition(i).itemView.performClick();
            String played = "100" + (i + 1);
            assertTrue(Screens.waitFor(() -> played.equals(db.getAllRecentlyWatchedLiveStreams().stream().findFirst()
                    .map(LiveStreamsDBModel::getStreamId).orElse(null)), 10000));
        }
        // The third category row now shows 5 channels, the chosen limit, though 7 were played.
        live.getBinding().rvLiveCategories.getChildAt(2).performClick();
        assertTrue(Screens.waitFor(() -> channels.getAdapter().getItemCount() == 5, 10000));
        List<String> recent = new ArrayList<>();
        for (LiveStreamsDBModel stream : db.getAllRecentlyWatchedLiveStreams()) recent.add(stream.getStreamId());
        // Newest first, with the two oldest, 1001 and 1002, dropped.
        assertEquals(List.of("1007", "1006", "1005", "1004", "1003"), recent);
    }

    @Test
    public void playerBufferSizeIsSavedAndShown() throws Exception {
        // Section 3 is the player settings and option 1 its buffer size; entry 2 of the size list
        // stands for 10.
        open(3, 1, R.id.rv_player_settings);
        RecyclerView sizes = activity.findViewById(R.id.rv_options);
        sizes.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(10, prefs().getInt(c.getLOGIN_PREF_BUFFER_SIZE(), 0));
        assertEquals("10", subtitle(R.id.rv_player_settings, 1));
    }

    @Test
    public void epgSourceIsAddedEditedAndRefreshedFromItsAddress() throws Exception {
        // A source is added with a partial address, then row 0 is edited to the full one; one
        // stored source afterwards shows the edit replaced it rather than adding another.
        open(1, 0, R.id.rv_epg_settings);
        activity.findViewById(R.id.btn_add_epg_source).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.et_add_epg_source)).setText(portal.getBaseUrl() + "/xmltv.php?username=x");
        click(popup, R.id.btn_save);
        RecyclerView rows = activity.findViewById(R.id.rv_epg_sources);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        popup = ShadowDialog.getLatestDialog();
        String url = portal.getBaseUrl() + "/xmltv.php?username=demo&password=demo123";
        ((TextView) popup.findViewById(R.id.et_add_epg_source)).setText(url);
        click(popup, R.id.btn_save);
        assertEquals(1, Common.INSTANCE.getLiveStreamDBHandler().getAllEPGSources().size());
        assertEquals(url, Common.INSTANCE.getLiveStreamDBHandler().getAllEPGSources().get(0).getEpgUrl());

        activity.findViewById(R.id.btn_refresh_epg_source).performClick();
        // Refresh loads the guide from the stub portal's address; the wait ends once programmes
        // exist for the channel "metronews.example".
        assertTrue(Screens.waitFor(() -> !Common.INSTANCE.getLiveStreamDBHandler().getEPG("metronews.example").isEmpty(), 10000));
    }

    @Test
    public void parentalPinIsSetAndAWrongPinCannotTurnItOff() throws Exception {
        open(2, -1, 0);
        activity.findViewById(R.id.btn_set_pin).performClick();
        enterPin("1234");
        // Child 1 of the toggle container is its Switch.
        android.widget.Switch toggle = (android.widget.Switch) ((android.view.ViewGroup) activity.findViewById(R.id.toggle_parental_control)).getChildAt(1);
        assertTrue(toggle.isChecked());

        toggle.performClick();
        // A wrong PIN only raises a toast; the switch stays on.
        enterPin("9999");
        assertEquals(activity.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(toggle.isChecked());
        toggle.performClick();
        enterPin("1234");
        assertFalse(toggle.isChecked());
        // The status is stored as the string "false" for user 7.
        assertEquals("false", Common.INSTANCE.getLiveStreamDBHandler().getAllPassword(7).get(0).getPasswordStatus());

        // turned on again, it stays on for this user when another user's entry is stored after it
        toggle.performClick();
        enterPin("1234");
        // An entry with status false is stored after user 7's, then a fresh activity is built to
        // check which entry the switch follows.
        Common.INSTANCE.getLiveStreamDBHandler().savePassword(7, "other", "5678", "false");
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        open(2, -1, 0);
        android.view.ViewGroup reopened = activity.findViewById(R.id.toggle_parental_control);
        // Polls because the switch state is set once the reopened section has loaded.
        assertTrue(Screens.waitFor(() -> ((android.widget.Switch) reopened.getChildAt(1)).isChecked(), 10000));
    }

    private static void enterPin(String pin) {
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        int[] digits = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        // One digit per field: "1234" puts "1" in et1 through "4" in et4.
        for (int i = 0; i < 4; i++) ((TextView) popup.findViewById(digits[i])).setText(pin.substring(i, i + 1));
        click(popup, R.id.btn_save);
    }

    @Test
    public void speedTestMeasuresThePortalAndAboutOpensTheTermsPage() throws Exception {
        prefs().edit().putString(c.getLOGIN_PREF_SERVER_URL(), "127.0.0.1") // the portal's port stored apart, as the login stores it
                .putString(c.getLOGIN_PREF_SERVER_PORT(), portal.getBaseUrl().substring("http://127.0.0.1:".length())).commit();
        open(4, -1, 0);
        activity.findViewById(R.id.btn_start_speed_test).performClick();
        TextView result = activity.findViewById(R.id.tv_speed_result);
        // The result appears once the measurement ends, shown with an Mbps suffix.
        assertTrue(Screens.waitFor(() -> result.getText().toString().endsWith("Mbps"), 10000));

        // Back leaves the speed-test section before the about section (6) is opened.
        Screens.pressBack(activity);
        open(6, -1, 0);
        activity.findViewById(R.id.btn_terms_and_usage).performClick();
        android.content.Intent started = Screens.nextStarted();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The terms page address is handed to WebViewActivity in its "url" extra.
        assertEquals("https://legal.example/terms/", started.getStringExtra("url"));
    }

    @Test
    public void lightModeRestartsIntoTheDashboardInLightMode() throws Exception {
        // Night mode is on before the switch.
        assertTrue(Common.INSTANCE.getNightMode(app));
        open(5, -1, 0);
        activity.findViewById(R.id.btn_switch_to_light_mode).performClick();
        // Light mode takes effect only after the confirmation dialog's exit button.
        click(ShadowDialog.getLatestDialog(), R.id.btn_exit);
        assertFalse(Common.INSTANCE.getNightMode(app));
        assertEquals(DashboardTVActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        DashboardTVActivity dashboard = Robolectric.buildActivity(DashboardTVActivity.class).setup().get();
        // A dashboard built afterwards must lack the night flag in its configuration.
        assertFalse((dashboard.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_YES) != 0);
    }

    @Test
    public void aColourThemeIsTickedConfirmedAndOutlivesARestart() throws Exception {
        open(5, -1, 0);
        RecyclerView themes = activity.findViewById(R.id.rv_theme);
        // Theme 8 is focused before the click, as a remote would leave it.
        focusRow(themes, 8);
        themes.findViewHolderForAdapterPosition(8).itemView.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_exit);
        // Advances 1600 ms, past idle's 700, so the delayed restart into the dashboard is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("Green", Common.INSTANCE.getThemeName(app));
        assertEquals(DashboardTVActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        DashboardTVActivity dashboard = Robolectric.buildActivity(DashboardTVActivity.class).setup().get();
        // The restarted dashboard resolves its accent colour from the saved Green theme.
        assertEquals(Color.parseColor("#196930"), Common.INSTANCE.getColorAccordingToTheme(dashboard, R.attr.colorAccent));
    }
}
