/*
 * Serves as the block of withContext(Dispatchers.IO) in ViewAllVODActivity. It reads the movies of
 * the activity's current category from the local database and hands them back through the
 * AtomicReference, because the block itself returns Unit.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class ViewAllVODFetchMovies(
    private val moviesList: AtomicReference<ArrayList<LiveStreamsDBModel>?>,
    private val activity: ViewAllVODActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        moviesList.set(
            Common.liveStreamDBHandler?.getAllLiveStreasWithCategoryId(
                activity.currentlySelectedCategoryID,
                "movie", false
            )!!
        )
    }
}
