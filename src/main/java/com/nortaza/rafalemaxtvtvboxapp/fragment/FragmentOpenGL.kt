/*
 * Settings page for turning an OpenGL preference on or off with two focusable rows, each holding a
 * radio button and a label. onCreateView reads the stored value from the host SettingsActivity's
 * shared preferences and mirrors it into the openGL field and the radio pair. Clicking a row
 * writes the new value back, updates the field and radios, and passes a localized label to the
 * activity through updateOpenGLSettings. Focus changes recolour the focused row white and the
 * other row with a theme colour, and requestFocusFirstItem uses the openGL field to decide which
 * row gets focus.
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
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentOpenGlBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

class FragmentOpenGL : Fragment() {
    /**
     * Every access goes through safe calls, so a method called while this is null changes no view.
     */
    private var binding: FragmentOpenGlBinding? = null

    /**
     * Only "checked" means enabled; "", "unchecked" or any other value is treated as disabled.
     */
    var openGL = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOpenGlBinding.inflate(inflater, container, false)


        // Any exception, such as a host that is not a SettingsActivity or a null preference value
        // hitting !!, is swallowed, and the radios keep their layout state.
        try {
            openGL =
                (context as SettingsActivity).sharedPrefs?.getString(AppConst.LOGIN_PREF_OPENGL, "")!!



            // Unknown stored values fall into the inner else and are normalised to "", so a stored
            // "yes" shows as disabled.
            if (openGL == "") {
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
            } else {
                if (openGL == "checked") {
                    openGL = "checked"
                    binding?.rbEnabled?.isChecked = true
                    binding?.rbDisabled?.isChecked = false
                } else {
                    openGL = ""
                    binding?.rbEnabled?.isChecked = false
                    binding?.rbDisabled?.isChecked = true
                }
            }
        } catch (e: java.lang.Exception) {
        }

        // Listeners are attached on every view creation, after the radios already show the stored
        // state.
        setupclickListeners()
        setupFocusChangeListener()

        return binding?.root
    }

    private fun setupFocusChangeListener() {
        binding?.containerEnabled?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.containerDisabled?.onFocusChangeListener = OnFocusChangeAccountListener()

    }

    /**
     * Picks the row by its view tag, so the layout's containers must carry exactly these tag
     * strings; a view with any other tag or no tag is left unchanged.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(view: View?, hasFocus: Boolean) {

            // The unfocused theme colour is looked up once, before the tag is checked
            val unfocusedColor =
                if (hasFocus) 0 else Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor)

            when (view?.tag) {
                "container_enabled" -> {
                    if (hasFocus) {
                        binding?.rbEnabled?.buttonTintList = ColorStateList.valueOf(
                            ResourcesCompat.getColor(
                                resources, R.color.white,
                                null
                            )
                        )

                        binding?.tvEnabled?.setTextColor(
                            ResourcesCompat.getColor(
                                resources, R.color.white,
                                null
                            )
                        )

                    } else {
                        binding?.rbEnabled?.buttonTintList = ColorStateList.valueOf(unfocusedColor)

                        binding?.tvEnabled?.setTextColor(unfocusedColor)
                    }
                }
                "container_disabled" -> {
                    if (hasFocus) {

                        binding?.rbDisabled?.buttonTintList = ColorStateList.valueOf(
                            ResourcesCompat.getColor(
                                resources, R.color.white,
                                null
                            )
                        )


                        binding?.tvDisabled?.setTextColor(
                            ResourcesCompat.getColor(
                                resources, R.color.white,
                                null
                            )
                        )
                    } else {
                        binding?.rbDisabled?.buttonTintList = ColorStateList.valueOf(unfocusedColor)
                        binding?.tvDisabled?.setTextColor(unfocusedColor)

                    }
                }
            }
        }
    }

    fun setupclickListeners() {
        // The value is saved with apply(), which writes in the background, and the field and
        // radios are then updated so that requestFocusFirstItem sees the new choice.
        binding?.containerEnabled?.setOnClickListener(View.OnClickListener {

            (context as SettingsActivity).sharedPrefs?.edit()?.putString(
                AppConst.LOGIN_PREF_OPENGL,
                "checked"
            )?.apply()

            openGL = "checked"
            binding?.rbEnabled?.isChecked = true
            binding?.rbDisabled?.isChecked = false


            if (context is SettingsActivity) {
                (context as SettingsActivity).updateOpenGLSettings(getString(R.string.enabled))
            }

        })

        binding?.containerDisabled?.setOnClickListener(View.OnClickListener {

            // An empty preference value means disabled
            (context as SettingsActivity).sharedPrefs?.edit()?.putString(
                AppConst.LOGIN_PREF_OPENGL,
                ""
            )?.apply()

            // The field gets "unchecked" while the preference gets "", and both read as disabled
            // because only "checked" counts as enabled.
            openGL = "unchecked"
            binding?.rbEnabled?.isChecked = false
            binding?.rbDisabled?.isChecked = true


            if (context is SettingsActivity) {
                (context as SettingsActivity).updateOpenGLSettings(getString(R.string.disabled))
            }

        })
    }

    /**
     * Fades the back arrow in, then moves focus to the row matching the current choice and
     * re-syncs the radios with openGL.
     */
    fun requestFocusFirstItem() {

        showBackNavigation()

        try {

            if (openGL == "checked") {
                binding?.rbEnabled?.isChecked = true
                binding?.rbDisabled?.isChecked = false
                binding?.containerEnabled?.requestFocus()
            } else {

                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
                binding?.containerDisabled?.requestFocus()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Always animates alpha from 1 to 0 over 300 ms, whatever the arrow's current alpha, so an
     * arrow that is already hidden jumps to fully visible and fades out again.
     */
    fun hideBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f).apply {
            duration = 300
            start()
        }
    }

    /**
     * Mirror of hideBackNavigation, animating alpha from 0 to 1 over the same 300 ms.
     */
    fun showBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f).apply {
            duration = 300
            start()
        }
    }
}
