/*
 * Gives the guide categories list a layout-completed callback that does nothing.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class GuideCategoriesLayoutCompletedListener : DpadRecyclerView.OnLayoutCompletedListener {
    override fun onLayoutCompleted(state: RecyclerView.State) {

    }
}
