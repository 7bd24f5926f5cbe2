package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.nortaza.rafalemaxtvtvboxapp.activity.MultiUserActivity;
import com.nortaza.rafalemaxtvtvboxapp.database.MultiUserDBHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class MultiUserActivityTest {
    @Test
    public void storedPlaylistsAreListedWithTheAddTileAndBackAsksToExit() {
        Screens.television();
        Context context = ApplicationProvider.getApplicationContext();
        MultiUserDBHandler users = new MultiUserDBHandler(context);
        users.addmultiusers("Home", "demo", "demo123", "multi_user", "http://127.0.0.1:1", "api", "0");
        users.addmultiusers("Cabin", "unlimited", "unlimited123", "multi_user", "http://127.0.0.1:1", "api", "1");

        MultiUserActivity multiUser = Robolectric.buildActivity(MultiUserActivity.class).setup().get();
        RecyclerView list = multiUser.findViewById(R.id.rv_multiuser);
        assertTrue(Screens.waitFor(() -> list.getChildCount() == 3, 2000));
        assertEquals("Cabin", ((TextView) list.getChildAt(1).findViewById(R.id.tv_playlist_name)).getText().toString());
        assertEquals(multiUser.getString(R.string.add_playlist),
                ((TextView) list.getChildAt(2).findViewById(R.id.tv_playlist_name)).getText().toString());

        Screens.pressBack(multiUser);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, Screens.exitStatusOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick()));
    }
}
