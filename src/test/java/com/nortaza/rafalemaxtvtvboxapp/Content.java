package com.nortaza.rafalemaxtvtvboxapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.nortaza.rafalemaxtvtvboxapp.activity.ImportDataActivity;
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel;
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;

/** The state the import leaves: a signed-in user whose playlist content came from the portal stand-in. */
final class Content {
    /**
     * Holds only static helpers for the tests; it is never instantiated.
     */
    private Content() {
    }

    /**
     * Starts the portal on the stub data, signs in user 7 as "demo" and runs the import. The
     * caller owns the returned portal and must stop it. Cloud storage selects the Firebase mode;
     * otherwise the mode is local.
     */
    static PortalServer importFromPortal(boolean cloudStorage) throws Exception {
        PortalServer portal = PortalServer.start(new File("stubs/portal/portal-data.json"));
        Context app = ApplicationProvider.getApplicationContext();
        AppConst c = AppConst.INSTANCE;
        // as in a new app process: no favourites state left by an earlier test
        c.getMovieFavouritesList().clear();
        c.getSeriesFavouritesList().clear();
        c.getLiveFavouritesList().clear();
        c.setMovieFavoritesRowShowing(false);
        c.setSeriesFavoritesRowShowing(false);
        // commit() writes synchronously, so the import screen reads these values when it starts.
        app.getSharedPreferences(c.getLOGIN_SHARED_PREFERENCE(), Context.MODE_PRIVATE).edit()
                .putString(c.getLOGIN_PREF_SERVER_URL(), portal.getBaseUrl())
                .putString(c.getLOGIN_PREF_USERNAME(), "demo")
                .putString(c.getLOGIN_PREF_PASSWORD(), "demo123").commit();
        app.getSharedPreferences(c.getSETTINGS_SHARED_PREFERENCE(), Context.MODE_PRIVATE).edit().putString(c.getAPP_STORAGE_PREF_MODE(),
                cloudStorage ? c.getAPP_STORAGE_PREF_MODE_FIREBASE() : c.getAPP_STORAGE_PREF_MODE_LOCAL()).commit();
        Common.INSTANCE.setUserID(7, app);
        Common.INSTANCE.setCurrentAPPType(c.getTYPE_API(), app);
        ImportDataActivity importing = Robolectric.buildActivity(ImportDataActivity.class).setup().get();
        // The import can take a while, so this waits up to 20 s for it to finish.
        assertTrue(Screens.waitFor(importing::isFinishing, 20000));
        return portal;
    }

    /** The texts of a list's laid-out items (a TextView with this id in each). */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null && text.getVisibility() == View.VISIBLE) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Long press on a poster, then the popup's button, once it offers this (add or remove). */
    static void toggleFavourite(View poster, int label) {
        poster.performLongClick();
        // This is the popup the long press just opened. The wait lets its button settle on the
        // expected label before it is clicked.
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_to_fav);
        assertTrue(Screens.waitFor(() -> button.getText().toString().equals(poster.getContext().getString(label)), 10000));
        button.performClick();
    }

    /** The laid-out poster of this name in a row. */
    static View poster(RecyclerView posters, String name) {
        // The index matches only if every laid-out poster shows its name. If the name is absent,
        // indexOf gives -1 and getChildAt returns null.
        return posters.getChildAt(texts(posters, R.id.tv_movie_name_secondary).indexOf(name));
    }

    /**
     * Shared by every test in the JVM. It starts at 0, so the first press never waits.
     */
    private static long lastKey;

    /**
     * A key as the platform hands it on: to the activity, then (if not used) to focus navigation.
     * Keys come at a remote's pace: the screens drop a D-pad key that follows the last one within
     * their pause (at most 420 ms).
     */
    static void press(Activity activity, int keyCode, int direction) {
        // Keeps 450 ms between keys, above the screens' 420 ms pause. For example, a key 100 ms
        // after the last one sleeps 350 ms.
        long pace = lastKey + 450 - System.currentTimeMillis();
        if (pace > 0) {
            try {
                Thread.sleep(pace);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastKey = System.currentTimeMillis();
        // A key the activity does not use moves focus instead. Some view must hold focus, or
        // findFocus() returns null.
        if (!activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            View next = activity.getWindow().getDecorView().findFocus().focusSearch(direction);
            if (next != null) next.requestFocus(direction);
        }
        // Runs the work the key posted, so focus and layout changes are visible to the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** OK on the remote: the focused view is clicked when the key comes up. */
    static void ok(Activity activity) {
        // Not paced against lastKey, and the looper is not idled here.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /** Categories "Extra from" to "Extra to", their ids the prefix and the number. */
    static ArrayList<LiveStreamCategoryIdDBModel> extraCategories(String idPrefix, int from, int to) {
        ArrayList<LiveStreamCategoryIdDBModel> categories = new ArrayList<>();
        // The range is inclusive, and from > to gives an empty list. For example, ("x", 1, 3)
        // gives ids x1 to x3 and names Extra 1 to Extra 3.
        for (int i = from; i <= to; i++) {
            LiveStreamCategoryIdDBModel category = new LiveStreamCategoryIdDBModel();
            category.setLiveStreamCategoryID(idPrefix + i);
            category.setLiveStreamCategoryName("Extra " + i);
            categories.add(category);
        }
        return categories;
    }

    /** The tab's rows, once they (and the first row's posters) are laid out. */
    static RecyclerView rows(ViewGroup tab) {
        RecyclerView rows = tab.findViewById(R.id.rv_main_content);
        // Waits up to 10 s. The first row must contain a mainRecyclerView, or the cast fails.
        assertTrue(Screens.waitFor(() -> rows.getChildCount() > 0
                && ((RecyclerView) rows.getChildAt(0).findViewById(R.id.mainRecyclerView)).getChildCount() > 0, 10000));
        return rows;
    }
}
