package com.nortaza.rafalemaxtvtvboxapp.activity

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Each override just calls the default implementation, so this listener adds nothing to a
 * request's start, error, success or cancel handling; the series screen gives it to each of its
 * poster and backdrop loads.
 */
class DefaultImageListener : ImageRequest.Listener {
    /**
     * ImageRequest.Listener's defaults do nothing, so these overrides behave like no listener.
     */
    override fun onCancel(request: ImageRequest) {
        super.onCancel(request)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
    }

    override fun onStart(request: ImageRequest) {
        super.onStart(request)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
    }
}
