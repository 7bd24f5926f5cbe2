/*
 * Asks the database whether the series screen's series, in its category, is a favourite of the
 * current user, and stores the answer in the shared reference for the caller to read afterwards. A
 * missing handler stores null; a null context throws.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class CheckSeriesFavouriteStatus(
    private val checkFavourite: AtomicReference<ArrayList<FavouriteDBModel>?>,
    private val activity: SeriesInfoActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        checkFavourite.set(
            Common.liveStreamDBHandler?.checkFavourite(
                activity.seriesID,
                activity.categoryID,
                "series",
                Common.getUserID(activity.context!!)
            )
        )
    }
}
