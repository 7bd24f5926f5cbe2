/*
 * The IO half of GuideCategoriesLoadCloudLiveFavourites: one database lookup per id, in list
 * order.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.CoroutineScope

/** On IO: the cloud favourites' channels, looked up in the database, into AppConst.liveFavouritesList. */
internal class GuideCategoriesLookUpCloudLiveFavourites(
    private val list: ArrayList<String>,
    private val activity: TVGuideCategoriesActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (streamId in list) {
            // Ids with no row are skipped, and the id check drops a row returned for another id; a
            // repeated id in list is added twice.
            val channel = Common.liveStreamDBHandler?.getSingleLiveMovieInfoFromDB(streamId, "live") ?: continue
            if (channel.streamId == streamId) AppConst.liveFavouritesList.add(channel)
        }
    }
}
