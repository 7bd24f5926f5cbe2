package com.nortaza.rafalemaxtvtvboxapp.callback;

import com.google.gson.annotations.SerializedName;

/** The announcements panel's answer to the read request ("success" when it took the read mark). */
public class ReadAnnouncementFirebaseCallback {
    @SerializedName("result")
    private String result;

    /**
     * Null when the answer has no result field.
     */
    public String getResult() {
        return result;
    }
}
