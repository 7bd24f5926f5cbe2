/*
 * Asks the related-series row to lay out an extra half of its current width before its start and
 * nothing after its end, reading the width through the activity's binding at each call.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

class RelatedSeriesExtraLayoutSpace(
    private val activity: SeriesInfoActivity
) : ExtraLayoutSpaceStrategy {
    override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int =
        activity.binding!!.rvRelatedSeries.width /2

    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int =
        0
}
