/*
 * Lets the user choose whether the timeline shows all channels or only channels with EPG data, and
 * keeps that choice in the hosting SettingsActivity's shared preferences. onCreateView reads the
 * stored option and checks the matching radio button, then attaches the click and focus listeners.
 * A click on either container writes its value and sets one radio button checked and the other
 * unchecked. Focus changes recolor that container's radio tint and label. Every preference access
 * casts the context to SettingsActivity, so the fragment must be hosted there.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentEPGTimelineBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

class EPGTimelineFragment : Fragment() {

    private var binding: FragmentEPGTimelineBinding? = null
    /**
     * Stays empty until onCreateView reads the preference.
     */
    private var savedEPGTimelineOption = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEPGTimelineBinding.inflate(inflater, container, false)

        try {
            // The cast and the !! sit inside the try. If sharedPrefs is null or the host is not a
            // SettingsActivity, the exception is swallowed and neither radio button is set from
            // storage.
            savedEPGTimelineOption = (context as SettingsActivity).sharedPrefs?.getString(
                AppConst.LOGIN_PREF_EPG_TIMELINE_OPTION, AppConst.Default_EPG_TIMELINE_OPTION
            )!!
            // Any stored value other than the default, including "channels_with_epg_only", selects
            // the EPG-only option.
            if (savedEPGTimelineOption == AppConst.Default_EPG_TIMELINE_OPTION) {
                binding?.rbShowAllChannels?.isChecked = true
                binding?.rbChannelsWithEpg?.isChecked = false
            } else {
                binding?.rbShowAllChannels?.isChecked = false
                binding?.rbChannelsWithEpg?.isChecked = true
            }

        } catch (e: Exception) {
        }

        // Listeners are attached only after inflate, so that the bound views already exist.
        setupClickListeners()
        setupFocusChangeListener()
        return binding?.root
    }

    private fun setupFocusChangeListener() {
        binding?.containerChannelsWithEpg?.onFocusChangeListener =
            OnFocusChangeAccountListener()
        binding?.containerShowAllChannels?.onFocusChangeListener =
            OnFocusChangeAccountListener()
    }

    /**
     * Fades the back arrow in, then focuses the container of whichever option is checked, so focus
     * lands on the current choice. If rbChannelsWithEpg is null, the !! throws inside the try and
     * focus stays where it was.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()
        try {
            val v = if (binding?.rbChannelsWithEpg?.isChecked!!)
                binding?.containerChannelsWithEpg else binding?.containerShowAllChannels
            v?.requestFocus()
        } catch (e: Exception) {
        }

    }

    fun setupClickListeners() {
        // SharedPreferences.apply commits asynchronously, while the radio buttons update at once
        // without waiting for the write.
        binding?.containerChannelsWithEpg?.setOnClickListener {
            (context as SettingsActivity).sharedPrefs?.edit()
                ?.putString(
                    AppConst.LOGIN_PREF_EPG_TIMELINE_OPTION,
                    "channels_with_epg_only"
                )
                ?.apply()
            binding?.rbChannelsWithEpg?.isChecked = true
            binding?.rbShowAllChannels?.isChecked = false
        }
        binding?.containerShowAllChannels?.setOnClickListener {
            (context as SettingsActivity).sharedPrefs?.edit()
                ?.putString(
                    AppConst.LOGIN_PREF_EPG_TIMELINE_OPTION,
                    AppConst.Default_EPG_TIMELINE_OPTION
                )
                ?.apply()
            binding?.rbShowAllChannels?.isChecked = true
            binding?.rbChannelsWithEpg?.isChecked = false
        }
    }

    /**
     * Animates ivBack's alpha from 1 to 0 over 300 ms, and showBackNavigation runs the reverse.
     * Only the alpha changes, so the view keeps its place in the layout.
     */
    fun hideBackNavigation(){
        val fadeOut: ObjectAnimator =
            ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f).apply {
                duration = 300 // set duration in milliseconds
            }
        fadeOut.start()
    }

    fun showBackNavigation(){
        val fadeOut: ObjectAnimator =
            ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f).apply {
                duration = 300 // set duration in milliseconds
            }
        fadeOut.start()
    }

    /**
     * One listener class serves both containers and tells them apart by view tag. A view carrying
     * neither tag is left unchanged. Gaining focus paints the radio tint and label white, and
     * losing it paints the theme's unfocusedTextColor.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(view: View?, focus: Boolean) {
            val color: Int
            if (focus) {
                if (view?.tag == "container_channels_with_epg") {
                    val colorWhite = ResourcesCompat.getColor(resources, R.color.white, null)
                    binding?.rbChannelsWithEpg?.buttonTintList = ColorStateList.valueOf(
                        colorWhite
                    )
                    color = colorWhite
                    binding?.tvChannelsWithEpg?.setTextColor(color)
                } else if (view?.tag == "container_show_all_channels") {
                    val colorWhite = ResourcesCompat.getColor(resources, R.color.white, null)
                    binding?.rbShowAllChannels?.buttonTintList = ColorStateList.valueOf(
                        colorWhite
                    )
                    color = colorWhite
                    binding?.tvShowAllChannels?.setTextColor(color)
                }
            } else {
                // The unfocused color is resolved once before the tag check, because both
                // containers use the same value.
                color = Common.getColorAccordingToTheme(
                    context,
                    R.attr.unfocusedTextColor
                )
                if (view?.tag == "container_channels_with_epg") {
                    binding?.rbChannelsWithEpg?.buttonTintList = ColorStateList.valueOf(
                        color
                    )
                    binding?.tvChannelsWithEpg?.setTextColor(color)
                } else if (view?.tag == "container_show_all_channels") {
                    binding?.rbShowAllChannels?.buttonTintList = ColorStateList.valueOf(
                        color
                    )
                    binding?.tvShowAllChannels?.setTextColor(color)
                }
            }
        }
    }
}
