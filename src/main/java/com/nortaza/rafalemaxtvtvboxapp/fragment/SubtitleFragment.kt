/*
 * Shows a settings panel where the user turns subtitles on or off through two radio-button rows.
 * When the view is created, it reads the stored flag from the hosting SettingsActivity's shared
 * preferences, checks the matching radio button, and then attaches click and focus listeners. A
 * click writes the new flag back to preferences, updates the activeSubtitles field and the radio
 * pair, and passes the enabled or disabled label string to the activity. A focus change colors the
 * focused row white and the unfocused row with the theme color. The activity calls
 * requestFocusFirstItem to fade in the back arrow and focus the row that matches the flag.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentSubtitleBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common


class SubtitleFragment: Fragment() {

    /**
     * Set in onCreateView and replaceable through setBinding; view access goes through safe calls.
     */
    private var binding: FragmentSubtitleBinding? = null
    /**
     * Holds the in-memory copy of the stored flag; requestFocusFirstItem uses it to choose which
     * row to check and focus.
     */
    private var activeSubtitles = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentSubtitleBinding.inflate(inflater, container, false)

        //shared prefs
        try {
            //get active subtitles
            activeSubtitles = (context as SettingsActivity).sharedPrefs?.getBoolean(AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, AppConst.defaultActiveSubtitles)!!
            // Both buttons are set explicitly, so exactly one shows as checked.
            if(activeSubtitles){
                binding?.rbEnabled?.isChecked = true
                binding?.rbDisabled?.isChecked = false
            } else{
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
            }

        } catch (_: java.lang.Exception){}

        setupclickListeners()

        setupFocusChangeListener()

        return binding?.root
    }

    private fun setupFocusChangeListener() {
        // The listener branches on the view tag, so the layout tags must be exactly
        // "container_enabled" and "container_disabled" or no recoloring happens.
        binding?.containerEnabled?.setOnFocusChangeListener(OnFocusChangeAccountListener())
        binding?.containerDisabled?.setOnFocusChangeListener(OnFocusChangeAccountListener())
    }

    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            when (hasFocus) {
                true -> {
                    when (v?.tag) {
                        "container_enabled" -> {
                            binding?.rbEnabled?.buttonTintList = ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.white, null))
                            binding?.tvEnabled?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                        }
                        "container_disabled" -> {
                            binding?.rbDisabled?.buttonTintList = ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.white, null))
                            binding?.tvDisabled?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                        }
                    }
                }

                false -> {
                    // Gets the color for the unfocusedTextColor theme attribute through Common; it
                    // is looked up only when a row loses focus.
                    val idTU = Common.getColorAccordingToTheme(
                        context, R.attr.unfocusedTextColor)
                    when (v?.tag) {
                        "container_enabled" -> {
                            binding?.rbEnabled?.buttonTintList = ColorStateList.valueOf(idTU)
                            binding?.tvEnabled?.setTextColor(idTU)
                        }
                        "container_disabled" -> {
                            binding?.rbDisabled?.buttonTintList = ColorStateList.valueOf(idTU)
                            binding?.tvDisabled?.setTextColor(idTU)
                        }
                    }
                }
            }
        }
    }

    private fun setupclickListeners() {
        binding?.containerEnabled?.setOnClickListener{
            val sharedPrefEdit: SharedPreferences.Editor? = (context as SettingsActivity).sharedPrefs?.edit()
            // apply() saves asynchronously, while the field and the radio buttons below update
            // immediately.
            sharedPrefEdit?.putBoolean(AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, true)?.apply()
            activeSubtitles = true
            binding?.rbEnabled?.isChecked = true
            binding?.rbDisabled?.isChecked = false

            // The activity receives the localized label rather than the boolean.
            if (context is SettingsActivity)
                (context as SettingsActivity).updateSubtitlesSettings(getString(R.string.enabled))
        }
        binding?.containerDisabled?.setOnClickListener{
            val sharedPrefEdit: SharedPreferences.Editor? = (context as SettingsActivity).sharedPrefs?.edit()
            sharedPrefEdit?.putBoolean(AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, false)?.apply()
            activeSubtitles = false
            binding?.rbEnabled?.isChecked = false
            binding?.rbDisabled?.isChecked = true

            if (context is SettingsActivity)
                (context as SettingsActivity).updateSubtitlesSettings(getString(R.string.disabled))
        }
    }

    fun getActiveSubtitles(): Boolean {
        return activeSubtitles
    }

    /**
     * Changes only the field; preferences and the radio buttons stay as they are until
     * requestFocusFirstItem or a click.
     */
    fun setActiveSubtitles(activeSubtitles: Boolean) {
        this.activeSubtitles = activeSubtitles
    }

    fun showBackNavigation(){
        // Animates alpha from 0 to 1 over 300 ms; because the start value is fixed, an arrow that
        // is already visible snaps to 0 first. hideBackNavigation does the reverse, from 1 to 0.
        val fadeVideo = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        fadeVideo.duration = 300
        fadeVideo.start()
    }

    fun hideBackNavigation(){
        val fadeVideo = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        fadeVideo.duration = 300
        fadeVideo.start()
    }

    /**
     * Re-syncs the radio pair to activeSubtitles, so a value set through setActiveSubtitles
     * appears, then focuses that row, which fires the white focus coloring.
     */
    fun requestFocusFirstItem(){
        showBackNavigation()

        try {
            if (activeSubtitles) {
                binding?.rbEnabled?.isChecked = true
                binding?.rbDisabled?.isChecked = false
                binding?.containerEnabled?.requestFocus()
            } else{
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
                binding?.containerDisabled?.requestFocus()
            }

        } catch (_: java.lang.Exception){}
    }

    fun getBinding(): FragmentSubtitleBinding? {
        return binding
    }

    /**
     * Replacing the binding does not reattach the click or focus listeners to the new views.
     */
    fun setBinding(binding: FragmentSubtitleBinding?) {
        this.binding = binding
    }
}
