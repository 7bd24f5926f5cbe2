/*
 * Shows or hides a secondary title text view depending on whether an image load failed or
 * succeeded: it is made visible on error and hidden on success. When isStreamBlocked is true,
 * neither callback changes its visibility.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import android.view.View
import android.widget.TextView

class PopupSecondaryTitleListener(
    private val isStreamBlocked: Boolean, private val tvMovieNameSecondary: TextView?
) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        try {
            if (!isStreamBlocked) tvMovieNameSecondary?.visibility = View.VISIBLE
        } catch (_: Exception) {
        }
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
        try {
            if (!isStreamBlocked) tvMovieNameSecondary?.visibility = View.GONE
        } catch (_: Exception) {
        }
    }
}
