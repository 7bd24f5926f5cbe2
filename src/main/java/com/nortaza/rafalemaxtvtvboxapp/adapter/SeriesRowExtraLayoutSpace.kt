package com.nortaza.rafalemaxtvtvboxapp.adapter

import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

import androidx.recyclerview.widget.RecyclerView

/**
 * Extra layout space for a series category row: half the main list's width before the focused
 * item and none after it.
 */
class SeriesRowExtraLayoutSpace(private val holder: SeriesCategoriesAdapter.ViewHolder) : ExtraLayoutSpaceStrategy {
    /**
     * Integer half of the main list's current width, e.g. 1920 px gives 960 px. It is 0 before
     * that list has been measured.
     */
    override fun calculateStartExtraLayoutSpace(state: RecyclerView.State) = holder.mainRecyclerView.width / 2
    /**
     * No extra layout space past the end, so only the start side is laid out beyond the visible
     * area.
     */
    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State) = 0
}
