/*
 * Listener for live-stream category, stream and EPG results, plus BaseInterface's start, failure
 * and finish.
 */
package com.nortaza.rafalemaxtvtvboxapp.interfaces;

import android.widget.TextView;

import com.nortaza.rafalemaxtvtvboxapp.callback.LiveStreamCategoriesCallback;
import com.nortaza.rafalemaxtvtvboxapp.callback.LiveStreamsCallback;
import com.nortaza.rafalemaxtvtvboxapp.callback.LiveStreamsEpgCallback;
import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel;

import java.util.ArrayList;
import java.util.List;

public interface LiveStreamsInterface extends BaseInterface {
    void liveStreamCategories(List<LiveStreamCategoriesCallback> categories);

    /**
     * Streams arrive together with a list of FavouriteDBModel entries.
     */
    void liveStreams(List<LiveStreamsCallback> streams, ArrayList<FavouriteDBModel> favourites);

    /**
     * The EPG result comes with two TextViews for the implementer to use.
     */
    void liveStreamsEpg(LiveStreamsEpgCallback callback, TextView tvChannel, TextView tvEpg);
}
