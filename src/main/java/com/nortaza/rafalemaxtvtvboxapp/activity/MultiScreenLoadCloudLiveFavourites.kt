/*
 * Suspend block that rebuilds AppConst.liveFavouritesList from favourite stream IDs, in the order
 * given. The list is cleared on the caller's dispatcher. Then, on the IO dispatcher, each non-null
 * ID is looked up in the database, and its row is added only when the row's streamId equals the
 * ID.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MultiScreenLoadCloudLiveFavourites(
    private val list: ArrayList<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Cleared even when no IDs are given, so no favourites leaves an empty list.
        AppConst.liveFavouritesList.clear()

        withContext(Dispatchers.IO) {

            if (list.size > 0) {
                val iterator: Iterator<String?> = list.iterator()
                while (iterator.hasNext()) {
                    val stream_id = iterator.next()
                    // Null IDs are skipped.
                    if (stream_id != null) {
                        var liveStreamsDBModel: LiveStreamsDBModel? =
                            Common.liveStreamDBHandler?.getSingleLiveMovieInfoFromDB(
                                stream_id,
                                "live"
                            )
                        if (liveStreamsDBModel!!.streamId == stream_id) {
                            AppConst.liveFavouritesList.add(liveStreamsDBModel)
                        }
                    }
                }
            }
        }
    }
}
