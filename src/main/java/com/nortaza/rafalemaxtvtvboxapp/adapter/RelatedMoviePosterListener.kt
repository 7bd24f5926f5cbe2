/*
 * Toggles the secondary title from the poster load result, like the popup listener. Here the
 * blocked flag is read from an AtomicReference only when the load finishes, so a value set after
 * the request starts still counts.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import java.util.concurrent.atomic.AtomicReference

class RelatedMoviePosterListener(
    private val isStreamBlocked: AtomicReference<Boolean?>,
    private val holder: RelatedMoviesAdapter.ViewHolder
) :
    ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        try {
            // A null flag counts as not blocked, so on error the title is shown.
            if (!(isStreamBlocked.get() ?: false)) {
                holder.tvMovieNameSecondary?.visibility = View.VISIBLE
            }
        } catch (ignored: Exception) {

        }
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        try {
            if (!(isStreamBlocked.get() ?: false)) {
                holder.tvMovieNameSecondary?.visibility = View.GONE
            }
        } catch (ignored: Exception) {

        }
    }
}
