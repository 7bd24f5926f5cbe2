package com.nortaza.rafalemaxtvtvboxapp.model

/** A live, movie or series category as stored, with the number of its streams. */
class LiveStreamCategoryIdDBModel {
    var liveStreamCategoryID: String? = null
    var liveStreamCategoryName: String? = null
    /**
     * Boxed: null means no count was set, which is not the same as zero.
     */
    var liveStreamCounter: Int? = null
}
