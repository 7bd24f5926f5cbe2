/*
 * Shows a two-option screen for the draw-over-other-apps (overlay) permission and opens the system
 * overlay settings page when the user picks the option that differs from the current state.
 * onResume rereads the permission through Common and syncs the radio buttons and hint container,
 * while requestFocusFirstItem repeats that sync from the cached flag and moves focus.
 * showBackNavigation and hideBackNavigation fade the back arrow and toggle the manual-steps note;
 * hiding also reports the allowed or not-allowed label to SettingsActivity. All view access goes
 * through the nullable binding.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentAllowPushNotificationsBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

class AllowPushNotificationsFragment : Fragment() {
    /**
     * Every use goes through safe calls, so nothing happens to views while this is null.
     */
    private var binding: FragmentAllowPushNotificationsBinding? = null
    /**
     * Cached result, refreshed only by checkPermissionStatus (called from onResume), so
     * requestFocusFirstItem and hideBackNavigation see the state from the last resume; false
     * before the first one.
     */
    private var isDrawOverOtherAppsPermissionGranted = false


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        binding = FragmentAllowPushNotificationsBinding.inflate(inflater, container, false)
        try {
            binding?.let {
                it.tvHint?.let {
                    // Inserts the app name into the string resource's placeholder; any failure
                    // leaves the hint text unset because the exception is swallowed.
                    it.text = resources.getString(R.string.please_allow_smarters_pro_to_draw_over_other_apps_to_receive_latest_notifications_on_android_tv, resources.getString(R.string.app_name))
                }
            }
        } catch (e: Exception) {
        }

        // The manual-steps note starts hidden and only appears once showBackNavigation calls
        // showHint.
        hideHint()

        try {
            // Built from the same string resources as the two option labels so the heading names
            // the buttons exactly as shown.
            val hintNote = "If you're unable to click the '" + resources.getString(R.string.allowed) + "' or '" + resources.getString(R.string.not_allowed) + "' button, you need to manually enable this setting on your TV:"
            binding?.let {
                it.tvNoteHeading?.let {
                    it.text = hintNote
                }
            }


            // HTML markup (bold and line breaks) that Common.getTextSequenceFromHTML turns into
            // styled text.
            val tvtext = "1. Open TV <b>Settings.</b><br>" + "2. Navigate to <b>Apps.</b><br>" + "3. Under the <b>Permissions</b> section, select <b>Special App Access.</b><br>" + "4. Choose <b>Display Over Other Apps.</b><br>" + "5. Enable or disable the required app."

            binding?.let {
                it.tvNote?.let {
                    it.text = Common.getTextSequenceFromHTML(tvtext)
                }
            }
        } catch (e: Exception) {
        }

        setupclickListeners()
        setupFocusChangeListener()
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Rereading on every resume lets the screen reflect a change the user made in system
        // settings before returning.
        checkPermissionStatus()
        // The two radio buttons are always set opposite each other, and containerHint is visible
        // only while the permission is not granted.
        if (isDrawOverOtherAppsPermissionGranted) {
            binding?.containerHint?.visibility = View.GONE
            binding?.rbEnabled?.isChecked = true
            binding?.rbDisabled?.isChecked = false
        } else {
            binding?.containerHint?.visibility = View.VISIBLE
            binding?.rbEnabled?.isChecked = false
            binding?.rbDisabled?.isChecked = true
        }
    }

    /**
     * Relies on the cached flag without rereading it; for example, with the permission not granted
     * focus lands on containerDisabled, and the method returns early if that container is missing.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()
        try {
            if (isDrawOverOtherAppsPermissionGranted) {
                binding?.containerHint?.visibility = View.GONE
                binding?.rbEnabled?.isChecked = true
                binding?.rbDisabled?.isChecked = false
                binding?.containerEnabled?.let { it.requestFocus() } ?: return
            } else {
                binding?.containerHint?.visibility = View.VISIBLE
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
                binding?.containerDisabled?.let { it.requestFocus() } ?: return
            }
        } catch (e: Exception) {
        }
    }

    private fun setupclickListeners() {
        binding?.containerEnabled?.let {
            it.setOnClickListener {
                // Opens settings only when the permission is currently off, so clicking the
                // already-active option does nothing; the radio buttons are not changed here but
                // by onResume after returning.
                if (!Common.getDrawOverOtherAppsPermissionStatus(requireContext())) {
                    redirectUserToPermissionScreen()
                }
            }
        }

        binding?.containerDisabled?.let {
            it.setOnClickListener {
                // Mirror of the enabled case: only acts when the permission is currently on.
                if (Common.getDrawOverOtherAppsPermissionStatus(requireContext())) {
                    redirectUserToPermissionScreen()
                }
            }
        }
    }

    private fun setupFocusChangeListener() {
        binding?.containerEnabled?.let {
            // Each container gets its own listener instance; which views it recolours is decided
            // by the view's tag.
            it.onFocusChangeListener = OnFocusChangeAccountListener()
        }
        binding?.containerDisabled?.let {
            it.onFocusChangeListener = OnFocusChangeAccountListener()
        }
    }

    // Containers are told apart by their view tag
    @SuppressLint("ResourceType")
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        /**
         * Focus gain paints the matching radio tint and label white, focus loss restores the
         * theme's unfocusedTextColor; views with any other tag are left unchanged.
         */
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                val foldedColor = ResourcesCompat.getColor(resources, R.color.white, null)
                if (view?.tag == "container_enabled") {
                    binding?.let {
                        it.rbEnabled?.buttonTintList = ColorStateList.valueOf(foldedColor)
                    }
                    binding?.let {
                        it.tvEnabled?.setTextColor(foldedColor)
                    }
                } else if (view?.tag == "container_disabled") {
                    binding?.let {
                        it.rbDisabled?.buttonTintList = ColorStateList.valueOf(foldedColor)
                    }
                    binding?.let {
                        it.tvDisabled?.setTextColor(foldedColor)
                    }
                }
            } else {
                val foldedColor =
                    Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor)
                if (view?.tag == "container_enabled") {
                    binding?.rbEnabled?.buttonTintList = ColorStateList.valueOf(foldedColor)
                    binding?.let {
                        it.tvEnabled?.setTextColor(foldedColor)
                    }
                } else if (view?.tag == "container_disabled") {
                    binding?.rbDisabled?.buttonTintList = ColorStateList.valueOf(foldedColor)
                    binding?.let {
                        it.tvDisabled?.setTextColor(foldedColor)
                    }
                }
            }
        }
    }

    private fun redirectUserToPermissionScreen() {
        // The overlay settings action is only used from API 23; on older versions the click has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The package: URI opens this app's own entry in the overlay permission list;
                // failures such as no handling activity are swallowed.
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + requireContext().packageName)
                )
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    private fun checkPermissionStatus() {
        try {
            isDrawOverOtherAppsPermissionGranted =
                Common.getDrawOverOtherAppsPermissionStatus(requireContext())
        } catch (e: Exception) {
        }
    }

    /**
     * The label comes from the cached flag and is passed on only when the hosting context is
     * SettingsActivity.
     */
    fun hideBackNavigation() {
        hideHint()
        val permissionStatus =
            if (isDrawOverOtherAppsPermissionGranted) getString(R.string.allowed) else getString(R.string.not_allowed)
        if (context is SettingsActivity) {
            (context as SettingsActivity).updateAllowPushNotificationSettings(permissionStatus)
        }
        // Always animates alpha from 1 to 0 over 300 ms, whatever the arrow's current alpha is.
        val animator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        animator.setDuration(300)
        animator.start()
    }

    fun showBackNavigation() {
        val animator = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        animator.setDuration(300)
        animator.start()
        showHint()
    }

    /**
     * Hides only the heading and note text; containerHint is controlled separately by the
     * permission state.
     */
    private fun hideHint() {
        try {
            binding?.let {
                it.tvNote?.visibility = View.GONE
            }
            binding?.let {
                it.tvNoteHeading?.visibility = View.GONE
            }

        } catch (e: Exception) {
        }

    }

    private fun showHint() {
        try {
            binding?.let {
                it.tvNote?.visibility = View.VISIBLE
            }
            binding?.let {
                it.tvNoteHeading?.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
        }
    }
}
