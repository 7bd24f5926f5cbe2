package com.nortaza.rafalemaxtvtvboxapp.activity

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

/**
 * Every smooth scroll takes a fixed 200 ms at constant speed, whatever the position or distance,
 * so longer jumps simply move faster; the series screen's seasons, episodes, cast and related
 * series lists all scroll so.
 */
class LinearSmoothScrollBehavior(
    private val linearInterpolator: LinearInterpolator
) : DpadRecyclerView.SmoothScrollByBehavior {
    /**
     * Both arguments are ignored, so a one-item step and a forty-item jump each take 200 ms.
     */
    override fun configSmoothScrollByDuration(position: Int, distance: Int): Int {
        return 200
    }

    /**
     * The same interpolator instance serves every scroll.
     */
    override fun configSmoothScrollByInterpolator(position: Int, distance: Int): Interpolator {
        return linearInterpolator
    }
}
