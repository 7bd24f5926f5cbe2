package com.nortaza.rafalemaxtvtvboxapp.activity

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

/**
 * Episode list smooth scrolls run a fixed 200 ms with the shared linear interpolator, independent
 * of target position or distance travelled.
 */
class EpisodesSmoothScrollBehavior(
    private val linearInterpolator: LinearInterpolator
) : DpadRecyclerView.SmoothScrollByBehavior {
    override fun configSmoothScrollByDuration(position: Int, distance: Int): Int {
        return 200
    }

    override fun configSmoothScrollByInterpolator(position: Int, distance: Int): Interpolator {
        return linearInterpolator
    }
}
