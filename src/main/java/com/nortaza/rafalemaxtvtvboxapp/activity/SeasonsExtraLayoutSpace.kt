/*
 * Gives the seasons row extra layout space of half its current width before its start and none
 * after its end, reading the width at each call.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

class SeasonsExtraLayoutSpace(
    private val rvSeasons: DpadRecyclerView
) : ExtraLayoutSpaceStrategy {
    override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int =
        rvSeasons.width /2

    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int =
        0
}
