/*
 * Suspend block that rebuilds the category list of MultiScreenIJKActivity; the activity runs it
 * inside withContext on the IO dispatcher. It reads the database's live categories and puts two
 * entries in front. All has ID "0" and the count of all live streams. Favourites has ID "-1" and
 * takes its count from AppConst.liveFavouritesList in cloud mode, or from the database for the
 * user in local mode. The result is stored as liveListDetailAvailable; any exception is caught and
 * ends the load with no further change.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.CoroutineScope

internal class MultiScreenLoadCategoriesFromDb(
    private val activity: MultiScreenIJKActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        try {
            if (activity.context != null) {
                // The old list is emptied first, so a load that fails later leaves it empty rather
                // than stale.
                activity.liveListDetailAvailable?.clear()

                activity.liveListDetail = Common.liveStreamDBHandler?.allliveCategories

                var totalChannelCount = Common.liveStreamDBHandler?.getStreamsCount("live")!!
                var liveStreamCategoryIdDBModel = LiveStreamCategoryIdDBModel()
                val liveStreamCategoryIdDBModel_Fav = LiveStreamCategoryIdDBModel()

                liveStreamCategoryIdDBModel.liveStreamCategoryID = "0"
                liveStreamCategoryIdDBModel.liveStreamCategoryName = activity.resources.getString(R.string.all)
                liveStreamCategoryIdDBModel.liveStreamCounter = totalChannelCount


                liveStreamCategoryIdDBModel_Fav.liveStreamCategoryID = "-1"
                liveStreamCategoryIdDBModel_Fav.liveStreamCategoryName = activity.resources.getString(R.string.favourites)

                // In any other storage mode the Favourites counter stays unset.
                if (Common.getAppStoragePreferenceMode(activity.context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE)
                {
                    liveStreamCategoryIdDBModel_Fav.liveStreamCounter =
                        AppConst.liveFavouritesList.size
                }
                else
                 if (Common.getAppStoragePreferenceMode(activity.context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL)
                {
                    liveStreamCategoryIdDBModel_Fav.liveStreamCounter = Common.liveStreamDBHandler?.getFavouriteCount(
                        "live",
                        Common.getUserID(activity.context!!)
                    )
                }

                // "All" and "Favourites" entries go in front of the real categories
                activity.liveListDetail?.add(0, liveStreamCategoryIdDBModel)
                activity.liveListDetail?.add(1, liveStreamCategoryIdDBModel_Fav)

                // Both fields now refer to the same list object.
                activity.liveListDetailAvailable = activity.liveListDetail
            }
        } catch (ignored: Exception) {
        }

    }
}
