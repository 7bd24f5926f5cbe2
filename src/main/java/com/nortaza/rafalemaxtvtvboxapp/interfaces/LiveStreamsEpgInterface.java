/*
 * Listener for live-stream EPG results: each method receives a LiveStreamsEpgCallback with the
 * channel's details beside it.
 */
package com.nortaza.rafalemaxtvtvboxapp.interfaces;

import com.nortaza.rafalemaxtvtvboxapp.callback.LiveStreamsEpgCallback;

public interface LiveStreamsEpgInterface extends BaseInterface {
    void liveStreamsEpg(LiveStreamsEpgCallback callback, String epgChannelId, String streamId, String channelNum,
                        String channelName, String streamIcon, String archiveDuration);

    /**
     * Takes the stream id as an int rather than a String. It adds one programme's fields, and
     * boxed Long timestamps that may be null.
     */
    void liveStreamsEpgNew(LiveStreamsEpgCallback callback, String epgChannelId, int streamId, String channelNum,
                           String channelName, String streamIcon, String archiveDuration, String epgTitle,
                           String epgStart, String epgEnd, String epgDescription, String epgChannelIdOfProgramme,
                           String startTime, String stopTime, String date, Long startTimestamp, Long stopTimestamp);
}
