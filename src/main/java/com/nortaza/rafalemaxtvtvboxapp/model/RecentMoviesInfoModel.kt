package com.nortaza.rafalemaxtvtvboxapp.model

/** A poster of the dashboard's slider: a movie or series and its picture. */
class RecentMoviesInfoModel {
    /**
     * All fields are nullable and stay null until set.
     */
    var streamID: String? = null
    var categoryID: String? = null
    var name: String? = null
    var image: String? = null
}
