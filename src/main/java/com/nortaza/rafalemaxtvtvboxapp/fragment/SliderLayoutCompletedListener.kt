/*
 * After each completed layout, stores the slider list's layout manager on the fragment; if the
 * binding or the list is null, the field becomes null.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class SliderLayoutCompletedListener(private val fragment: MoviesFragment) : DpadRecyclerView.OnLayoutCompletedListener {
    override fun onLayoutCompleted(state: RecyclerView.State) {
        fragment.layoutManagerMoviesSlider = fragment.binding?.rvSliderMovies?.layoutManager
    }
}
