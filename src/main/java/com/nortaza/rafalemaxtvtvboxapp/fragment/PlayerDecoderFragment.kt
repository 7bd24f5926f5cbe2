/*
 * Lets the user choose between a hardware and a software player decoder on a settings screen.
 * onCreateView reads the stored choice from the host SettingsActivity's shared preferences, checks
 * the matching radio button, then attaches the click and focus listeners. Clicking a container
 * writes the choice back to preferences, sets both radio buttons and passes a localized label to
 * updatePlayerDecoderSettings on the activity. Focus changes recolor the radio tint and label of
 * the affected option, and requestFocusFirstItem fades in the back arrow and moves focus to
 * whichever option is checked.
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
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentPlayerDecoderBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

class PlayerDecoderFragment : Fragment() {

 var binding: FragmentPlayerDecoderBinding? = null
/**
 * Holds the preference string read in onCreateView; it stays empty until then and is only
 * compared, never written back.
 */
private var savedDecoder: String = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentPlayerDecoderBinding.inflate(inflater, container, false)

        // Any exception here, such as the context not being a SettingsActivity or a null
        // preference value reaching !!, is swallowed, so both radio buttons keep their layout
        // defaults.
        try {
            savedDecoder = (context as SettingsActivity).sharedPrefs
                ?.getString(AppConst.LOGIN_PREF_MEDIA_CODEC, AppConst.defaultDecoder)!!

            if (savedDecoder == "Hardware Decoder") {
                binding?.rbHardwareDecoder?.isChecked = true
                binding?.rbSoftwareDecoder?.isChecked = false
            } else if (savedDecoder == "Software Decoder") {
                binding?.rbHardwareDecoder?.isChecked = false
                binding?.rbSoftwareDecoder?.isChecked = true
            } else {
                // Any stored value other than the two exact strings, for example a differently
                // worded default, falls back to hardware.
                binding?.rbHardwareDecoder?.isChecked = true
                binding?.rbSoftwareDecoder?.isChecked = false
            }
        }catch (e: Exception){

        }

        setupclickListeners()
        setupFocusChangeListener()
       return binding?.root

        }

    private fun setupFocusChangeListener() {
        // Both containers share the same listener class, which tells them apart by view tag rather
        // than by id.
        binding?.containerHardwareDecoder?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.containerSoftwareDecoder?.onFocusChangeListener = OnFocusChangeAccountListener()
    }

    /**
     * A focused option turns white, and an unfocused one takes the theme's unfocusedTextColor
     * attribute through Common. A view whose tag is neither string is left unchanged.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            val color: Int
            if (hasFocus) {
                color = ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                )
                when (view?.tag as? String) {
                    "container_hardware_decoder" -> {
                        binding?.rbHardwareDecoder?.buttonTintList =
                            ColorStateList.valueOf(color)
                        binding?.tvHardwareDecoder?.setTextColor(color)
                    }
                    "container_software_decoder" -> {
                        binding?.rbSoftwareDecoder?.buttonTintList =
                            ColorStateList.valueOf(color)
                        binding?.tvSoftwareDecoder?.setTextColor(color)
                    }
                }
            } else {
                color = Common.getColorAccordingToTheme(
                    context,
                    R.attr.unfocusedTextColor
                )
                when (view?.tag as? String) {
                    "container_hardware_decoder" -> {
                        binding?.rbHardwareDecoder?.buttonTintList =
                            ColorStateList.valueOf(color)
                        binding?.tvHardwareDecoder?.setTextColor(color)
                    }
                    "container_software_decoder" -> {
                        binding?.rbSoftwareDecoder?.buttonTintList =
                            ColorStateList.valueOf(color)
                        binding?.tvSoftwareDecoder?.setTextColor(color)
                    }
                }
            }
        }
    }
    fun requestFocusFirstItem() {
        // Make back navigation visible when this fragment gets focus
        showBackNavigation()
        // Focus the container of the currently checked decoder
        try {
            if (binding?.rbHardwareDecoder?.isChecked == true) {
                // requestFocus returns a Boolean, so the elvis return fires only when binding or
                // the container is null, not when focus is refused.
                binding?.containerHardwareDecoder?.requestFocus() ?: return
            } else {
                binding?.containerSoftwareDecoder?.requestFocus() ?: return
            }
        }catch (e: Exception){

        }
    }

 fun setupclickListeners() {
        // The literal "Hardware Decoder" is stored because onCreateView compares against that
        // exact text, while the activity receives the localized string resource instead.
        binding?.containerHardwareDecoder?.setOnClickListener {
            (context as SettingsActivity).sharedPrefs
                ?.edit()?.putString(
                    AppConst.LOGIN_PREF_MEDIA_CODEC,
                    "Hardware Decoder"
                )?.apply()

            // Both buttons are set explicitly so exactly one is checked, matching what
            // onCreateView restores on the next launch.
            binding?.rbHardwareDecoder?.isChecked = true
            binding?.rbSoftwareDecoder?.isChecked = false

            (context as? SettingsActivity)?.updatePlayerDecoderSettings(
                getString(R.string.hardware_decoder)
            )
        }

        binding?.containerSoftwareDecoder?.setOnClickListener {
            (context as SettingsActivity).sharedPrefs
                ?.edit()?.putString(
                    AppConst.LOGIN_PREF_MEDIA_CODEC,
                    "Software Decoder"
                )?.apply()

            binding?.rbHardwareDecoder?.isChecked = false
            binding?.rbSoftwareDecoder?.isChecked = true

            (context as? SettingsActivity)?.updatePlayerDecoderSettings(
                getString(R.string.software_decoder)
            )
        }
    }
    /**
     * Animates ivBack's alpha from 0 to 1 over 300 ms; because the start value is fixed, a repeat
     * call makes an already visible arrow blink out and fade back in.
     */
    fun showBackNavigation() {
        val fadeAnimator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        fadeAnimator.duration = 300
        fadeAnimator.start()
    }

    /**
     * Mirrors showBackNavigation, taking alpha from 1 to 0 over 300 ms; the arrow stays laid out
     * but becomes transparent.
     */
    fun hideBackNavigation() {
        val fadeAnimator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        fadeAnimator.duration = 300
        fadeAnimator.start()
    }
}
