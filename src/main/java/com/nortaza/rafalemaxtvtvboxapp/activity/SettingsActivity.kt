/*
 * Drives a three-pane settings screen for D-pad remotes: a fixed menu list on the left, a second
 * container holding a section fragment and a third container holding an option fragment. The
 * integer screenNumber, from 0 to 2, picks which of three ConstraintSets is applied to the root
 * layout. Left and right keys (swapped for right-to-left locales) and back move between panes with
 * short fades and hand focus to the pane now in front. Option fragments call the update methods,
 * which return to screen 1 and later write the chosen value into the focused row of the section
 * list.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.window.OnBackInvokedDispatcher

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.adapter.SettingsAdapter
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivitySettingsBinding
import com.nortaza.rafalemaxtvtvboxapp.fragment.AboutFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.AllowPushNotificationsFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.AppStoragePreferencesFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.AutoClearCacheFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.AutoPlayNextEpisodeFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.BufferSizeLimitFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.ChannelsHistoryLimitFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.EPGDaysFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.EPGSettingsFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.EPGSourceFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.EPGTimelineFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.FragmentOpenGL
import com.nortaza.rafalemaxtvtvboxapp.fragment.FragmentOpenSL
import com.nortaza.rafalemaxtvtvboxapp.fragment.GeneralSettingsFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.LanguageFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.ParentalControlFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.PlayerDecoderFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.PlayerSettingsFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.ShowNetworkSpeedInPlayerFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.SortingFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.SpeedTestFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.StreamFormatFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.SubtitleFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.SwitchThemeFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.UserAgentFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.WatchingHistoryFragment
import com.nortaza.rafalemaxtvtvboxapp.model.EPGSourcesModel
import com.nortaza.rafalemaxtvtvboxapp.model.SettingsModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment

import java.util.ArrayList

/**
 * Navigation state lives in screenNumber and the two should-navigate flags. Every slide method
 * reads or changes them, so new pane logic must keep them in step with the ConstraintSet that is
 * currently applied.
 */
class SettingsActivity : BaseActivity() {

    /**
     * Opened in onCreate, so both preference fields and the getters below return null if read
     * before onCreate runs.
     */
    private var loginSharedPreferences: SharedPreferences? = null
    private var settingsSharedPreferences: SharedPreferences? = null
    /**
     * Firebase root reference. It stays null unless the storage mode is Firebase and getting the
     * instance did not throw.
     */
    var ref: DatabaseReference? = null

    /**
     * Layout manager of the menu list, refreshed after each completed layout of it. It is null
     * until the first layout finishes.
     */
    @set:JvmName("setLayoutManagerSettings")
    var layoutManagerSettings: RecyclerView.LayoutManager? = null

    /**
     * Time in milliseconds of the last accepted D-pad press. This one value is shared by all four
     * directions, so a press in any direction throttles the next press in any other.
     */
    private var DPADLastPressTimeVOD: Long = 0
    /**
     * Minimum gap in milliseconds between accepted up/down presses. Left/right use the next field,
     * which currently holds the same value.
     */
    private val DpadPauseTime = 150
    private val DpadPauseTimeLeftRight = 150
    private val currentlySelectedFrag = ""
    var adapterSettings: SettingsAdapter? = null
    var binding: ActivitySettingsBinding? = null
    /**
     * Current pane: 0 shows only the menu in front, 1 brings the second container forward, and 2
     * brings the third. Slide methods change it by one step and never assign a value directly.
     */
    var screenNumber: Int = 0
    /**
     * Screen 0 is cloned from the inflated layout itself, while screens 1 and 2 come from separate
     * layout resources. Applying one rearranges the same views into that layout.
     */
    var constraintSetScreen0 = ConstraintSet()
    var constraintSetScreen1 = ConstraintSet()
    var constraintSetScreen2 = ConstraintSet()
    /**
     * Compared as the exact string "true" in onKeyDown. Any other value, including "True", leaves
     * the down-key handling unchanged.
     */
    var isLastItemInEPGSourcesAdapter: String = "false"
    /**
     * When false, left and right keys no longer slide panes and are reported as unhandled.
     * backPressed resets it to true before moving.
     */
    var shouldNavigateBetweenScreens = true
    /**
     * Gates only the step from screen 1 to screen 2. When false, the right key is still consumed
     * but nothing moves.
     */
    var shouldNavigateToRight = true

    /**
     * Exposes the login preferences to other classes without letting them replace the field.
     */
    val sharedPrefs: SharedPreferences? get() = loginSharedPreferences

    val settingsSharedPrefs: SharedPreferences? get() = settingsSharedPreferences

    /**
     * Back moves one pane toward the menu and finishes the activity only from screen 0. Example:
     * on screen 2, back applies screen 1's layout; a second back applies screen 0's; a third
     * closes the activity.
     */
    private fun backPressed() {
        if (!shouldNavigateBetweenScreens) {
            shouldNavigateBetweenScreens = true
        }

        if (screenNumber == 0) {
            finish()
        } else if (screenNumber == 1) screenNo0_dpadLEFT()
        else if (screenNumber == 2) screenNo1_dpadLEFT()
    }

    /**
     * Registered once from onCreate. Both branches route to backPressed, so back gestures and the
     * back key share one path.
     */
    private fun handleBackPress() {
        // On Android 13 and later the platform dispatcher is used directly at default priority.
        // Older versions go through the AndroidX dispatcher, tied to this activity's lifecycle,
        // with a callback that is always enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                backPressed()
            }
        } else {
            onBackPressedDispatcher.addCallback(this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        backPressed()
                    }
                })
        }
    }

    /**
     * Order matters here: the binding must be set as content before constraintSetScreen0 clones
     * it, and the adapter must exist before the list takes focus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        loginSharedPreferences = getSharedPreferences(
            AppConst.LOGIN_SHARED_PREFERENCE,
            MODE_PRIVATE
        )
        settingsSharedPreferences = getSharedPreferences(
            AppConst.SETTINGS_SHARED_PREFERENCE, MODE_PRIVATE
        )


        // The Firebase reference is only created in Firebase storage mode. A failure is swallowed
        // and leaves ref null, so users of ref must check it.
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                ref = FirebaseDatabase.getInstance().reference
            } catch (_: Exception) {
            }
        }
        // Capturing the inflated layout here is what lets screenNo0_dpadLEFT restore the starting
        // arrangement later.
        constraintSetScreen0.clone(binding?.layout)
        constraintSetScreen1.clone(this, R.layout.activity_settings_1)
        constraintSetScreen2.clone(this, R.layout.activity_settings_2)

        setSettingsAdapter()

        // Gives the menu list focus so the first D-pad press lands on it.
        binding?.rvSettings?.requestFocus()


        // Cleared so the resume animation of fragments is off while here. The flag lives on
        // AppConst, so every class reading it sees the change.
        AppConst.shouldAnimateFragmentOnResume = false
        handleBackPress()
    }

    /**
     * Shared pattern of the update methods. First slide back from screen 2 to screen 1. Then,
     * after 500 ms (longer than the 300 ms slide animation), find the second-container fragment
     * and set the subtitle TextView of its focused row. Nothing is written if the fragment has
     * another type, no row has focus, or the row lacks a subtitle view.
     */
    fun updateStreamFormatSettings(selectedFormat: String?) {
        // screenNo1_dpadLEFT subtracts one from screenNumber, so this lands on screen 1 only when
        // called while screen 2 is showing.
        screenNo1_dpadLEFT()
        val handler = Handler(Looper.getMainLooper())
        // Posted on the main looper, so the view lookup runs on the UI thread after the slide's
        // layout change and focus request.
        handler.postDelayed(
            {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                // Only GeneralSettingsFragment is handled here. The value is written to the
                // focused row's subtitle text only, not to any stored preference.
                if (fragment is GeneralSettingsFragment) {
                    fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                        R.id.tv_settings_subtitle
                    )?.let { textView ->
                        fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                            R.id.tv_settings_subtitle
                        )?.text = selectedFormat
                    }
                }
            },
            500
        )
    }

    /**
     * Same flow as updateStreamFormatSettings, writing the user agent text into the focused
     * general-settings row.
     */
    fun updateUserAgentSettings(agent: String?) {
        screenNo1_dpadLEFT()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (fragment is GeneralSettingsFragment) {
                    fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                        R.id.tv_settings_subtitle
                    )?.let { textView ->
                        fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                            R.id.tv_settings_subtitle
                        )?.text = agent
                    }
                }
            },
            500
        )
    }

    /**
     * Same flow, writing the chosen subtitle language into the focused general-settings row.
     */
    fun updateSubtitlesSettings(language: String?) {
        screenNo1_dpadLEFT()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (fragment is GeneralSettingsFragment) {
                    fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                        R.id.tv_settings_subtitle
                    )?.let { textView ->
                        fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                            R.id.tv_settings_subtitle
                        )?.text = language
                    }
                }
            },
            500
        )
    }

    /**
     * Unlike the other updates this does not slide back. The subtitle goes to whichever
     * general-settings row holds focus 100 ms later, and the current pane is left as it is.
     */
    fun updateAllowPushNotificationSettings(choice: String?) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (fragment is GeneralSettingsFragment) {
                    fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                        R.id.tv_settings_subtitle
                    )?.let { textView ->
                        fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                            R.id.tv_settings_subtitle
                        )?.text = choice
                    }
                }
            },
            100
        )
    }

    /**
     * Targets PlayerSettingsFragment's list instead of the general one; otherwise it is the same
     * slide-then-write flow.
     */
    fun updateNetworkSpeedInPlayerSettings(choice: String?) {
        screenNo1_dpadLEFT()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (fragment is PlayerSettingsFragment) {
                    fragment.binding?.rvPlayerSettings?.focusedChild?.findViewById<TextView>(
                        R.id.tv_settings_subtitle
                    )?.let { textView ->
                        fragment.binding?.rvPlayerSettings?.focusedChild?.findViewById<TextView>(
                            R.id.tv_settings_subtitle
                        )?.text = choice
                    }
                }
            },
            500
        )
    }

    /**
     * Same as updateNetworkSpeedInPlayerSettings, writing the decoder choice into the focused
     * player-settings row.
     */
    fun updatePlayerDecoderSettings(choice: String?) {
        screenNo1_dpadLEFT()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (fragment is PlayerSettingsFragment) {
                    fragment.binding?.rvPlayerSettings?.focusedChild?.findViewById<TextView>(
                        R.id.tv_settings_subtitle
                    )?.let { textView ->
                        fragment.binding?.rvPlayerSettings?.focusedChild?.findViewById<TextView>(
                            R.id.tv_settings_subtitle
                        )?.text = choice
                    }
                }
            },
            500
        )
    }

    /**
     * Same flow as the other general-settings updates, for the auto-clear-cache row.
     */
    fun updateAutoClearCacheSettings(choice: String?) {
        screenNo1_dpadLEFT()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (fragment is GeneralSettingsFragment) {
                    fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                        R.id.tv_settings_subtitle
                    )?.let { textView ->
                        fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                            R.id.tv_settings_subtitle
                        )?.text = choice
                    }
                }
            },
            500
        )
    }

    /**
     * When watching history is enabled, this behaves like the other updates. When it is disabled,
     * there is no slide and no focus, so the autoplay row is updated through the adapter by its key.
     */
    fun updateAutoPLayNextEpisodeSettings(choice: String?, watchingHistoryEnabled: Boolean) {
        if (watchingHistoryEnabled) {
            screenNo1_dpadLEFT()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                {
                    val fragment =
                        supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                    if (fragment is GeneralSettingsFragment) {
                        fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(R.id.tv_settings_subtitle)
                            ?.let { textView ->
                                fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                                    R.id.tv_settings_subtitle
                                )?.text = choice
                            }
                    }
                },
                500
            )
        } else {
            // No slide in this branch, so screenNumber is left unchanged and only the delay
            // remains.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                {
                    val fragment =
                        supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                    if (fragment is GeneralSettingsFragment) {
                        // Not focused here, so the autoplay row is found by its key
                        fragment.generalSettingsAdapter?.updateSubtitle("fragment_autoplay_next_episode", choice)
                    }
                },
                500
            )
        }
    }

    /**
     * Writes the count followed by a singular or plural word. Example: "3" gives "3 items" and "1"
     * gives "1 item". A value that makes the parse throw gives "<value> item".
     */
    fun updateContinueWatchingSettings(choice: String?) {
        // The slide happens before the empty check, so a null or empty choice still moves back to
        // screen 1 but writes nothing.
        screenNo1_dpadLEFT()

        var text: String? // in case parseInt has not integer, It assign default text 'item'
        try {
            if (choice.isNullOrEmpty()) {
                return
            }
            text = if (Common.parseIntZero(choice) > 1) {
                "items"
            } else {
                "item"
            }
        } catch (_: Exception) {
            text = "item"
        }

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (fragment is GeneralSettingsFragment) {
                    fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                        R.id.tv_settings_subtitle
                    )?.let { textView ->
                        fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                            R.id.tv_settings_subtitle
                        )?.text = "$choice $text"
                    }
                }
            },
            500
        )
    }

    /**
     * Same slide-then-write flow for the channel history limit row.
     */
    fun updateChannelsHistoryLimitSettings(choice: String?) {
        screenNo1_dpadLEFT()
        // Raised before the delayed write, so the flag is set even when no row ends up updated.
        AppConst.shouldNotifyLiveCategoriesAdapterForChannelHistoryLimitChanged = true
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (fragment is GeneralSettingsFragment) {
                    fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                        R.id.tv_settings_subtitle
                    )?.let { textView ->
                        fragment.binding?.rvGeneralSettings?.focusedChild?.findViewById<TextView>(
                            R.id.tv_settings_subtitle
                        )?.text = choice
                    }
                }
            },
            500
        )
    }

    /**
     * Same slide-then-write flow on the player-settings list, for the OpenSL choice.
     */
    fun updateOpenSLSettings(choice: String?) {
        screenNo1_dpadLEFT()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (fragment is PlayerSettingsFragment) {
                    fragment.binding?.rvPlayerSettings?.focusedChild?.findViewById<TextView>(
                        R.id.tv_settings_subtitle
                    )?.let { textView ->
                        fragment.binding?.rvPlayerSettings?.focusedChild?.findViewById<TextView>(
                            R.id.tv_settings_subtitle
                        )?.text = choice
                    }
                }
            },
            500
        )
    }

    /**
     * Same flow for the OpenGL choice on the player-settings list.
     */
    fun updateOpenGLSettings(choice: String?) {
        screenNo1_dpadLEFT()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (fragment is PlayerSettingsFragment) {
                    fragment.binding?.rvPlayerSettings?.focusedChild?.findViewById<TextView>(
                        R.id.tv_settings_subtitle
                    )?.let { textView ->
                        fragment.binding?.rvPlayerSettings?.focusedChild?.findViewById<TextView>(
                            R.id.tv_settings_subtitle
                        )?.text = choice
                    }
                }
            },
            500
        )
    }

    /**
     * Same flow for the buffer size on the player-settings list. The text is written as given,
     * with no unit added.
     */
    fun updateBufferSizeLimitSettings(bufferSize: String?) {
        screenNo1_dpadLEFT()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (fragment is PlayerSettingsFragment) {
                    fragment.binding?.rvPlayerSettings?.focusedChild?.findViewById<TextView>(
                        R.id.tv_settings_subtitle
                    )?.let { textView ->
                        fragment.binding?.rvPlayerSettings?.focusedChild?.findViewById<TextView>(
                            R.id.tv_settings_subtitle
                        )?.text = bufferSize
                    }
                }
            },
            500
        )
    }

    /**
     * Sets the heading above the second container. Exceptions are swallowed, and a null binding
     * simply skips the assignment.
     */
    fun changeTitleOfFragment(title: String?) {
        try {
            binding?.tvSecondContainerTitle?.text = title
        } catch (_: Exception) {
        }
    }

    fun updateThirdFragmentTitle(title: String?) {
    }

    /**
     * Forwards the model to the EPG source fragment only when that fragment occupies the third
     * container. Otherwise, or on any exception, the call does nothing.
     */
    fun editEPGSource(model: EPGSourcesModel?) {
        try {
            val fragment =
                supportFragmentManager.findFragmentById(R.id.fl_third_container_fragments)
            if (fragment is EPGSourceFragment) {
                fragment.showEPGEditSourcePopUp(model)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Hides the keyboard using the window token of the focused view. With no focused view the
     * token is null, and the call is still made inside the try.
     */
    fun hideSoftKeyboard() {
        try {
            val inputManager =
                this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // The hide request is only sent while the input method manager reports itself active.
            if (inputManager.isActive) {
                val v = this.currentFocus
                inputManager.hideSoftInputFromWindow(v?.windowToken, 0)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Builds the left menu: seven entries in display order, each a title, an icon and a key
     * string. It then configures how the DpadRecyclerView lays out, aligns and scrolls them before
     * attaching the adapter.
     */
    private fun setSettingsAdapter() {
        val items: ArrayList<SettingsModel> = ArrayList()
        items.add(
            SettingsModel(
                getString(R.string.general_settings),
                R.drawable.icon_general_settings,
                "fragment_general_settings"
            )
        )

        items.add(
            SettingsModel(
                getString(R.string.epg),
                R.drawable.icon_epg,
                "fragment_epg"
            )
        )

        items.add(
            SettingsModel(
                getString(R.string.parental_control),
                R.drawable.icon_parental_control,
                "fragment_parental_control"
            )
        )

        items.add(
            SettingsModel(
                getString(R.string.player_settings),
                R.drawable.icon_player_settings,
                "fragment_player_settings"
            )
        )

        items.add(
            SettingsModel(
                getString(R.string.speed_test),
                R.drawable.icon_speed_test,
                "fragment_speed_test"
            )
        )

        items.add(
            SettingsModel(
                getString(R.string.switch_theme),
                R.drawable.icon_switch_theme,
                "fragment_switch_theme"
            )
        )

        items.add(SettingsModel(getString(R.string.about), R.drawable.icon_about, "fragment_about"))

        // The adapter receives this activity along with the list, so it can call back into the
        // public members here.
        val adapter = SettingsAdapter(
            this@SettingsActivity,
            items
        )

        adapterSettings = adapter

        // Lay out half the list width of extra items before the start
        binding?.rvSettings?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            // Example: a list 400 px wide lays out 200 px of extra items ahead of the start edge
            // and none past the end.
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                return binding?.rvSettings?.width!! / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })
        // Converting 0 gives a zero offset, so only the 0.5 fraction positions the focused item,
        // at the middle of the list.
        val offset = Common.convertPixeltoDp(0, this)
        val spaceDecoration = ParentAlignment(
            ParentAlignment.Edge.MIN,
            offset,
            0.5f,
            true,
            false
        )
        binding?.rvSettings?.setParentAlignment(spaceDecoration, true)

        val interpolator = LinearInterpolator()
        // UNDEFINED_DURATION lets RecyclerView derive the scroll duration from the distance. The
        // single linear interpolator is reused for every scroll, keeping the speed constant.
        binding?.rvSettings?.setSmoothScrollBehavior(
            object : DpadRecyclerView.SmoothScrollByBehavior {
                override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                    return RecyclerView.UNDEFINED_DURATION
                }

                override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                    return interpolator
                }
            }
        )

        // Declares that item changes do not change the list's own size.
        binding?.rvSettings?.setHasFixedSize(true)
        // Neither end lets focus leave the list by moving past it, so up on the first entry and
        // down on the last stay on the list.
        binding?.rvSettings?.setFocusOutAllowed(false, false)

        binding?.rvSettings?.setAdapter(adapter)
        // The layout manager reference is refreshed on every completed layout, not only the first.
        binding?.rvSettings?.addOnLayoutCompletedListener(
            object : DpadRecyclerView.OnLayoutCompletedListener {
                override fun onLayoutCompleted(state: RecyclerView.State) {
                    layoutManagerSettings = binding?.rvSettings?.layoutManager

                }
            })
    }


    /**
     * Only the four directional keys are intercepted; every other key goes to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // D-pad presses that come faster than the pause time are swallowed
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Example: an accepted press at 1000 ms stores 1000. A right press at 1100 ms is
                // swallowed (100 < 150) and does not move the timestamp, so a press at 1160 ms is
                // accepted.
                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) {
                    return true
                } else {
                    DPADLastPressTimeVOD = System.currentTimeMillis()
                    // In right-to-left locales the right key goes back a pane and the left key
                    // goes forward, so the direction follows the mirrored layout.
                    return if (shouldNavigateBetweenScreens) {
                        if (Common.isSelectedLocaleRTL(this)) {
                            slideToPreviousPage()
                        } else {
                            slideToNextPage()
                        }
                    } else {
                        // Reports the key as not handled, so the framework's default processing
                        // continues.
                        false
                    }
                }
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) {
                   return true
                } else {
                    DPADLastPressTimeVOD = System.currentTimeMillis()
                    return if (shouldNavigateBetweenScreens) {
                        if (Common.isSelectedLocaleRTL(this@SettingsActivity)) {
                            slideToNextPage()
                        } else {
                            slideToPreviousPage()
                        }
                    } else {
                        false
                    }
                }
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                } else {
                    DPADLastPressTimeVOD = System.currentTimeMillis()
                }

                // Up is only throttled here; its movement is left to the default handling.
                return super.onKeyDown(keyCode, event)
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                } else {
                    DPADLastPressTimeVOD = System.currentTimeMillis()
                }
                // From the last EPG source, move focus on to the refresh button
                val focusedView = this.currentFocus
                // Both conditions must hold: focus is on an EPG source row, and that row was
                // flagged as the last one.
                if (focusedView != null &&
                    focusedView.id == R.id.container_epg_source && isLastItemInEPGSourcesAdapter == "true"
                ) {
                    try {
                        val fragment =
                            supportFragmentManager.findFragmentById(R.id.fl_third_container_fragments)
                        if (fragment is EPGSourceFragment) {
                            fragment.setFocusOnRefreshEpgSourceButton()
                            return true
                        }
                    } catch (_: Exception) {
                    }
                }
                // Otherwise down returns false rather than calling super, so this method reports
                // it as unhandled.
                return false
            }

            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Maps a step back from the current screen. It returns false on screen 0 so the key is not
     * consumed there.
     */
    private fun slideToPreviousPage(): Boolean {
        when (screenNumber) {
            1 -> {
                screenNo0_dpadLEFT()
                return true
            }

            2 -> {
                screenNo1_dpadLEFT()
                return true
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Goes from screen 1 to screen 0. It restores the starting layout, fades the second
     * container's back arrow out and its shadow in over 300 ms, unblocks the menu list and returns
     * focus to it.
     */
    private fun screenNo0_dpadLEFT() {
        try {
            // Decrements rather than assigning 0, so it yields 0 only when entered from screen 1,
            // which is where slideToPreviousPage calls it.
            screenNumber -= 1
            Common.animationCompleteCallback(binding?.layout)
            Common.unBlockFocus(binding?.rvSettings)

            constraintSetScreen0.applyTo(binding?.layout)
            // Both playTogether calls add to the same set, so the two fades start together and
            // share the 300 ms duration.
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(
                    binding?.ivSecondContainerBackArrow,
                    "alpha",
                    1f,
                    0f
                )
            )

            set.playTogether(
                ObjectAnimator.ofFloat(
                    binding?.vSecondContainerShadow,
                    "alpha",
                    0f,
                    1f
                )
            )
            set.duration = 300


            set.start()

            // Focus returns to the menu list after it is unblocked above; the order keeps the
            // request from being refused.
            binding?.rvSettings?.requestFocus()

        } catch (_: Exception) {
        }
    }


    /**
     * Goes from screen 2 to screen 1. It applies screen 1's layout and fades the third container's
     * shadow back in. It then focuses the first row of the section fragment and tells the option
     * fragment in the third container to hide its back navigation.
     */
    private fun screenNo1_dpadLEFT() {
        try {
            screenNumber -= 1

            Common.animationCompleteCallback(binding?.layout)
            Common.unBlockFocus(binding?.rvSettings)
            constraintSetScreen1.applyTo(binding?.layout)
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(
                    binding?.vThirdContainerShadow,
                    "alpha",
                    0f,
                    1f
                )
            )
            set.duration = 300
            set.start()
            // Only four section types get focus here. For any other type in the second container,
            // this method leaves focus where it is.
            val fragment = supportFragmentManager
                .findFragmentById(R.id.fl_second_container_fragments)
            if (fragment is GeneralSettingsFragment) {
                fragment.requestFocusFirstItem()
            } else if (fragment is PlayerSettingsFragment) {
                fragment.requestFocusFirstItem()
            } else if (fragment is AboutFragment) {
                fragment.requestFocusFirstItem()
            } else if (fragment is EPGSettingsFragment) {
                fragment.requestFocusFirstItem()
            }

            // One branch per option fragment type, each calling that type's own
            // hideBackNavigation. A new option fragment needs a branch here and one in
            // slideToNextPage.
            val thirdFragment = supportFragmentManager.findFragmentById(R.id.fl_third_container_fragments)

            if (thirdFragment is StreamFormatFragment) {

                thirdFragment.hideBackNavigation()
            }

            else if (thirdFragment is SubtitleFragment) {

                thirdFragment.hideBackNavigation()
            }

            else if (thirdFragment is AllowPushNotificationsFragment) {

                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is SortingFragment) {

                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is AutoPlayNextEpisodeFragment) {

                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is AutoClearCacheFragment) {

                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is WatchingHistoryFragment) {

                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is AppStoragePreferencesFragment) {

                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is ChannelsHistoryLimitFragment) {

                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is UserAgentFragment) {
                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is LanguageFragment) {
                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is ShowNetworkSpeedInPlayerFragment) {
                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is PlayerDecoderFragment) {
                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is BufferSizeLimitFragment) {
                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is FragmentOpenSL) {
                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is FragmentOpenGL) {
                thirdFragment.hideBackNavigation()
            }

            else if (thirdFragment is EPGSourceFragment) {
                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is EPGDaysFragment) {
                thirdFragment.hideBackNavigation()
            }
            else if (thirdFragment is EPGTimelineFragment) {
                thirdFragment.hideBackNavigation()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Moves one pane forward and reports whether the key was consumed: true on screens 0 and 1,
     * false on screen 2.
     */
    private fun slideToNextPage(): Boolean {
        if (screenNumber == 0) {
            // Incremented first, so screenNumber already reads 1 while focus moves into the second
            // container.
            screenNumber++
            Common.animationCompleteCallback(binding?.layout)
            // The menu list stays blocked while another pane is in front. screenNo0_dpadLEFT and
            // screenNo1_dpadLEFT unblock it.
            Common.blockFocus(binding?.rvSettings)
            constraintSetScreen1.applyTo(binding?.layout)
            val set = AnimatorSet()
            // Mirror of screenNo0_dpadLEFT: the back arrow fades in and the shadow fades out over
            // 300 ms.
            set.playTogether(
                ObjectAnimator.ofFloat(
                    binding?.ivSecondContainerBackArrow,
                    "alpha",
                    0f,
                    1f
                )
            )
            set.playTogether(
                ObjectAnimator.ofFloat(
                    binding?.vSecondContainerShadow,
                    "alpha",
                    1f,
                    0f
                )
            )
            set.duration = 300
            set.start()
            // Focus goes to the first row of whichever section fragment is shown. Errors are
            // swallowed after the slide has already happened.
            try {
                val fragment = supportFragmentManager
                    .findFragmentById(R.id.fl_second_container_fragments)
                if (fragment is GeneralSettingsFragment) {
                    fragment.requestFocusFirstItem()
                } else if (fragment is EPGSettingsFragment) {
                    fragment.requestFocusFirstItem()
                } else if (fragment is ParentalControlFragment) {
                    fragment.requestFocusFirstItem()
                } else if (fragment is PlayerSettingsFragment) {
                    fragment.requestFocusFirstItem()
                } else if (fragment is AboutFragment) {
                    fragment.requestFocusFirstItem()
                } else if (fragment is SpeedTestFragment) {
                    fragment.requestFocusFirstItem()
                } else if (fragment is SwitchThemeFragment) {
                    fragment.requestFocusFirstItem()
                }
            } catch (_: Exception) {
            }
            return true
        } else if (screenNumber == 1) {
            // Without this flag the screen stays at 1, but true is still returned below, so the
            // right key is consumed.
            if (shouldNavigateToRight) {
                screenNumber++
                Common.animationCompleteCallback(binding?.layout)
                Common.blockFocus(binding?.rvSettings)
                constraintSetScreen2.applyTo(binding?.layout)
                val set = AnimatorSet()
                set.playTogether(
                    ObjectAnimator.ofFloat(
                        binding?.vThirdContainerShadow,
                        "alpha",
                        1f,
                        0f
                    )
                )
                set.duration = 300
                set.start()
                // Same type switch as in screenNo1_dpadLEFT, but calling requestFocusFirstItem so
                // the option list receives focus on arrival.
                try {
                    val fragment = supportFragmentManager
                        .findFragmentById(R.id.fl_third_container_fragments)
                    if (fragment is StreamFormatFragment) {
                        fragment.requestFocusFirstItem()
                    }

                    else if (fragment is SubtitleFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is AllowPushNotificationsFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is SortingFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is AutoPlayNextEpisodeFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is AutoClearCacheFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is WatchingHistoryFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is AppStoragePreferencesFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is ChannelsHistoryLimitFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is UserAgentFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is LanguageFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is ShowNetworkSpeedInPlayerFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is PlayerDecoderFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is BufferSizeLimitFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is FragmentOpenSL) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is FragmentOpenGL) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is EPGSourceFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is EPGDaysFragment) {
                        fragment.requestFocusFirstItem()
                    }
                    else if (fragment is EPGTimelineFragment) {
                        fragment.requestFocusFirstItem()
                    }
                } catch (_: Exception) {
                }
            }
            // Reached from screen 1 whether or not the slide happened.
            return true
        } else {
            // On screen 2 there is no further pane, so the key is left unconsumed.
            return false
        }
    }

    /**
     * Hides the overlay by removing it from layout (GONE), not just by making it transparent.
     */
    fun hideDialogShadow() {
        binding?.viewDialogShadow?.visibility = View.GONE
    }

    /**
     * Counterpart of hideDialogShadow. Nothing here ties the two calls to a dialog's lifecycle, so
     * callers must pair them.
     */
    fun showDialogShadow() {
        binding?.viewDialogShadow?.visibility = View.VISIBLE
    }

}
