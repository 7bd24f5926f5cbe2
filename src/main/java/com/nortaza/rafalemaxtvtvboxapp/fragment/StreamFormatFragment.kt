/*
 * Lets the user choose between the "ts" and "m3u8" stream formats on the settings screen and
 * stores the choice in the host SettingsActivity's shared preferences under
 * AppConst.LOGIN_PREF_ALLOWED_FORMAT. onCreateView inflates the binding, reads the stored value to
 * check one of the two radio buttons, then attaches the click and focus listeners to the two row
 * containers. A click writes the preference, updates selectedStreamFormat and both radio buttons
 * together, and sends a display label to the activity. requestFocusFirstItem and the two fade
 * methods are public and read the same field and binding.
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
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentStreamFormatBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

class StreamFormatFragment : Fragment() {

    /**
     * Mirrors the stored preference. An empty value means nothing is stored yet and is treated as
     * "ts" both in onCreateView and in requestFocusFirstItem.
     */
    private var selectedStreamFormat: String = ""
    /**
     * Null until onCreateView inflates the layout. Every access uses ?., so a call made before
     * then does nothing.
     */
    private var binding: FragmentStreamFormatBinding? = null

    /**
     * Recolours the radio tint and the label of whichever row the view's tag matches. Gaining
     * focus sets both to white; losing focus sets both to the theme's unfocusedTextColor. A view
     * with any other tag is left unchanged.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View?, hasFocus: Boolean) {

            val color: Int

            if (hasFocus) {
                color = ResourcesCompat.getColor(resources, R.color.white, null)

                // Matching is done on the tag value, so a row changes colour only when its tag
                // equals this exact string.
                if (v?.tag == "container_ts") {

                    binding?.rbTs?.buttonTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    binding?.tvTs?.setTextColor(color)


                } else if (v?.tag == "container_m3u8") {

                    binding?.rbM3u8?.buttonTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    binding?.tvM3u8?.setTextColor(color)
                }

            }
            else {
                // else ... use default unfocus color
                color = Common.getColorAccordingToTheme(
                    context,
                    R.attr.unfocusedTextColor
                )


                if (v?.tag == "container_ts") {

                    binding?.rbTs?.buttonTintList = ColorStateList.valueOf(color)
                    binding?.tvTs?.setTextColor(color)


                } else if (v?.tag == "container_m3u8") {

                    binding?.rbM3u8?.buttonTintList = ColorStateList.valueOf(
                        color
                    )
                    binding?.tvM3u8?.setTextColor(color)
                }

            }
        }
    }

    private fun setupFocusChangeListener() {
        binding?.containerTs?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.containerM3u8?.onFocusChangeListener = OnFocusChangeAccountListener()

    }

    private fun setupclickListeners() {


        binding?.containerTs?.setOnClickListener {

            val settingsSharedPreferences =
                (context as SettingsActivity).settingsSharedPrefs

            // apply() saves the value asynchronously. The preference, the field and both radio
            // buttons are set in the same handler, so only one button is ever left checked.
            settingsSharedPreferences?.edit()
                ?.putString(
                    AppConst.LOGIN_PREF_ALLOWED_FORMAT,
                    "ts"
                )?.apply()
            selectedStreamFormat = "ts"
            binding?.rbTs?.isChecked = true
            binding?.rbM3u8?.isChecked = false

            // Sends the readable label for the chosen format to the activity, not the stored key.
            if (context is SettingsActivity) {
                (context as SettingsActivity).updateStreamFormatSettings("MPEGTS (.ts)")
            }
        }


        binding?.containerM3u8?.setOnClickListener {

            val settingsSharedPreferences =
                (context as SettingsActivity).settingsSharedPrefs

            settingsSharedPreferences?.edit()
                ?.putString(
                    AppConst.LOGIN_PREF_ALLOWED_FORMAT,
                    "m3u8"
                )?.apply()
            selectedStreamFormat = "m3u8"
            binding?.rbTs?.isChecked = false
            binding?.rbM3u8?.isChecked = true

            if (context is SettingsActivity) {
                (context as SettingsActivity).updateStreamFormatSettings("HLS (.m3u8)")
            }
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStreamFormatBinding.inflate(inflater, container, false)

        // Any exception here, including a failed cast of the context, is swallowed. The radio
        // buttons then keep whatever state the layout gives them.
        try {
            val settingsSharedPreferences =
                (context as SettingsActivity).settingsSharedPrefs

            selectedStreamFormat =
                settingsSharedPreferences?.getString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "") ?: ""

            // For example, with nothing stored "" checks ts, while any stored value other than
            // "ts" or "" checks m3u8.
            if (selectedStreamFormat == "ts" || selectedStreamFormat == ""
            ) {
                binding?.rbTs?.isChecked = true
                binding?.rbM3u8?.isChecked = false
            } else {
                binding?.rbTs?.isChecked = false
                binding?.rbM3u8?.isChecked = true
            }
        } catch (exception: Exception) {
            // nothing to do
        }

        // Listeners are attached only after the binding exists. Attached any earlier, the ?. calls
        // would silently skip them.
        setupclickListeners()
        setupFocusChangeListener()
        return binding?.root
    }


    /**
     * Animates the back icon's alpha from 1 to 0 over 300 ms. Only the opacity changes; the view's
     * visibility is left as it is.
     */
    fun hideBackNavigation() {
        val fadeout =
            ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        fadeout.duration = 300
        fadeout.start()
    }

    /**
     * Always starts from alpha 0, so calling this while the icon is already visible makes it
     * vanish at once and then fade back in over 300 ms.
     */
    fun showBackNavigation() {
        val fadeout =
            ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        fadeout.duration = 300
        fadeout.start()
    }

    /**
     * Reapplies the radio state from selectedStreamFormat, treating "" as ts, then focuses the
     * matching row. Moving focus fires the focus listener, which turns that row white.
     */
    fun requestFocusFirstItem() {

        showBackNavigation()

        try {

            if (selectedStreamFormat == "ts" || selectedStreamFormat == ""
            ) {
                binding?.rbTs?.isChecked = true
                binding?.rbM3u8?.isChecked = false

                binding?.containerTs?.requestFocus()

            } else {
                binding?.rbTs?.isChecked = false
                binding?.rbM3u8?.isChecked = true

                binding?.containerM3u8?.requestFocus()
            }
        } catch (exception: Exception) {
        }


    }
}
