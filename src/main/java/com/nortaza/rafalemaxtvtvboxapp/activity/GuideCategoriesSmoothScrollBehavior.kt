/*
 * Makes every d-pad smooth scroll of the guide categories list last a fixed 150 ms, whatever its
 * distance or target, using the interpolator passed in.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import com.rubensousa.dpadrecyclerview.DpadRecyclerView

class GuideCategoriesSmoothScrollBehavior(private val linearInterpolator: LinearInterpolator) :
    DpadRecyclerView.SmoothScrollByBehavior {
    override fun configSmoothScrollByDuration(position: Int, distance: Int): Int {
        return 150
    }

    override fun configSmoothScrollByInterpolator(position: Int, distance: Int): Interpolator {
        return linearInterpolator
    }
}
