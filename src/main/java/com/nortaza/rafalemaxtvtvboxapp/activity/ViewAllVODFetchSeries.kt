/*
 * The series counterpart of ViewAllVODFetchMovies. It runs on the IO dispatcher, queries the
 * series of the activity's current category, and stores the list in the AtomicReference that the
 * caller reads once withContext returns.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import com.nortaza.rafalemaxtvtvboxapp.model.SeriesDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class ViewAllVODFetchSeries(
    private val seriesList: AtomicReference<ArrayList<SeriesDBModel>?>,
    private val activity: ViewAllVODActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        seriesList.set(
            Common.liveStreamDBHandler?.getAllSeriesStreamsWithCategoryId(
                activity.currentlySelectedCategoryID,
                false
            )!!
        )
    }
}
