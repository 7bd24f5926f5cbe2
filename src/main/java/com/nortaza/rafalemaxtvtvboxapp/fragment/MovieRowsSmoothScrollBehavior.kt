/*
 * Gives every smooth scroll of a DpadRecyclerView the same fixed duration and the interpolator
 * passed in.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class MovieRowsSmoothScrollBehavior(private val linearInterpolator: LinearInterpolator) : DpadRecyclerView.SmoothScrollByBehavior {

    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        // Ignores dx and dy, so a short scroll and a long scroll both last 320.
        return 320
    }

    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? {
        return linearInterpolator
    }
}
