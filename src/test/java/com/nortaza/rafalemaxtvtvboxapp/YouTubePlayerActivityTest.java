/*
 * Starts YouTubePlayerActivity with a trailer id and gives its private listener a dynamic-proxy
 * YouTubePlayer. The proxy records each call by name and first argument. After onReady the test
 * waits for the first recorded call, then sets the tracker's current second to 42. It sends D-pad
 * keys and checks the exact call order: load, play, pause once the state is PLAYING, then a seek
 * forward and a seek back.
 */
package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.test.core.app.ApplicationProvider;

import com.nortaza.rafalemaxtvtvboxapp.activity.YouTubePlayerActivity;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The trailer player's keys, with the player the YouTube library hands over once it is ready. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class YouTubePlayerActivityTest {
    @Test
    public void theKeysPlayPauseAndSeekTheTrailer() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), YouTubePlayerActivity.class)
                .putExtra(AppConst.INSTANCE.getYOUTUBE_TRAILER(), "tr2001convoy");
        YouTubePlayerActivity activity = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
        List<String> calls = new ArrayList<>();
        // The proxy returns false for boolean methods and null for everything else. That is enough
        // for methods the activity calls only for their effect.
        YouTubePlayer player = (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(),
                new Class<?>[]{YouTubePlayer.class}, (proxy, method, args) -> {
                    // addListener calls are left out, so the list holds only player commands.
                    if (!method.getName().equals("addListener")) {
                        calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // The listener and the tracker are private fields read by reflection, so these names must
        // match the activity's field names.
        AbstractYouTubePlayerListener listener = ReflectionHelpers.getField(activity, "youtubePlayerListener");
        listener.onReady(player);
        // The test waits until the first call, loadVideo, has been recorded before it sends any
        // key.
        assertTrue(Screens.waitFor(() -> !calls.isEmpty(), 10000));
        ((YouTubePlayerTracker) ReflectionHelpers.getField(activity, "tracker")).onCurrentSecond(player, 42f);

        // The first centre press plays, because no PLAYING state has been reported yet. After the
        // state change, the same key pauses.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        listener.onStateChange(player, PlayerConstants.PlayerState.PLAYING);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // Both seeks start from the tracked 42 s, because the proxy never reports a new second.
        // Right gives 42 + 5 = 47.0 and left gives 42 − 5 = 37.0.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(List.of("loadVideo tr2001convoy", "play", "pause", "seekTo 47.0", "seekTo 37.0"), calls);
    }
}
