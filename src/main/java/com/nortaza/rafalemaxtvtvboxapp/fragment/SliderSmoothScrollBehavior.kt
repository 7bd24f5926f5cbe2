package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

/** The slider scrolls at constant speed, for as long as RecyclerView computes from the distance. */
class SliderSmoothScrollBehavior(private val linearInterpolator: LinearInterpolator) : DpadRecyclerView.SmoothScrollByBehavior {
    /**
     * UNDEFINED_DURATION lets RecyclerView derive the duration from the distance, so longer
     * scrolls take longer.
     */
    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int = RecyclerView.UNDEFINED_DURATION

    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator = linearInterpolator
}
