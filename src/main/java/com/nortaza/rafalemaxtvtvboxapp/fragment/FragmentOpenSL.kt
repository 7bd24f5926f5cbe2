/*
 * Shows a two-choice OpenSL ES setting (enabled or disabled) whose value lives in the host
 * SettingsActivity's shared preferences under AppConst.LOGIN_PREF_OPENSL_ES. onCreateView reads
 * the stored string, normalizes it into openSL as "checked" or "unchecked" and sets the two radio
 * buttons to match. The click listeners write the new choice back, update openSL and the radios,
 * then pass the activity a localized label. The focus listeners recolor rows as focus moves, and
 * the public requestFocusFirstItem and hideBackNavigation methods move focus and fade the back
 * icon.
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
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentOpenSLBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

class FragmentOpenSL : Fragment() {

    private var binding : FragmentOpenSLBinding? = null
    /**
     * Empty until onCreateView runs, then always "checked" or "unchecked"; requestFocusFirstItem
     * uses it to pick which row gets focus.
     */
    var openSL = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOpenSLBinding.inflate(inflater, container, false)

        try {
            // If the host is not a SettingsActivity, or sharedPrefs is null so the !! throws, the
            // empty catch swallows it, leaving openSL as "" and the radios as the layout set them.
            val settingsActivity = context as SettingsActivity
            val sharedPrefs = settingsActivity.sharedPrefs
            openSL = sharedPrefs?.getString(AppConst.LOGIN_PREF_OPENSL_ES, "")!!
            // No stored value yet: default to disabled
            if (openSL == "") {
                openSL = "unchecked"
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
            } else{
                // Only the exact string "checked" enables; any other stored value, such as "true",
                // falls through to unchecked.
                if (openSL == "checked") {
                    openSL = "checked"
                    binding?.rbEnabled?.isChecked = true
                    binding?.rbDisabled?.isChecked = false
                } else {
                    openSL = "unchecked"
                    binding?.rbEnabled?.isChecked = false
                    binding?.rbDisabled?.isChecked = true
                }
            }
        } catch (e : Exception){}


        setupclickListeners()
        setupFocusChangeListener()
        return binding?.root
    }

    private fun setupFocusChangeListener(){
        binding?.containerEnabled?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.containerDisabled?.onFocusChangeListener = OnFocusChangeAccountListener()
    }

    /**
     * Rows are told apart by their view tag strings, so a container whose tag is neither
     * "container_enabled" nor "container_disabled" keeps its colors.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener{
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // A focused row turns its radio tint and label white.
            if (hasFocus) {
                when {
                    v?.tag == "container_enabled" -> {
                        binding?.rbEnabled?.buttonTintList = ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.white, null))
                        binding?.tvEnabled?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                    }

                    v?.tag == "container_disabled" -> {
                        binding?.rbDisabled?.buttonTintList = ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.white, null))
                        binding?.tvDisabled?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                    }

                }
            } else {
                // An unfocused row takes its color from the theme's unfocusedTextColor attribute,
                // so unfocused colors follow the current theme.
                val textColor = Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor)
                when {
                    v?.tag == "container_enabled" -> {
                        binding?.rbEnabled?.buttonTintList = ColorStateList.valueOf(textColor)
                        binding?.tvEnabled?.setTextColor(textColor)
                    }

                    v?.tag == "container_disabled" -> {
                        binding?.rbDisabled?.buttonTintList = ColorStateList.valueOf(textColor)
                        binding?.tvDisabled?.setTextColor(textColor)
                    }
                }
            }
        }
    }

    fun setupclickListeners() {
        // Each listener writes the preference with apply(), which returns before the write reaches
        // disk, then sets openSL to the same value so the fragment's state matches what was saved.
        binding?.containerEnabled?.setOnClickListener {
            val settingsActivity = context as SettingsActivity
            val sharedPrefs = settingsActivity.sharedPrefs
            sharedPrefs?.edit()?.putString(AppConst.LOGIN_PREF_OPENSL_ES, "checked")?.apply()
            openSL = "checked"
            binding?.rbEnabled?.isChecked = true
            binding?.rbDisabled?.isChecked = false

            // The activity receives the display label from R.string.enabled rather than the stored
            // "checked" token.
            if (context is SettingsActivity) {
                (context as SettingsActivity).updateOpenSLSettings(getString(R.string.enabled))
            }
        }
        binding?.containerDisabled?.setOnClickListener {
            val settingsActivity = context as SettingsActivity
            val sharedPrefs = settingsActivity.sharedPrefs
            sharedPrefs?.edit()?.putString(AppConst.LOGIN_PREF_OPENSL_ES, "unchecked")?.apply()
            openSL = "unchecked"
            binding?.rbEnabled?.isChecked = false
            binding?.rbDisabled?.isChecked = true

            if (context is SettingsActivity) {
                (context as SettingsActivity).updateOpenSLSettings(getString(R.string.disabled))
            }
        }
    }

    /**
     * The radios are reapplied from openSL before focus moves, so the focused row is always the
     * saved choice; any exception is ignored.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()
        try{
            if (openSL == "checked") {
                binding?.rbEnabled?.isChecked = true
                binding?.rbDisabled?.isChecked = false
                binding?.containerEnabled?.requestFocus()
            } else {
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
                binding?.containerDisabled?.requestFocus()
            }
        }catch (e : Exception){}
    }

    fun hideBackNavigation() {
        // Fades the back icon's alpha from 1 to 0 over 300 ms; showBackNavigation below runs the
        // reverse fade, from 0 to 1.
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        animator.setDuration(300)
        animator.start()
    }

    fun showBackNavigation() {
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        animator.setDuration(300)
        animator.start()
    }
}
