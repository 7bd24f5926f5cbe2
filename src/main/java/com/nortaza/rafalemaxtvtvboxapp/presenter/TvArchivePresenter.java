/*
 * Each call builds a request address carrying the stream id, then reads and parses the answer on a
 * pooled background thread. It posts one result callback, either the listing or a failure, back to
 * the main looper. epgChannelId and the other channel details are not part of the request; they
 * are handed back unchanged alongside the parsed answer.
 */
package com.nortaza.rafalemaxtvtvboxapp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.callback.LiveStreamsEpgCallback;
import com.nortaza.rafalemaxtvtvboxapp.interfaces.LiveStreamsEpgInterface;
import com.nortaza.rafalemaxtvtvboxapp.utils.Common;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A channel's archive: the portal's programme table (player_api.php action get_simple_data_table),
 * fetched on a background thread and handed to the screen on the main thread, followed by
 * onFinish (after a failure: onFailed, then onFinish).
 */
public class TvArchivePresenter {
    private static final int TIMEOUT_MS = 15000;
    /**
     * Cached pool: threads are created on demand and reused; they are daemon threads, so a pending
     * request does not keep the JVM from exiting.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "TvArchivePresenter");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final LiveStreamsEpgInterface liveStreamsEpgInterface;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TvArchivePresenter(Context context, LiveStreamsEpgInterface liveStreamsEpgInterface) {
        this.context = context;
        this.liveStreamsEpgInterface = liveStreamsEpgInterface;
    }

    public void getTvArchive(String username, String password, int streamId, String epgChannelId, String streamIdStr,
                             String channelNum, String channelName, String streamIcon, String archiveDuration) {
        // Called directly on the caller's thread before the work is queued, so it finishes before
        // the result is posted.
        liveStreamsEpgInterface.atStart();
        EXECUTOR.execute(() -> {
            LiveStreamsEpgCallback callback = null;
            try {
                String url = Common.INSTANCE.portalUrl(context, "player_api.php", "get_simple_data_table&stream_id=" + streamId);
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    // Integer division keeps only 2xx codes: 200/100 = 2 passes, while 304/100 = 3
                    // and 404/100 = 4 leave callback null.
                    if (connection.getResponseCode() / 100 == 2) {
                        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                            callback = new Gson().fromJson(in, LiveStreamsEpgCallback.class);
                        }
                    }
                } finally {
                    // The finally block releases the connection even when reading or parsing
                    // throws.
                    connection.disconnect();
                }
            } catch (Exception ignored) {
                // unreachable portal or an answer that is not the listing: reported below
            }
            // The lambda can capture only effectively final locals, and callback is reassigned
            // above, so a final copy is needed.
            LiveStreamsEpgCallback answer = callback;
            mainHandler.post(() -> {
                if (answer != null) {
                    liveStreamsEpgInterface.liveStreamsEpg(answer, epgChannelId, streamIdStr, channelNum, channelName,
                            streamIcon, archiveDuration);
                } else {
                    liveStreamsEpgInterface.onFailed(context.getString(R.string.invalid_server_response));
                }
                liveStreamsEpgInterface.onFinish();
            });
        });
    }
}
