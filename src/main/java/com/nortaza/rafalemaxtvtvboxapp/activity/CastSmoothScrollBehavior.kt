package com.nortaza.rafalemaxtvtvboxapp.activity

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

/**
 * Cast list smooth scrolls always last 200 ms at linear speed, ignoring position and distance, so
 * a longer distance means faster movement.
 */
class CastSmoothScrollBehavior(
    private val linearInterpolator: LinearInterpolator
) : DpadRecyclerView.SmoothScrollByBehavior {
    override fun configSmoothScrollByDuration(position: Int, distance: Int): Int {
        return 200
    }

    override fun configSmoothScrollByInterpolator(position: Int, distance: Int): Interpolator {
        return linearInterpolator
    }
}
