/*
 * Shows the profile menu panel of a TV dashboard and sends each of its items to a screen or to a
 * dialog on the host activity. onCreateView inflates the binding, writes the version label and the
 * user name read from the login preferences, and sets up the switch-playlist item in one of two
 * forms. It also attaches one focus listener per item, and onViewCreated then wires the click
 * handlers. The view tags such as "cl_settings" drive both the D-pad moves in onKeyDown and the
 * highlight in OnFocusChangeAccountListener. The binding exists only between onCreateView and
 * onDestroyView, so every access to it uses a safe call.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import androidx.core.content.res.ResourcesCompat

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.AllAnnouncementsSBPPanelActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.CatchUpActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.MultiScreenIJKActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.MultiUserActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.MyAccountActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.TVGuideActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentProfileBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

/**
 * The host context is cast to DashboardTVActivity wherever the panel needs the dashboard. Under
 * any other host, those actions do nothing.
 */
class ProfileFragment : Fragment() {

    /**
     * Assigned once in onCreateView and read only there, to fill in the profile name.
     */
    private var loginPreferencesSharedPref: SharedPreferences? = null
    /**
     * Null before onCreateView and after onDestroyView. Click, key and focus callbacks that fire
     * outside that window do nothing, because every use goes through a safe call.
     */
    var binding: FragmentProfileBinding? = null

    /**
     * Builds the label from the package's versionName. If the context is detached, the lookup
     * throws, or the name is null, the label reads "v " with nothing after it. Otherwise
     * versionName "2.1" shows as "v 2.1".
     */
    private fun initialize() {
        var version = ""
        try {
            if (context != null && context?.packageManager != null) {
                val pm: PackageManager = context?.packageManager!!
                // Flags 0 asks only for the basic package info, which is enough for versionName.
                val pInfo: PackageInfo = pm.getPackageInfoCompat(context?.packageName!!, 0)
                version = pInfo.versionName ?: ""
            }
        } catch (_: java.lang.Exception) {

        }
        binding?.tvVersion?.text = "v $version"
    }

    /**
     * Picks the getPackageInfo overload by API level. From TIRAMISU on it wraps the Int flags in
     * PackageInfoFlags as a Long. Below that it calls the older Int overload. Because it is
     * declared inside the fragment, it can only be used within this class.
     */
    fun PackageManager.getPackageInfoCompat(
        packageName: String,
        flags: Int = 0,
    ): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            getPackageInfo(packageName, flags)
        }

    /**
     * Must run after the binding is inflated, which is why onViewCreated calls it. Before that,
     * every safe call here would register nothing.
     */
    private fun setOnClickListener() {
        binding?.clAnnouncements?.setOnClickListener {
            try {
                // A failure to start the announcements screen is swallowed, so the click has no
                // visible effect.
                startActivity(Intent(activity, AllAnnouncementsSBPPanelActivity::class.java))
            } catch (_: java.lang.Exception) {

            }
        }
        binding?.clSwitchPlaylist?.setOnClickListener {
            try {
                // With multi-user mode on, this item opens the user list and finishes the host
                // activity. With it off, the same item asks the dashboard for its logout dialog.
                // This matches the icon and text chosen in onCreateView.
                if (AppConst.MULTIUSER_ACTIVE) {
                    startActivity(Intent(activity, MultiUserActivity::class.java))
                    activity?.finish()
                } else {
                    // The fragment's context is its host activity, so the check succeeds only when
                    // the panel is hosted by the dashboard.
                    if (context != null && context is DashboardTVActivity) {
                        (context as DashboardTVActivity)?.showUserLogoutDialog()
                    }
                }
            } catch (_: java.lang.Exception) {

            }
        }
        // Unlike the first two items, this launch has no try block, so an exception here is not
        // caught.
        binding?.clSettings?.setOnClickListener {
            startActivity(Intent(activity, SettingsActivity::class.java))
        }
        // The refresh dialog belongs to the dashboard. Under another host, the click is ignored.
        binding?.clRefreshContent?.setOnClickListener {
            if (context != null && context is DashboardTVActivity) {
                (context as DashboardTVActivity)?.showRefreshAllContentDialog()
            }
        }
        binding?.clProfileName?.setOnClickListener {
            startActivity(Intent(activity, MyAccountActivity::class.java))
        }
        binding?.clMultiscreen?.setOnClickListener {
            // Multiscreen, catch-up and TV guide all check the app type the same way: when it
            // equals TYPE_M3U, the click starts nothing.
            if (Common.getCurrentAPPType(requireContext()) != AppConst.TYPE_M3U) {
                startActivity(
                    Intent(
                        activity,
                        MultiScreenIJKActivity::class.java
                    ).putExtra("CHANNEL_NUM", 0)
                )
            }
        }
        // Same TYPE_M3U check as multiscreen, so this item is inert for that app type.
        binding?.clCatchup?.setOnClickListener {
            if (Common.getCurrentAPPType(requireContext()) != AppConst.TYPE_M3U) {
                startActivity(Intent(activity, CatchUpActivity::class.java))
            }
        }
        // The TV guide follows the same rule as catch-up and multiscreen.
        binding?.clTvGuide?.setOnClickListener {
            if (Common.getCurrentAPPType(requireContext()) != AppConst.TYPE_M3U) {
                startActivity(Intent(activity, TVGuideActivity::class.java))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        // Read through the activity. If the fragment has no activity, this stays null and the
        // profile name shows as empty text.
        loginPreferencesSharedPref = activity?.getSharedPreferences(
            AppConst.LOGIN_SHARED_PREFERENCE,
            Context.MODE_PRIVATE
        )

        // Runs after the binding is assigned. If it ran earlier, the version label write would be
        // dropped.
        initialize()


        // MULTIUSER_ACTIVE picks both this look and the click behaviour in setOnClickListener, so
        // the label always matches what a click does.
        if (AppConst.MULTIUSER_ACTIVE) {
            binding?.ivSwitchPlaylist?.setImageResource(R.drawable.switch_add_playlist_icon)
            binding?.tvSwitchPlaylist?.text = resources.getString(R.string.switch_playlist)
        } else {
            binding?.ivSwitchPlaylist?.setImageResource(R.drawable.icon_logout)
            binding?.tvSwitchPlaylist?.text = resources.getString(R.string.logoutt)
        }
        // Each item gets its own listener instance. The listener looks at the view tag, not at
        // which instance it is, so an item whose tag matches no branch is never restyled.
        binding?.clProfileName?.setOnFocusChangeListener(
            OnFocusChangeAccountListener()
        )
        binding?.clSettings?.setOnFocusChangeListener(
            OnFocusChangeAccountListener()
        )
        binding?.clRefreshContent?.setOnFocusChangeListener(
            OnFocusChangeAccountListener()
        )
        binding?.clSwitchPlaylist?.setOnFocusChangeListener(
            OnFocusChangeAccountListener()
        )
        binding?.clMultiscreen?.setOnFocusChangeListener(
            OnFocusChangeAccountListener()
        )
        binding?.clCatchup?.setOnFocusChangeListener(
            OnFocusChangeAccountListener()
        )
        binding?.clTvGuide?.setOnFocusChangeListener(
            OnFocusChangeAccountListener()
        )

        // Gives the D-pad a starting point on the profile item each time the view is created.
        binding?.clProfileName?.requestFocus()

        val preferences = loginPreferencesSharedPref
        // The same flag picks the key: the playlist name in multi-user mode, the username
        // otherwise. If the key is missing, the default is an empty string.
        val pref_user_name: String? = if (AppConst.MULTIUSER_ACTIVE) {
            preferences?.getString(AppConst.LOGIN_PREF_PLAYLIST_NAME, "")
        } else {
            preferences?.getString(AppConst.LOGIN_PREF_USERNAME, "")
        }
        binding?.tvProfileName?.text = pref_user_name
        // Non-null here, because the binding was assigned a few lines above.
        return binding?.root
    }

    /**
     * Returns true even when the host is not the dashboard, so the key press counts as consumed
     * either way.
     */
    private fun closeProfileFragment(): Boolean {
        if (context != null && context is DashboardTVActivity) {
            (context as DashboardTVActivity)?.hideProfileFragment(true)
        }
        return true
    }

    // D-pad navigation between the menu items; left and right are mirrored for RTL locales.
    fun onKeyDown(keyCode: Int, event: KeyEvent?, v: View?): Boolean {
        // Items sit in pairs: settings with refresh, switch playlist with multiscreen, and
        // catch-up with TV guide. In a left-to-right locale, RIGHT moves from the first item of a
        // pair to the second, and LEFT moves back. LEFT on a first item, or on profile or
        // announcements, closes the panel. RTL swaps the two keys. For example, LEFT on
        // "cl_settings" closes the panel in LTR, but in RTL it focuses refresh. A press that would
        // go past an edge is consumed without moving focus.
        when (keyCode) {
            // "container_announcement" is handled only in this RIGHT branch. A LEFT press on it
            // falls through to return false.
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (v != null && v.tag != null) {
                    // The profile item has no neighbour on its row. In LTR, RIGHT is swallowed; in
                    // RTL, it closes the panel.
                    if (v.tag == "cl_profile_name") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            return closeProfileFragment()
                        }
                        return true
                    } else if (v.tag == "cl_settings") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            return closeProfileFragment()
                        }
                        binding?.clRefreshContent?.requestFocus()
                        return true
                    } else if (v.tag == "cl_refresh_content") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            binding?.clSettings?.requestFocus()
                            return true
                        }
                        return true
                    } else if (v.tag == "cl_switch_playlist") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            return closeProfileFragment()
                        }
                        binding?.clMultiscreen?.requestFocus()
                        return true
                    } else if (v.tag == "cl_multiscreen") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            binding?.clSwitchPlaylist?.requestFocus()
                            return true
                        }
                        return true
                    } else if (v.tag == "cl_catchup") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            return closeProfileFragment()
                        }
                        binding?.clTvGuide?.requestFocus()
                        return true
                    } else if (v.tag == "cl_tv_guide") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            binding?.clCatchup?.requestFocus()
                            return true
                        }
                        return true
                    } else if (v.tag == "container_announcement") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            return closeProfileFragment()
                        }
                        return true
                    } else if (v.tag == "cl_announcements") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            return closeProfileFragment()
                        }
                        return true
                    }
                }
            }
            // Mirrors the RIGHT branch. The item that RIGHT closes from in RTL is the one LEFT
            // closes from in LTR.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (v != null && v.tag != null) {
                    if (v.tag == "cl_profile_name") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            return true
                        }
                        return closeProfileFragment()
                    } else if (v.tag == "cl_settings") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            binding?.clRefreshContent?.requestFocus()
                            return true
                        }
                        return closeProfileFragment()
                    } else if (v.tag == "cl_refresh_content") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            return true
                        }
                        binding?.clSettings?.requestFocus()
                        return true
                    } else if (v.tag == "cl_switch_playlist") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            binding?.clMultiscreen?.requestFocus()
                            return true
                        }
                        return closeProfileFragment()
                    } else if (v.tag == "cl_multiscreen") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            return true
                        }
                        binding?.clSwitchPlaylist?.requestFocus()
                        return true
                    } else if (v.tag == "cl_catchup") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            binding?.clTvGuide?.requestFocus()
                            return true
                        }
                        return closeProfileFragment()
                    } else if (v.tag == "cl_tv_guide") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            return true
                        }
                        binding?.clCatchup?.requestFocus()
                        return true
                    } else if (v.tag == "cl_announcements") {
                        if (Common.isSelectedLocaleRTL(context)) {
                            return true
                        }
                        return closeProfileFragment()
                    }
                }

            }
            // Back goes to the dashboard's backPressed when the host is the dashboard. The key is
            // consumed either way, so it never reaches default back handling.
            KeyEvent.KEYCODE_BACK -> {
                (context as? DashboardTVActivity)?.backPressed()
                return true
            }
        }

        // Up, down, other keys, a null view and unmatched tags are all left unconsumed, so the
        // caller's default handling moves focus vertically.
        return false

    }

    /**
     * Click handlers are attached here, after onCreateView has set the binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views while the fragment itself may live on. Later callbacks see null and
        // return early.
        binding = null
    }

    // Highlights the focused menu item in white and restores the theme color when focus leaves.
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        /**
         * On focus gain, the item's icon is tinted white with SRC_IN, its text turns white, and
         * the text is marked selected. On focus loss, the text and icon take the theme's
         * unfocusedTextColor and the selection is cleared. The profile item changes only its name
         * text, with no icon or selection. The item branches run in the same tag order on both
         * paths.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                if (v.tag != null && v.tag == "cl_profile_name") {
                    // Returns quietly when focus changes arrive after the view has been destroyed.
                    val tvCurrentPlaylistTitle = binding?.tvProfileName ?: return
                    tvCurrentPlaylistTitle.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    return
                } else if (v.tag != null && v.tag == "cl_settings") {
                    binding?.ivSettings?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.tvSettings?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    val tvSettings = binding?.tvSettings ?: return
                    // Because hasFocus is true on this path, the settings text is marked selected.
                    // The loss path clears it.
                    tvSettings.isSelected = hasFocus
                    return
                } else if (v.tag != null && v.tag == "cl_refresh_content") {
                    // The refresh item's icon and text are the views named ivMyAccount and
                    // tvMyAccount.
                    binding?.ivMyAccount?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.tvMyAccount?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    val tvMyAccount = binding?.tvMyAccount ?: return
                    tvMyAccount.isSelected = hasFocus
                    return
                } else if (v.tag != null && v.tag == "cl_switch_playlist") {
                    binding?.ivSwitchPlaylist?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.tvSwitchPlaylist?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    val tvSwitchPlaylist = binding?.tvSwitchPlaylist ?: return
                    tvSwitchPlaylist.isSelected = hasFocus
                    return
                } else if (v.tag != null && v.tag == "cl_multiscreen") {
                    binding?.ivMultiscreen?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.tvMultiscreen?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    val tvMultiScreen = binding?.tvMultiscreen ?: return
                    tvMultiScreen.isSelected = hasFocus
                    return
                } else if (v.tag != null && v.tag == "cl_catchup") {
                    binding?.ivCatchup?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.tvCatchup?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    val tvCatchUp = binding?.tvCatchup ?: return
                    tvCatchUp.isSelected = hasFocus
                    return
                } else if (v.tag != null && v.tag == "cl_tv_guide") {
                    binding?.ivGuide?.setColorFilter(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.tvGuide?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    val tvTvGuide = binding?.tvGuide ?: return
                    tvTvGuide.isSelected = hasFocus
                    return
                }
            } else {
                if (v.tag != null && v.tag == "cl_profile_name") {
                    // The theme colour lookup needs a context. A focus change after detaching
                    // leaves the text white.
                    if (context == null) return
                    val tvCurrentPlaylistTitle = binding?.tvProfileName ?: return
                    tvCurrentPlaylistTitle.setTextColor(
                        Common.getColorAccordingToTheme(
                            context, R.attr.unfocusedTextColor
                        )
                    )
                    return
                } else if (v.tag != null && v.tag == "cl_settings") {
                    if (context == null) return
                    // One colour from the theme is used for both the text and the icon.
                    val colorPrimary: Int = Common.getColorAccordingToTheme(
                        context, R.attr.unfocusedTextColor
                    )
                    binding?.tvSettings?.setTextColor(colorPrimary)
                    // The one-argument setColorFilter uses SRC_ATOP, not the SRC_IN used when the
                    // item gains focus.
                    binding?.ivSettings?.setColorFilter(colorPrimary);
                    val tvSettings = binding?.tvSettings ?: return
                    tvSettings.isSelected = hasFocus
                    return
                } else if (v.tag != null && v.tag == "cl_refresh_content") {
                    if (context == null) return
                    val colorPrimary: Int = Common.getColorAccordingToTheme(
                        context, R.attr.unfocusedTextColor
                    )
                    binding?.tvMyAccount?.setTextColor(colorPrimary)
                    binding?.ivMyAccount?.setColorFilter(colorPrimary);
                    val tvMyAccount = binding?.tvMyAccount ?: return
                    tvMyAccount.isSelected = hasFocus
                    return
                } else if (v.tag != null && v.tag == "cl_switch_playlist") {
                    // The loss branches repeat one pattern: check the context, read the theme
                    // colour, colour the text and icon, then clear the text's selected state.
                    if (context == null) return
                    val colorPrimary: Int = Common.getColorAccordingToTheme(
                        context, R.attr.unfocusedTextColor
                    )
                    binding?.tvSwitchPlaylist?.setTextColor(colorPrimary)
                    binding?.ivSwitchPlaylist?.setColorFilter(colorPrimary);
                    val tvSwitchPlaylist = binding?.tvSwitchPlaylist ?: return
                    tvSwitchPlaylist.isSelected = hasFocus
                    return
                } else if (v.tag != null && v.tag == "cl_multiscreen") {
                    if (context == null) return
                    val colorPrimary: Int = Common.getColorAccordingToTheme(
                        context, R.attr.unfocusedTextColor
                    )
                    binding?.tvMultiscreen?.setTextColor(colorPrimary)
                    binding?.ivMultiscreen?.setColorFilter(colorPrimary);
                    val tvMultiscreen = binding?.tvMultiscreen ?: return
                    tvMultiscreen.isSelected = hasFocus
                    return
                } else if (v.tag != null && v.tag == "cl_catchup") {
                    if (context == null) return
                    val colorPrimary: Int = Common.getColorAccordingToTheme(
                        context, R.attr.unfocusedTextColor
                    )
                    binding?.tvCatchup?.setTextColor(colorPrimary)
                    binding?.ivCatchup?.setColorFilter(colorPrimary);
                    val tvCatchup = binding?.tvCatchup ?: return
                    tvCatchup.isSelected = hasFocus
                    return
                } else if (v.tag != null && v.tag == "cl_tv_guide") {
                    // Last branch. A focus loss on a view with any other tag, including the
                    // announcement items, changes nothing.
                    if (context == null) return
                    val colorPrimary: Int = Common.getColorAccordingToTheme(
                        context, R.attr.unfocusedTextColor
                    )
                    binding?.tvGuide?.setTextColor(colorPrimary)
                    binding?.ivGuide?.setColorFilter(colorPrimary);
                    val tvGuide = binding?.tvGuide ?: return
                    tvGuide.isSelected = hasFocus
                    return
                }
            }
        }

    }

}
