/*
 * Gson fills the listing from the reply's epg_listings array; the list is null when that key is
 * missing, so callers need a null check.
 */
package com.nortaza.rafalemaxtvtvboxapp.callback;

import com.google.gson.annotations.SerializedName;
import com.nortaza.rafalemaxtvtvboxapp.pojo.EpgListingPojo;

import java.util.List;

/** The portal's programme listing of one channel (get_simple_data_table / get_short_epg). */
public class LiveStreamsEpgCallback {
    @SerializedName("epg_listings")
    private List<EpgListingPojo> epgListingPojos;

    public List<EpgListingPojo> getEpgListingPojos() {
        return epgListingPojos;
    }
}
