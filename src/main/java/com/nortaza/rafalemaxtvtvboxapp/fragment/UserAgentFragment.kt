/*
 * Shows a settings page where the user edits a user agent string and saves it. onCreateView
 * inflates the binding, fills the text field from the SettingsActivity's shared preferences under
 * AppConst.LOGIN_PREF_USER_AGENT, falling back to AppConst.USER_AGENT, and attaches the save click
 * and focus listeners. Saving rejects an empty field with a toast; otherwise it stores the text
 * and hands it to the activity's updateUserAgentSettings. The back arrow is faded in or out over
 * 300 ms, and requestFocusFirstItem shows it and moves focus to the text field.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentUserAgentBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

class UserAgentFragment : Fragment() {

    var binding: FragmentUserAgentBinding? = null

    private fun setupFocusChangeListener() {
        binding?.btnSave?.onFocusChangeListener = OnFocusChangeAccountListener()
    }

    fun setupclickListeners() {
        binding?.btnSave?.setOnClickListener {
            val userAgent = binding?.etUserAgent?.text?.toString()
            // Only an empty result is refused: "" shows the invalid-input toast, while "   " is
            // not empty and is saved unchanged.
            if (userAgent == null || userAgent.isEmpty() || userAgent == ""){
                Common.showToast(requireContext(), getString(R.string.invalid_input))
                return@setOnClickListener
            }
            // The saved toast appears before the preference is written.
            Common.showToast(requireContext(), getString(R.string.saved))
            (context as SettingsActivity).sharedPrefs?.edit()?.putString(AppConst.LOGIN_PREF_USER_AGENT, userAgent)?.apply()

            // Let the settings screen apply the new user agent
            if (context is SettingsActivity)
                (context as SettingsActivity).updateUserAgentSettings(userAgent)
        }
    }

    inner class OnFocusChangeAccountListener: View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                // Only the view tagged "btn_save" gets its label recolored.
                if (view?.tag == "btn_save")
                    binding?.tvSave?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            } else {
                // The unfocused color comes from the current theme attribute rather than a fixed
                // color resource.
                val color = Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor)
                if (view?.tag == "btn_save")
                    binding?.tvSave?.setTextColor(color)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUserAgentBinding.inflate(inflater, container, false)

        // Load saved User Agent or use default
        try {
            // The cast throws if the host is not a SettingsActivity, and !! throws if the
            // preferences are null; the empty catch then leaves the field with its layout text.
            val savedUserAgent = (context as SettingsActivity).sharedPrefs?.getString(AppConst.LOGIN_PREF_USER_AGENT, AppConst.USER_AGENT)!!
            binding?.etUserAgent?.setText(savedUserAgent)
        } catch (e: java.lang.Exception ) {

        }

        setupclickListeners()
        setupFocusChangeListener()
        return binding?.root
    }

    fun hideBackNavigation() {
        // Only the alpha changes from 1 to 0, so the arrow becomes transparent but keeps its place
        // in the layout.
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f).apply {
            duration = 300
            start()
        }
    }

    fun requestFocusFirstItem() {
        // The arrow fades in from alpha 0 on every call, even if it is already visible.
        showBackNavigation()
        try {
            // Any exception from requesting focus is ignored, so the call never fails for the
            // caller.
            binding?.etUserAgent?.requestFocus()
        } catch (e: Exception) {}
    }

    fun showBackNavigation() {
        ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f).apply {
            duration = 300
            start()
        }
    }
}
