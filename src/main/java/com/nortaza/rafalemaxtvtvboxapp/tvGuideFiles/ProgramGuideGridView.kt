package com.nortaza.rafalemaxtvtvboxapp.tvGuideFiles

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout

/** The rows of the programme grid; focus given to the grid as a whole goes where onFocusRequested puts it. */
class ProgramGuideGridView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * When set, its result replaces the default focus search, even when it is false.
     */
    var onFocusRequested: (() -> Boolean)? = null

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean =
        onFocusRequested?.invoke() ?: super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
}
