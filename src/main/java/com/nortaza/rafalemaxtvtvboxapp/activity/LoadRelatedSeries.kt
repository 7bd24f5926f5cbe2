/*
 * Fills the series screen's related list from the stored series of its category, but only when
 * isCategoryAvailable holds true. The list is shuffled and, past 15 entries, cut down, so each
 * load shows a different random pick. Any exception is swallowed and leaves relatedSeriesList as
 * it was.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import com.nortaza.rafalemaxtvtvboxapp.model.SeriesDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class LoadRelatedSeries(
    private val isCategoryAvailable: AtomicReference<Boolean?>,
    private val activity: SeriesInfoActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (isCategoryAvailable.get() == true) {
                activity.relatedSeriesList =
                    Common.liveStreamDBHandler?.getRelatedSeriesStreamsWithCategoryIdLimit(activity.categoryID)!!
                if (activity.relatedSeriesList.isNotEmpty()) {
                    // Shuffling before the cut makes the kept 15 a random sample: for example, 40
                    // series give 15 picked at random.
                    Collections.shuffle(activity.relatedSeriesList)
                    // Keep only a shuffled subset when the category has many series
                    if (activity.relatedSeriesList.size > 15) {
                        activity.relatedSeriesList =
                            activity.relatedSeriesList.take(15) as ArrayList<SeriesDBModel?>
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
