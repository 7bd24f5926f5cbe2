/*
 * Builds a FavouriteDBModel for a related movie and stores it as a "vod" favourite of the current
 * user.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.CoroutineScope

internal class RelatedMovieInsertFavourite(
    private val categoryId: String?,
    private val streamID: String?,
    private val name: String,
    private val adapter: RelatedMoviesAdapter, private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model = FavouriteDBModel()
        model.categoryID = categoryId
        model.streamID = streamID
        model.name = name
        // Position must still index a LiveStreamsDBModel in the related list, or the
        // lookup throws.
        model.num = adapter.relatedMoviesList[position].getNum()
        model.userID = Common.getUserID(adapter.context)
        // Unlike the check and remove classes, this runs on whatever dispatcher the caller uses,
        // and it does nothing if the DB handler is null.
        Common.liveStreamDBHandler?.addToFavourite(model, "vod")
    }
}
