/*
 * Toggles a movie poster's secondary title from an image request's result: visible when the image
 * fails to load, gone when it loads, and unchanged for blocked streams.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PosterSecondaryTitleListener(
    private val isStreamBlocked: Boolean,
    private val holder: RecyclerView.ViewHolder
) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        try {
            // The holder is cast to PosterViewHolder; any other holder type makes the cast throw,
            // and the catch leaves visibility as it was.
            if (!isStreamBlocked) (holder as MoviePosterAdapter.PosterViewHolder).tvMovieNameSecondary?.visibility =
                View.VISIBLE
        } catch (_: Exception) {
        }
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
        try {
            if (!isStreamBlocked) (holder as MoviePosterAdapter.PosterViewHolder).tvMovieNameSecondary?.visibility =
                View.GONE
        } catch (_: Exception) {
        }
    }
}
