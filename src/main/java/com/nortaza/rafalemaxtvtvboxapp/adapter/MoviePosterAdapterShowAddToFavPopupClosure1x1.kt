package com.nortaza.rafalemaxtvtvboxapp.adapter

import S1.e_2
import S1.g
import S1.r

import android.view.View
import android.widget.TextView

/**
 * Same visibility rule as the bind callback, but it takes the TextView directly instead of casting
 * a holder.
 */
class MoviePosterAdapterShowAddToFavPopupClosure1x1(
    private val isStreamBlocked: Boolean, private val tvMovieNameSecondary: TextView?
) : g.b {

    override fun onError(request: g, result: e_2) {
        super.onError(request, result)
        try {
            // Exceptions are swallowed so the callback itself never throws.
            if (!isStreamBlocked) tvMovieNameSecondary?.visibility = View.VISIBLE
        } catch (_: Exception) {
        }
    }

    override fun onSuccess(request: g, result: r) {
        super.onSuccess(request, result)
        try {
            if (!isStreamBlocked) tvMovieNameSecondary?.visibility = View.GONE
        } catch (_: Exception) {
        }
    }
}
