/*
 * Lets the user turn the network speed display in the player on or off from inside
 * SettingsActivity, storing the choice as the string "true" or "false" in that activity's shared
 * preferences. onCreateView reads the stored value into a field and checks the matching radio
 * button. Click listeners on the two containers write the preference, update the field and the
 * radio buttons, and pass a localized label to the activity. Focus listeners recolor the radio
 * button and label of the container that gains or loses focus. When requestFocusFirstItem is
 * called, it fades in the back arrow and focuses the option matching the cached value.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentShowNetworkSpeedInPlayerBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import androidx.core.content.res.ResourcesCompat

class ShowNetworkSpeedInPlayerFragment : Fragment() {

    var binding: FragmentShowNetworkSpeedInPlayerBinding? = null
    /**
     * Cached copy of the stored setting. Only the exact string "true" counts as enabled, and any
     * other value selects Disabled.
     */
    private var showNetworkSpeedInPlayer = AppConst.defaultNetworkSpeed

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentShowNetworkSpeedInPlayerBinding.inflate(inflater, container, false)

        // If the host is not a SettingsActivity, or its prefs are null, the cast or the !! throws.
        // The empty catch then leaves the radio buttons at their layout defaults, and the field
        // keeps AppConst.defaultNetworkSpeed.
        try {
            showNetworkSpeedInPlayer =
                (context as SettingsActivity).sharedPrefs?.getString(
                    AppConst.LOGIN_PREF_NETWORK_SPEED,
                    AppConst.defaultNetworkSpeed
                )!!

            // The comparison is exact and case-sensitive, so a stored "True" would show Disabled
            // as selected.
            if (showNetworkSpeedInPlayer == "true") {
                binding?.rbEnabled?.isChecked = true
                binding?.rbDisabled?.isChecked = false
            } else {
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
            }
        } catch (e: Exception) {
        }

        setupclickListeners()
        setupFocusChangeListener()

        return binding?.root
    }

    /**
     * One class serves both containers and tells them apart by view tag. Layout tags must match
     * "container_enabled" or "container_disabled", and a view with any other tag is left
     * unchanged.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // A focused container gets a white radio tint and white text. An unfocused one gets
            // the colour that Common resolves from the theme attribute unfocusedTextColor.
            if (hasFocus) {
                if (v?.tag == "container_enabled") {
                    binding?.rbEnabled?.buttonTintList =
                        ColorStateList.valueOf(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    binding?.tvEnabled?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    return
                } else if (v?.tag == "container_disabled") {
                    binding?.rbDisabled?.buttonTintList =
                        ColorStateList.valueOf(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    binding?.tvDisabled?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    return
                }
            } else {
                val color = Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor)
                if (v?.tag == "container_enabled") {
                    binding?.rbEnabled?.buttonTintList =
                        ColorStateList.valueOf(color)
                    binding?.tvEnabled?.setTextColor(color)
                    return
                } else if (v?.tag == "container_disabled") {
                    binding?.rbDisabled?.buttonTintList =
                        ColorStateList
                            .valueOf(color)
                    binding?.tvDisabled?.setTextColor(color)
                    return
                }
            }
        }
    }

    /**
     * Each container gets its own listener instance, but the listener holds no state apart from
     * the outer binding.
     */
    private fun setupFocusChangeListener() {
        binding?.containerEnabled?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.containerDisabled?.onFocusChangeListener = OnFocusChangeAccountListener()
    }

    private fun setupclickListeners() {
        // Persists with apply(), which writes to disk asynchronously. It then updates the cached
        // field so a later requestFocusFirstItem focuses this option, syncs the radio buttons, and
        // passes the activity the localized "enabled" label.
        binding?.containerEnabled?.setOnClickListener {
            (context as SettingsActivity).sharedPrefs?.edit()
                ?.putString(AppConst.LOGIN_PREF_NETWORK_SPEED, "true")?.apply()
            showNetworkSpeedInPlayer = "true"

            binding?.rbEnabled?.isChecked = true
            binding?.rbDisabled?.isChecked = false
            if (context is SettingsActivity) {
                (context as SettingsActivity).updateNetworkSpeedInPlayerSettings(getString(R.string.enabled))
            }
        }

        // Mirrors the Enabled handler, storing "false" and passing the "disabled" label.
        binding?.containerDisabled?.setOnClickListener {
            (context as SettingsActivity).sharedPrefs?.edit()
                ?.putString(AppConst.LOGIN_PREF_NETWORK_SPEED, "false")?.apply()
            showNetworkSpeedInPlayer = "false"

            binding?.rbEnabled?.isChecked = false
            binding?.rbDisabled?.isChecked = true
            if (context is SettingsActivity) {
                (context as SettingsActivity).updateNetworkSpeedInPlayerSettings(getString(R.string.disabled))
            }
        }
    }

    fun hideBackNavigation() {
        // Animates ivBack's alpha from 1 to 0 over 300 ms. Because the start value is fixed at 1,
        // an arrow that is already hidden jumps to fully visible before fading out.
        val fadeOut = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        fadeOut.duration = 300
        fadeOut.start()
    }

    fun showBackNavigation() {
        // The reverse of hideBackNavigation: alpha goes from 0 to 1 over 300 ms, starting from
        // full transparency whatever the current alpha.
        val fadeIn = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        fadeIn.duration = 300
        fadeIn.start()
    }

    /**
     * Restores the radio states from the cached field rather than rereading preferences. It then
     * requests focus on the matching container, which fires the focus listener and turns that
     * option white.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()
        try {
            if (showNetworkSpeedInPlayer == "true") {
                binding?.rbEnabled?.isChecked = true
                binding?.rbDisabled?.isChecked = false
                binding?.containerEnabled?.requestFocus()
            } else {
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
                binding?.containerDisabled?.requestFocus()
            }
        } catch (e: Exception) {
        }
    }

}
