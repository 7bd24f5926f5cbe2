/*
 * Runs on the IO dispatcher after the caller has cleared AppConst.seriesFavouritesList. It looks
 * up each id as a series and appends the result only when its seriesID, as a string, equals the
 * id. The order of the ids is kept, and an empty list appends nothing.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import com.nortaza.rafalemaxtvtvboxapp.model.SeriesDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

import kotlinx.coroutines.CoroutineScope

internal class ViewAllVODLookUpCloudSeriesFavourites(
    private val series: ArrayList<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (series.isEmpty().not()) {
            series.forEach { id ->
                val seriesStreamsDBModel: SeriesDBModel? =
                    Common.liveStreamDBHandler?.getSeriesStreamsWithSeriesId(id.toString())
                if (id == seriesStreamsDBModel!!.seriesID.toString()) {
                    AppConst.seriesFavouritesList.add(seriesStreamsDBModel)
                }
            }
        }
    }
}
