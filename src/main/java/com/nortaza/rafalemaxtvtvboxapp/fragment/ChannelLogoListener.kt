/*
 * Coil image-request listener that makes the secondary channel-name TextView visible when the
 * image request fails; a successful load only runs the default listener callback.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.view.View
import android.widget.TextView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class ChannelLogoListener(private val tvChannelNameSecondary: TextView) :
    ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        // Any exception thrown while changing the visibility is discarded.
        try {
            tvChannelNameSecondary.visibility =
                View.VISIBLE
        } catch (e: Exception) {
        }
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
    }
}
