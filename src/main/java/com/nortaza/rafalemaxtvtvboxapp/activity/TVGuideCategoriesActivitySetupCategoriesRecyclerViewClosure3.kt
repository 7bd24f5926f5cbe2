package com.nortaza.rafalemaxtvtvboxapp.activity

import androidx.recyclerview.widget.RecyclerView

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class TVGuideCategoriesActivitySetupCategoriesRecyclerViewClosure3 : DpadRecyclerView.OnLayoutCompletedListener {
    /**
     * Layout completion triggers no action.
     */
    override fun onLayoutCompleted(state: RecyclerView.State) {

    }
}
