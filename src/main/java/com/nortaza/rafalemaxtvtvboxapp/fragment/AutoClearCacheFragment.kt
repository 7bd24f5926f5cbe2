/*
 * Lets the user turn the auto clear cache preference on or off from two rows inside
 * SettingsActivity, stored as a boolean under AppConst.LOGIN_PREF_AUTO_CLEAR_CACHE in that
 * activity's sharedPrefs. onCreateView inflates the binding, copies the stored value into the
 * radio pair, then attaches the click and focus listeners. Clicking a row saves the value, flips
 * the radio pair and passes the matching enabled or disabled string to the activity.
 * requestFocusFirstItem fades the back arrow in and focuses the row for the saved value, and
 * hideBackNavigation fades it out.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentAutoClearCacheBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

class AutoClearCacheFragment : Fragment() {
    /**
     * Set in onCreateView; every view access goes through safe calls, so while it is null the
     * listeners and focus code change nothing.
     */
    var binding: FragmentAutoClearCacheBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding =
            FragmentAutoClearCacheBinding.inflate(inflater, container, false)
        try {
            // The cast and !! throw if the context is not a SettingsActivity or sharedPrefs is
            // null. The empty catch then leaves the radio buttons as the layout declares them.
            // With nothing stored, AppConst.defaultAutoClearCache decides the state.
            if ((context as SettingsActivity?)!!.sharedPrefs!!.getBoolean(
                    AppConst.LOGIN_PREF_AUTO_CLEAR_CACHE, AppConst.defaultAutoClearCache
                )
            ) {
                // Both buttons are set explicitly so exactly one is checked, whatever the layout
                // starts with.
                binding?.rbEnabled?.isChecked = true
                binding?.rbDisabled?.isChecked = false
            } else {
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
            }
        } catch (_: Exception) {
        }
        // Setting isChecked above does not fire click listeners, so attaching them afterwards
        // writes nothing back to the preferences.
        setupclickListeners()
        setupFocusChangeListener()
        return binding?.root
    }

    private fun setupFocusChangeListener() {
        // Each row gets its own listener instance, but the listener picks the row by the view's
        // tag, not by which instance fired.
        binding?.containerEnabled?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.containerDisabled?.onFocusChangeListener = OnFocusChangeAccountListener()
    }

    fun hideBackNavigation() {
        val ivFrame: ObjectAnimator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        ivFrame.duration = 300
        ivFrame.start()
    }

    /**
     * Re-reads the preference instead of trusting the current radio state, so focus lands on the
     * saved row. The `?: return` exits only when the binding or container is null.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()
        try {
            if ((context as SettingsActivity?)!!.sharedPrefs!!.getBoolean(
                    AppConst.LOGIN_PREF_AUTO_CLEAR_CACHE, AppConst.defaultAutoClearCache
                )
            ) {
                binding?.rbEnabled?.isChecked = true
                binding?.rbDisabled?.isChecked = false
                binding?.containerEnabled?.requestFocus() ?: return
            } else {
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
                binding?.containerDisabled?.requestFocus() ?: return
            }
        } catch (_: Exception) {
        }
    }

    fun setupclickListeners() {
        // apply() writes to disk asynchronously, but later getBoolean calls on the same
        // preferences see the new value at once. This cast and !! are outside any try block.
        binding?.containerEnabled?.setOnClickListener { // setting to true

            (context as SettingsActivity?)!!.sharedPrefs?.edit()?.putBoolean(
                AppConst.LOGIN_PREF_AUTO_CLEAR_CACHE, true
            )?.apply()

            binding?.rbEnabled?.isChecked = true
            binding?.rbDisabled?.isChecked = false

            //update in settings activity
            if (context is SettingsActivity) {
                (context as SettingsActivity).updateAutoClearCacheSettings(getString(R.string.enabled))
            }
        }
        binding?.containerDisabled?.setOnClickListener { // setting to false
            (context as SettingsActivity?)!!.sharedPrefs?.edit()?.putBoolean(
                AppConst.LOGIN_PREF_AUTO_CLEAR_CACHE, false
            )?.apply()

            binding?.rbEnabled?.isChecked = false
            binding?.rbDisabled?.isChecked = true

            //update in settings activity
            if (context is SettingsActivity) {
                (context as SettingsActivity).updateAutoClearCacheSettings(getString(R.string.disabled))
            }
        }
    }

    /**
     * Fades ivBack from alpha 0 to 1 over 300 ms. Like hideBackNavigation, it starts from its
     * fixed value, not the current alpha.
     */
    fun showBackNavigation() {
        val ivFrame: ObjectAnimator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        ivFrame.duration = 300
        ivFrame.start()
    }

    /**
     * Only two tags pick a row: "container_enabled" maps to rbEnabled and tvEnabled, and
     * "container_disabled" maps to rbDisabled and tvDisabled. Any other tag, or a null view,
     * returns with nothing recolored.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(view: View?, hasFocus: Boolean) {

            val textView: TextView
            // Focused rows turn white; unfocused rows go back to the theme's accent color from
            // R.attr.unfocusedTextColor.
            val textColor: Int = if (hasFocus) {
                //if item is focused
                if (view?.tag == "container_enabled") {
                    //setting icon color to white
                    binding?.rbEnabled?.buttonTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            resources, R.color.white, null
                        )
                    )
                    textView = binding?.tvEnabled ?: return
                } else if (view?.tag == "container_disabled") {
                    binding?.rbDisabled?.buttonTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            resources, R.color.white, null
                        )
                    )
                    textView = binding?.tvDisabled ?: return
                } else {
                    return
                }
                //setting text color to white
                ResourcesCompat.getColor(resources, R.color.white, null)
            } else {
                // Resolved each time focus is lost. The same int tints the radio button and, as
                // the branch result, becomes the label color.
                val color = Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor)

                if (view?.tag == "container_enabled") {
                    binding?.rbEnabled?.buttonTintList = ColorStateList.valueOf(color)
                    textView = binding?.tvEnabled ?: return
                } else if (view?.tag == "container_disabled") {
                    binding?.rbDisabled?.buttonTintList = ColorStateList.valueOf(color)
                    textView = binding?.tvDisabled ?: return
                } else {
                    return
                }

                //return accented theme color
                color
            }

            // Reached only after a branch assigned textView. Every other path returned early,
            // which is why the val is definitely assigned here.
            textView.setTextColor(textColor)
        }
    }

}
