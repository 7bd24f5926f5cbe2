/*
 * Hosts a TV programme guide screen whose work is done by one EpgFragment stored under the tag
 * "epg_fragment". On creation the activity inflates its layout, loads live-stream categories on an
 * IO thread, picks a starting category and installs the fragment. Most public methods then look
 * that fragment up by tag and forward to it, many inside try/catch blocks that return a default
 * when the lookup or cast fails. Key events are routed by whether the fragment reports full-screen
 * playback: if so they go to the fragment, otherwise the activity handles back, throttles vertical
 * D-pad presses and closes the options sidebar on horizontal ones. The selected category id and
 * name live here, so the fragment is created from them and category clicks update them before
 * notifying it.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.lifecycleScope
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityTvguideBinding
import com.nortaza.rafalemaxtvtvboxapp.fragment.EpgFragment
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TVGuideActivity : BaseActivity() {

    private var binding: ActivityTvguideBinding? = null
    private var liveStreamSelectedCategoryID: String? = null
    private var liveStreamSelectedCategoryName: String? = null
    /**
     * Read after the IO load in loadCategoriesFromDB; only liveListDetailAvailable drives the
     * choice of starting category there.
     */
    var liveListDetail: ArrayList<LiveStreamCategoryIdDBModel>? = null
    var liveListDetailAvailable: ArrayList<LiveStreamCategoryIdDBModel>? = null
    private var loginSharedPreferences: SharedPreferences? = null
    /**
     * Time of the last accepted D-pad up or down press; both directions share it, so an up press
     * also throttles a following down press.
     */
    private var DPADLastPressTime: Long = 0
    /**
     * Minimum gap in milliseconds between accepted vertical D-pad presses, compared against
     * System.currentTimeMillis differences.
     */
    private val DpadPauseTime = 250
    /**
     * Cleared in onCreate and on every category click.
     */
    var isChannelPlaying = false

    var shouldBlockLeftRightDPADEvent: Boolean = false

    var ref: DatabaseReference? = null

    companion object {
        const val SELECTED_CATEGORY_ID = "SELECTED_CATEGORY_ID"
        const val SELECTED_CATEGORY_NAME = "SELECTED_CATEGORY_NAME"
    }

    /**
     * Back handling outside full screen, in priority order: close an open sidebar, else let the
     * fragment ask for focus to return to the top, else close the activity. If no fragment is
     * found, nothing happens, and any exception from the fragment calls is swallowed.
     */
    private fun backPressed() {
        try {
            if (supportFragmentManager != null && supportFragmentManager.findFragmentByTag("epg_fragment") != null) {
                if ((supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).checkSidebarIsOpen()) {
                    (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).hideOptionsSidebar(true)
                } else {
                    if ((supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).shouldResetFocusToTop()) {
                        resetFocusToTop()
                    } else {
                        finish()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * On API 33 and newer, back gestures arrive through this callback rather than onKeyDown; in
     * full screen the fragment handles them, otherwise backPressed does. On older versions nothing
     * is registered here.
     */
    private fun handleBackPress() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                if (fullScreen()) {
                    onBackPressInActivity()
                } else {
                    backPressed()
                }
            }
        }
    }

    /**
     * The first category is chosen only after the IO work finishes, because the launch runs on
     * Main and withContext suspends until loadCategoriesFromDBInner returns.
     */
    private fun loadCategoriesFromDB() {

        lifecycleScope.launch(Dispatchers.Main) {

            // Load the category lists off the main thread
            withContext(Dispatchers.IO) {
                loadCategoriesFromDBInner(this@TVGuideActivity)
            }

            // For M3U app types no category is chosen and no fragment is loaded here; the same
            // happens when the available list is null or empty.
            if (Common.getCurrentAPPType(this@TVGuideActivity) != AppConst.TYPE_M3U) {
                if (liveListDetailAvailable != null && liveListDetailAvailable!!.isNotEmpty()) {

                    // A list of five entries starts at index 2, the third entry; a list of one or
                    // two entries starts at index 0.
                    if (liveListDetailAvailable != null && liveListDetailAvailable!!.size > 2) {
                        liveStreamSelectedCategoryID =
                            liveListDetailAvailable?.get(2)?.liveStreamCategoryID
                        liveStreamSelectedCategoryName =
                            liveListDetailAvailable?.get(2)?.liveStreamCategoryName
                    } else {
                        liveStreamSelectedCategoryID =
                            liveListDetailAvailable?.get(0)?.liveStreamCategoryID
                        liveStreamSelectedCategoryName =
                            liveListDetailAvailable?.get(0)?.liveStreamCategoryName
                    }

                    loadEPGFragment()
                }
            }
        }
    }

    /**
     * Load the EPG fragment for the selected category
     */
    private fun loadEPGFragment() {
            // replace swaps out any fragment already in the container, so the "epg_fragment" tag
            // always names the latest one.
            supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                EpgFragment.newInstance(liveStreamSelectedCategoryID, liveStreamSelectedCategoryName),
                "epg_fragment"
            )
            .commit()
    }

    private fun resetFocusToTop() {
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).resetFocusToTop()
    }

    fun autoScrollToCurrentProgram() {
        // Closes the sidebar and animates the EPG to the current program.
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).hideOptionsSidebar(false)
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).autoScrollToBestProgramme()
    }
    /**
     * Returns false when no EpgFragment is attached, so callers see "not loading" before the
     * fragment exists.
     */
    fun checkLoaderisVisible(): Boolean {
        return try {
            // Check if the loader bar is visible
            (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).checkLoaderisVisible()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Also gates key and back routing; false when the fragment is missing, so keys then fall to
     * the activity's own handling.
     */
    fun fullScreen(): Boolean {
        return try {
            // Check if the EPG is in Full Screen mode
            (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).isPlayerInFullScreen()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The filter index getters return 0 and the setters do nothing when no fragment is attached.
     */
    fun getCurrentlySelectedEPGDaysFilterIndex(): Int {
        return try {
            (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).currentlySelectedEPGDaysFilterIndex
        } catch (e: Exception) {
            0
        }
    }

    fun setCurrentlySelectedEPGDaysFilterIndex(index: Int) {
        try {
            (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).currentlySelectedEPGDaysFilterIndex = index
        } catch (e: Exception) {
            // Ignore exceptions
        }
    }

    fun getCurrentlySelectedEPGTimeOfDayFilterIndex(): Int {
        return try {
            (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).currentlySelectedEPGTimeOfDayFilterIndex
        } catch (e: Exception) {
            0
        }
    }

    fun setCurrentlySelectedEPGTimeOfDayFilterIndex(index: Int) {
        try {
            (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).currentlySelectedEPGTimeOfDayFilterIndex = index
        } catch (e: Exception) {
            // Ignore exceptions
        }
    }

    /**
     * Unlike the guarded getters, this and the time-of-day getter throw if no EpgFragment is found
     * under the tag.
     */
    fun getProgramGuideSelectedDate(): String {
        return (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).programGuideSelectedDate
    }

    fun getProgramGuideSelectedTimeOfDay() : String {
        return (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).programGuideSelectedTimeOfDay
    }



    /**
     * Stores the new category here first, so a later loadEPGFragment would rebuild the fragment
     * with it, then tells the current fragment; if the fragment is missing, only the stored values
     * change.
     */
    fun handleCategoryClick(liveStreamSelectedCategoryID: String?, liveStreamSelectedCategoryName: String?) {
        this.liveStreamSelectedCategoryID = liveStreamSelectedCategoryID
        this.liveStreamSelectedCategoryName = liveStreamSelectedCategoryName
        isChannelPlaying = false
        
        // Trigger EPG fragment category change
        try {
            (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).userChangedCategory(
                liveStreamSelectedCategoryID,
                liveStreamSelectedCategoryName
            )
        } catch (e: Exception) {
            // Ignore exceptions if fragment is not found
        }
    }

    fun hideShadowBehindDialog() {
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).hideShadowBehindDialog()
    }

    fun onBackPressInActivity() {
        try {
            (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).onBackPress()
        } catch (e: Exception) {
            // Ignore exceptions
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTvguideBinding.inflate(layoutInflater)
        // The layout must be set before loadCategoriesFromDB, since the fragment transaction
        // targets fragment_container inside it.
        setContentView(binding?.root)

        loginSharedPreferences =
            getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, MODE_PRIVATE)

        isChannelPlaying = false

        // If Firebase cannot be initialised, ref stays null.
        try {
            ref = FirebaseDatabase.getInstance().reference
        } catch (e: Exception) {}

        AppConst.shouldAnimateFragmentOnResume = false

        loadCategoriesFromDB()

        handleBackPress()
    }

    @SuppressLint("GestureBackNavigation")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When fullscreen is active, let the EpgFragment handle all key events
        if (fullScreen()) {
            // In full screen the fragment's answer decides consumption; if it throws, the default
            // activity handling runs instead.
            return try {
                (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).onKeyDown(
                    keyCode,
                    event
                )
            } catch (e: Exception) {
                super.onKeyDown(keyCode, event)
            }
        }

        when (keyCode) {
            // After backPressed this branch falls through to super.onKeyDown at the end of the
            // method.
            KeyEvent.KEYCODE_BACK -> {
                backPressed()
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Example: an accepted press at 1000 ms stores 1000; a press at 1200 ms differs by
                // 200, under 250, and is consumed; a press at 1300 ms differs by 300, is accepted
                // and stores 1300.
                if (System.currentTimeMillis() - DPADLastPressTime < DpadPauseTime) {
                    return true
                } else {
                    DPADLastPressTime = System.currentTimeMillis()
                }
                // Returning false lets the accepted press move focus normally.
                return false
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (System.currentTimeMillis() - DPADLastPressTime < DpadPauseTime) {
                    return true
                } else {
                    DPADLastPressTime = System.currentTimeMillis()
                }

                try {
                    if (currentFocus != null) {
                        // From either filter control a down press jumps focus into the programme
                        // grid and is consumed, even when the grid is null and focus does not
                        // move.
                        if (currentFocus!!.id == R.id.programguide_day_filter || currentFocus!!.id == R.id.programguide_time_of_day_filter) {

                            if ((supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).programGuideGrid != null) {
                                ((supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).programGuideGrid as View).requestFocus()
                            }
                            return true
                        }
                    }
                } catch (e: Exception) {}
                return false
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                try {
                    if (currentFocus != null) {
                        // Presses on these three controls are always consumed; the sidebar closes
                        // only when the press points away from it, which is left in left-to-right
                        // locales.
                        if (currentFocus!!.id == R.id.cl_jump_to_live || currentFocus!!.id == R.id.cl_day_filter || currentFocus!!.id == R.id.cl_time_of_day) {
                            if (!Common.isSelectedLocaleRTL(this)) {
                                if ((supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).checkSidebarIsOpen()) {
                                    (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).hideOptionsSidebar(true)
                                }
                            }
                            return true
                        }
                    }
                } catch (e: Exception) {
                }
                return false
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                try {
                    if (currentFocus != null) {
                        if (currentFocus!!.id == R.id.cl_jump_to_live || currentFocus!!.id == R.id.cl_day_filter || currentFocus!!.id == R.id.cl_time_of_day) {
                            // In right-to-left locales the mirrored direction, right, closes the
                            // sidebar.
                            if (Common.isSelectedLocaleRTL(this)) {
                                if ((supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).checkSidebarIsOpen()) {
                                    (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).hideOptionsSidebar(true)
                                }
                            }
                            return true
                        }
                    }
                } catch (e: Exception) {
                }
                return false
            }

            else -> {}
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Outside full screen every key-up is consumed without reaching the default handling; in full
     * screen the fragment decides, and a failed lookup still counts as consumed.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // When fullscreen is active, let the EpgFragment handle all key events
        if (fullScreen()) {
            return try {
                (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).onKeyUp(
                    keyCode,
                    event
                )
            } catch (e: Exception) {
                true
            }
        }
        return true
    }

    /**
     * Only sets the public flag; nothing in this class reads it.
     */
    fun shouldBlockLeftRightDPADEvent(shouldBlock: Boolean) {
        shouldBlockLeftRightDPADEvent = shouldBlock
    }

    fun showProgramGuideDateDialog() {
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).showEPGDaysDialog()
    }

    fun showProgramGuideTimeOfDayDialog() {
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).showEPGTimeOfDayDialog()
    }

    fun showShadowBehindDialog() {
        (supportFragmentManager.findFragmentByTag("epg_fragment") as EpgFragment).showShadowBehindDialog()
    }
}
