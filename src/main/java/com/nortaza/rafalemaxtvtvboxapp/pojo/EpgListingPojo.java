package com.nortaza.rafalemaxtvtvboxapp.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One programme of the portal's listing: start/end "yyyy-MM-dd HH:mm:ss" in the portal's time
 * zone, timestamps in epoch seconds, title and description Base64-encoded, has_archive 1 when it
 * can be replayed.
 */
public class EpgListingPojo {
    /**
     * Boxed: null when the field is missing, and unboxing it then throws.
     */
    @SerializedName("has_archive")
    private Integer hasArchive;
    @SerializedName("title")
    private String title;
    @SerializedName("start")
    private String start;
    @SerializedName("end")
    private String end;
    /**
     * Base64 text; decode it before showing.
     */
    @SerializedName("description")
    private String description;
    @SerializedName("channel_id")
    private String channelId;
    /**
     * Epoch seconds as a string; parse before any arithmetic.
     */
    @SerializedName("start_timestamp")
    private String startTimestamp;
    @SerializedName("stop_timestamp")
    private String stopTimestamp;

    public Integer getHasArchive() {
        return hasArchive;
    }

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getDescription() {
        return description;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getStopTimestamp() {
        return stopTimestamp;
    }
}
