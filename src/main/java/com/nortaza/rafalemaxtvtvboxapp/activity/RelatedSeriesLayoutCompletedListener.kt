/*
 * After each layout of the related-series row, hands its layout manager to the activity, which
 * shows the row's title only while the row holds items.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class RelatedSeriesLayoutCompletedListener(private val activity: SeriesInfoActivity) : DpadRecyclerView.OnLayoutCompletedListener {
    override fun onLayoutCompleted(state: RecyclerView.State) {
        activity.setLayoutManagerRelatedMovies(activity.binding?.rvRelatedSeries?.layoutManager)
    }
}
