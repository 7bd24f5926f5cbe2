package com.nortaza.rafalemaxtvtvboxapp.fragment

import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

/** The slider lays out one more width of posters past its end. */
class SliderExtraLayoutSpace(private val fragment: MoviesFragment) : ExtraLayoutSpaceStrategy {
    /**
     * Gives 0 extra space before the first layout or once binding is null.
     */
    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int = fragment.binding?.rvSliderMovies?.width ?: 0
}
