/*
 * When the animation ends, the poster palette view's background is cleared; a missing binding or
 * view makes this a no-op.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ClearPosterPaletteOnAnimationEnd(private val activity: ViewAllVODActivity) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val posterBGColorPalleteView = activity.binding?.posterBGColorPalleteView
        posterBGColorPalleteView?.background = null
    }
}
