package com.nortaza.rafalemaxtvtvboxapp.activity

import android.content.Context
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

/** The guide's live categories, as the categories screen lists them. Runs on IO; a failure leaves the lists as they were. */
fun loadCategoriesFromDBInner(activity: TVGuideActivity) {
    // A null result returns before either list is touched. Otherwise both fields get the same list
    // instance.
    val categories = guideLiveCategories(activity) ?: return
    activity.liveListDetail = categories
    activity.liveListDetailAvailable = categories
}

/** "All" (id "0") and "Favourites" (id "-1") ahead of the stored live categories; null when they can't be read. */
fun guideLiveCategories(context: Context): ArrayList<LiveStreamCategoryIdDBModel>? = try {
    // A null handler throws here and is caught, so the result is null rather than a partial list.
    val db = Common.liveStreamDBHandler!!
    val all = LiveStreamCategoryIdDBModel()
    all.liveStreamCategoryID = "0"
    all.liveStreamCategoryName = context.getString(R.string.all)
    all.liveStreamCounter = db.getStreamsCount("live")
    val favourites = LiveStreamCategoryIdDBModel()
    favourites.liveStreamCategoryID = "-1"
    favourites.liveStreamCategoryName = context.getString(R.string.favourites)
    // from the in-memory favourites list in Firebase mode, from the DB in local mode
    favourites.liveStreamCounter =
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) AppConst.liveFavouritesList.size
        else db.getFavouriteCount("live", Common.getUserID(context))
    // All and Favourites always sit at index 0 and 1, ahead of the stored categories in their
    // stored order.
    db.allliveCategories.apply { add(0, all); add(1, favourites) }
} catch (ignored: Exception) {
    null
}
