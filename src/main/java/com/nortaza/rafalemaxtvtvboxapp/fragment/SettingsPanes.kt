package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.animation.ObjectAnimator
import android.view.View

/** Fades a third-pane back arrow in (the pane is in front) or out, as the settings fragments do. */
internal fun fadeBackArrow(arrow: View?, show: Boolean) {
    // Starts from a fixed alpha, so a fade interrupted midway jumps first.
    ObjectAnimator.ofFloat(arrow, "alpha", if (show) 0f else 1f, if (show) 1f else 0f).setDuration(300).start()
}
