package com.nortaza.rafalemaxtvtvboxapp.model

/** A stream or series a user marked as favourite. */
class FavouriteDBModel {
    var categoryID: String? = null
    var streamID: String? = null
    var name: String? = null
    var num: String? = null
    /**
     * -1 until set to a real user id.
     */
    var userID: Int = -1
}
