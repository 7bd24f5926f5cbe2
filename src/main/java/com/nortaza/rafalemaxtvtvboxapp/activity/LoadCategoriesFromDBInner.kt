package com.nortaza.rafalemaxtvtvboxapp.activity

import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

/**
 * The guide's live categories: "All" (id "0") and "Favourites" (id "-1") ahead of the stored ones,
 * as the categories screen lists them. Runs on IO; a failure leaves the lists as they were.
 */
fun loadCategoriesFromDBInner(activity: TVGuideActivity) {
    try {
        val db = Common.liveStreamDBHandler ?: return
        val categories = db.allliveCategories
        val all = LiveStreamCategoryIdDBModel()
        all.liveStreamCategoryID = "0"
        all.liveStreamCategoryName = activity.getString(R.string.all)
        all.liveStreamCounter = db.getStreamsCount("live")
        val favourites = LiveStreamCategoryIdDBModel()
        favourites.liveStreamCategoryID = "-1"
        favourites.liveStreamCategoryName = activity.getString(R.string.favourites)
        favourites.liveStreamCounter =
            if (Common.getAppStoragePreferenceMode(activity) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) AppConst.liveFavouritesList.size
            else db.getFavouriteCount("live", Common.getUserID(activity))
        categories.add(0, all)
        categories.add(1, favourites)
        activity.liveListDetail = categories
        activity.liveListDetailAvailable = categories
    } catch (ignored: Exception) {
    }
}
