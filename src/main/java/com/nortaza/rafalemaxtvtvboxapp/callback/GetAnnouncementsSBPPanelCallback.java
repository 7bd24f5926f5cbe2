/*
 * Gson fills these private fields from the panel's JSON by the @SerializedName keys, and the
 * getters expose them read-only. The only exception is seen, whose setter lets code mark one
 * announcement read locally without parsing a new reply.
 */
package com.nortaza.rafalemaxtvtvboxapp.callback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The announcements panel's answer to the list request: its result and this device's announcements. */
public class GetAnnouncementsSBPPanelCallback {
    @SerializedName("result")
    private String result;
    /**
     * Gson leaves this null when the reply has no data key, so callers must check before
     * iterating.
     */
    @SerializedName("data")
    private List<GetAnnouncementsSBPPanelPojo> data;

    public String getResult() {
        return result;
    }

    public List<GetAnnouncementsSBPPanelPojo> getData() {
        return data;
    }

    /** One announcement; seen is 0 while this device has not read it. */
    public static class GetAnnouncementsSBPPanelPojo {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("message")
        private String message;
        /**
         * This is an Integer, so a missing seen key yields null, and unboxing getSeen() into an
         * int would then throw NullPointerException.
         */
        @SerializedName("seen")
        private Integer seen;
        @SerializedName("created_on")
        private String createdOn;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public Integer getSeen() {
            return seen;
        }

        /**
         * The setter takes a primitive, so it can never store null.
         */
        public void setSeen(int seen) {
            this.seen = seen;
        }

        public String getCreatedOn() {
            return createdOn;
        }
    }
}
