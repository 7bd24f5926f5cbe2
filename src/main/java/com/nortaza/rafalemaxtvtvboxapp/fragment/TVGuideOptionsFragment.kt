/*
 * Sets up a small options panel for the TV guide screen with three focusable containers whose
 * clicks are handed to the hosting TVGuideActivity: jump to the current program, pick a date, or
 * pick a time of day. onCreateView inflates the binding, attaches the click and focus listeners,
 * copies the activity's current date and time-of-day selections into the labels, and then gives
 * focus to the jump-to-live container. One focus listener class recolors each container's label by
 * the view's tag: white when focused, the theme's unfocused text color when not. Actions and
 * values are taken from the activity only when the fragment's context is a TVGuideActivity.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.TVGuideActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentTVGuideOptionsBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

class TVGuideOptionsFragment : Fragment() {
    /**
     * Set in onCreateView; every access uses safe calls, so with a null binding the listener and
     * label updates do nothing.
     */
    private var binding: FragmentTVGuideOptionsBinding? = null
    /**
     * Both selections start empty and are written only in onCreateView, from the activity's
     * getters.
     */
    private var programGuideSelectedDate: String = ""
    private var programGuideSelectedTimeOfDay: String = ""

    private fun setupClickListeners() {
        binding?.clJumpToLive?.setOnClickListener {
            // requireContext throws if the fragment is detached, and the type check skips the call
            // when the host is another activity.
            if (requireContext() is TVGuideActivity) {
                (requireContext() as TVGuideActivity).autoScrollToCurrentProgram()
            }
        }

        binding?.clDayFilter?.setOnClickListener {
            if (requireContext() is TVGuideActivity) {
                (requireContext() as TVGuideActivity).showProgramGuideDateDialog()
            }
        }

        // Set click listener for the time of day container.
        binding?.clTimeOfDay?.setOnClickListener {
            // Calls the public function in the Activity to show the time of day dialog.
            if (requireContext() is TVGuideActivity) {
                (requireContext() as TVGuideActivity).showProgramGuideTimeOfDayDialog()
            }
        }
    }

    private fun setupFocusChangeListeners() {
        // Each container gets its own listener instance, which picks the label to recolor from the
        // container's tag.
        binding?.clJumpToLive?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.clDayFilter?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.clTimeOfDay?.onFocusChangeListener = OnFocusChangeAccountListener()
    }

    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                // The tags checked here ("cl_jump_to_live", "cl_day_filter", "cl_time_of_day")
                // must match the layout's tags; a view with no tag or another tag keeps its label
                // color.
                if (v.tag != null && v.tag == "cl_jump_to_live") {
                    binding?.tvJumpToLive?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                } else if (v.tag != null && v.tag == "cl_day_filter") {
                    binding?.tvDayFilter?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                } else if (v.tag != null && v.tag == "cl_time_of_day") {
                    binding?.tvTimeOfDay?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                }
            } else {
                if (v.tag != null && v.tag == "cl_jump_to_live") {
                    // Returns early without a context, because the theme color lookup below needs
                    // one.
                    if (context == null) return
                    binding?.tvJumpToLive?.setTextColor(Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor))
                } else if (v.tag != null && v.tag == "cl_day_filter") {
                    binding?.tvDayFilter?.setTextColor(Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor))
                } else if (v.tag != null && v.tag == "cl_time_of_day") {
                    binding?.tvTimeOfDay?.setTextColor(Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTVGuideOptionsBinding.inflate(inflater, container, false)

        setupClickListeners()
        setupFocusChangeListeners()

        // If the host is not a TVGuideActivity, both labels keep the text from the layout.
        if (requireContext() is TVGuideActivity) {
            programGuideSelectedDate = (requireContext() as TVGuideActivity).getProgramGuideSelectedDate()
            binding?.tvDayFilter?.text = programGuideSelectedDate

            programGuideSelectedTimeOfDay = (requireContext() as TVGuideActivity).getProgramGuideSelectedTimeOfDay()
            binding?.tvTimeOfDay?.text = programGuideSelectedTimeOfDay
        }

        // Request focus on the "Jump to Live" button when the fragment is created.
        binding?.clJumpToLive?.requestFocus()

        // Null only if inflation left the binding unset.
        return binding?.root
    }
}
