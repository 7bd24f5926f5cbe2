/*
 * Shows the secondary title when a popup poster fails to load and hides it when the poster loads,
 * so the text name stands in for a missing image.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class RelatedMoviePopupPosterListener(private val isStreamBlocked: Boolean, private val holder: RelatedMoviesAdapter.ViewHolder) :
    ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        try {
            // For a blocked stream the title visibility is left untouched, and the flag is fixed
            // at construction.
            if (!isStreamBlocked) {
                holder.tvMovieNameSecondary?.visibility = View.VISIBLE
            }
        } catch (ignored: Exception) {

        }
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        try {
            if (!isStreamBlocked) {
                holder.tvMovieNameSecondary?.visibility = View.GONE
            }
        } catch (ignored: Exception) {

        }
    }
}
