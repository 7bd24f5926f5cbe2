package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.animation.LinearInterpolator

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

/**
 * Smooth scrolling of a series category row: a linear interpolator and a fixed 200 ms.
 */
class SeriesRowSmoothScrollBehavior(private val linearInterpolator: LinearInterpolator) : DpadRecyclerView.SmoothScrollByBehavior {
    /**
     * The same interpolator instance is returned for every scroll, whatever the distance.
     */
    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int) = linearInterpolator
    /**
     * Fixed for every dx and dy, so a long scroll moves faster than a short one but both take 200
     * ms.
     */
    override fun configSmoothScrollByDuration(dx: Int, dy: Int) = 200
}
