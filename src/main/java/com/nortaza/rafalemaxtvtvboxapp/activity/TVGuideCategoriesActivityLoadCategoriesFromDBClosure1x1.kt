package com.nortaza.rafalemaxtvtvboxapp.activity

import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

import kotlinx.coroutines.CoroutineScope

internal class TVGuideCategoriesActivityLoadCategoriesFromDBClosure1x1(
    private val activity: TVGuideCategoriesActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        try {

            if (activity.context != null) {

                var catName: String
                var catID: String

                activity.liveListDetailAvailable?.clear()
                activity.liveListDetail =
                    Common.liveStreamDBHandler?.allliveCategories
                val liveCounter = Common.liveStreamDBHandler?.getStreamsCount("live")

                val moviesCatModelAll = LiveStreamCategoryIdDBModel()
                val moviesCatModelLast = LiveStreamCategoryIdDBModel()


                catName = activity.resources.getString(R.string.all)
                catID = "0"
                moviesCatModelAll.liveStreamCategoryID = catID
                moviesCatModelAll.liveStreamCategoryName = catName
                // liveCounter is forced non-null here; if the handler is null this throws and the
                // catch below drops the whole rebuild, leaving the lists unchanged.
                moviesCatModelAll.liveStreamCounter = liveCounter!!

                catName = activity.resources.getString(R.string.favourites)
                catID = "-1"
                moviesCatModelLast.liveStreamCategoryID = catID
                moviesCatModelLast.liveStreamCategoryName = catName
                // The favourites count comes from the in-memory favourites list in Firebase mode
                // and from the DB in local mode.
                if (Common.getAppStoragePreferenceMode(activity.context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    moviesCatModelLast.liveStreamCounter = AppConst.liveFavouritesList.size
                } else if (Common.getAppStoragePreferenceMode(activity.context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    moviesCatModelLast.liveStreamCounter =
                        Common.liveStreamDBHandler?.getFavouriteCount("live", Common.getUserID(activity.context!!))
                }


                // Prepend the "All" and "Favourites" pseudo-categories
                activity.liveListDetail?.add(0, moviesCatModelAll)
                // The order matters: "All" takes index 0 first, then "Favourites" goes to index 1,
                // so both sit ahead of the database categories. Their ids "0" and "-1" mark them
                // apart from the real ones.
                activity.liveListDetail?.add(1, moviesCatModelLast)
                // Both fields then refer to the same list object.
                activity.liveListDetailAvailable = activity.liveListDetail
            }

        } catch (ignored: Exception) {

        }
    }
}
