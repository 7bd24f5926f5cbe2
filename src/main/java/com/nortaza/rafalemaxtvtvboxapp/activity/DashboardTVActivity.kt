/*
 * Hosts the movies, series and profile fragments by tag in their own frames, and routes key
 * presses and back to whichever is shown. The movies fragment is added at first start. When it
 * reports loaded through isFragmentLoadedCompletely, the series fragment is added, so the series
 * frame stays empty until then. Switching tabs only swaps the two frames' visibility, so both
 * fragments stay attached with their state. Favourite changes made on screens opened from here
 * arrive as id lists in AppConst that onResume drains, and the public forwarding methods let
 * either fragment's adapters reach the fragment that owns a row.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.adapter.CategoriesAdapter
import com.nortaza.rafalemaxtvtvboxapp.callback.OnBackClickListenerFromDialog
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityDashboardTvBinding
import com.nortaza.rafalemaxtvtvboxapp.fragment.MoviesFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.ProfileFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.SeriesFragment
import com.nortaza.rafalemaxtvtvboxapp.model.CategoriesModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.system.exitProcess

/**
 * The main screen: a header (logo, Movies and Series tabs, the live categories, announcements,
 * profile) over the tab's fragment. Keys go to the shown fragment first; the fragments and their adapters reach each
 * other's rows through the members below.
 */
class DashboardTVActivity : BaseActivity(), OnBackClickListenerFromDialog {
    /**
     * Null until onCreate inflates it; every use goes through ?. so earlier calls do nothing.
     */
    var binding: ActivityDashboardTvBinding? = null
    var isLoadingMoviesContent = true
    /**
     * Cleared once the series fragment reports it has loaded.
     */
    var isLoadingSeriesContent = true
    /**
     * Lets onResume skip the first resume, which follows onCreate and has no changes to catch up
     * on.
     */
    private var fromOnCreate = true

    /**
     * Looked up by tag on each use, so a fragment restored after recreation is found, and null
     * comes back before it is added.
     */
    private val moviesFragment get() = supportFragmentManager.findFragmentByTag(TAG_MOVIES) as? MoviesFragment
    private val seriesFragment get() = supportFragmentManager.findFragmentByTag(TAG_SERIES) as? SeriesFragment
    /**
     * The series frame's visibility is the one record of the shown tab; showTab keeps the two
     * frames opposite.
     */
    private val isSeriesTabShown get() = binding?.flSeriesFragment?.visibility == View.VISIBLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardTvBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and up the system back gesture reaches backPressed through this callback.
            DashboardTVBackDispatcher.getBackInvokedDispatcher(this)
                .registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) { backPressed() }
        }
        // Movies show when focus comes to their tab from the header, not when it falls there
        // from the Series slider or rows as they are hidden
        binding?.tabMovies?.setOnFocusChangeListener { _, hasFocus -> if (hasFocus && (seriesFragment?.screenNumber ?: 0) == 0) showTab(false) }
        // Focus on the Series tab shows series whichever way it arrived.
        binding?.tabSeries?.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) showTab(true) }
        binding?.cvProfile?.setOnClickListener { showProfileFragment() }
        binding?.cvAnnouncement?.setOnClickListener { Common.showAnnouncementsPopup(this) }
        // Only a fresh start adds the movies fragment and shows the push message; after recreation
        // the fragment manager restores the fragments and the dialog isn't shown again. commitNow
        // adds the fragment at once, so moviesFragment finds it straight away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_movies_fragment, MoviesFragment(), TAG_MOVIES).commitNow()
            val title = intent.getStringExtra(AppConst.INTENT_TITLE)
            val message = intent.getStringExtra(AppConst.INTENT_MESSAGE)
            // Either a title or a message is enough; the missing one is passed as empty text.
            if (!title.isNullOrEmpty() || !message.isNullOrEmpty()) {
                Common.showPushNotificationDataDialog(this, title ?: "", message ?: "", intent.getStringExtra(AppConst.INTENT_IMAGE) ?: "")
            }
        }
        binding?.tabMovies?.requestFocus()
        lifecycleScope.launch {
            // A missing handler or null answer gives an empty list, so the adapter is still set,
            // with no rows.
            val categories = withContext(Dispatchers.IO) { Common.liveStreamDBHandler?.allliveCategories }.orEmpty()
            binding?.rvLiveCategories?.adapter = CategoriesAdapter(this@DashboardTVActivity, ArrayList(categories.map { CategoriesModel(it.liveStreamCategoryName) }))
        }
    }

    /** Favourites changed on a screen opened from here (movie or series info): their rows follow. */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, the first included, unlike the favourite checks below.
        Common.fetchAnnouncements(this) { Common.updateAnnouncementDot(this, binding?.announcementDot) }
        if (fromOnCreate) {
            fromOnCreate = false
        } else if (AppConst.moviesStreamIDsToNotify.isNotEmpty()) {
            // Copied before clear so the fragment gets a list the clear can't empty.
            val streamIDs = ArrayList(AppConst.moviesStreamIDsToNotify)
            AppConst.moviesStreamIDsToNotify.clear()
            // in cloud storage mode the favourites listener rebuilds the rows
            if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                moviesFragment?.updateMoviesAdapterAfterResume(AppConst.moviesCategoryIDToNotify, streamIDs)
            }
        } else if (AppConst.seriesStreamIDsToNotify.isNotEmpty()) {
            val seriesIDs = ArrayList(AppConst.seriesStreamIDsToNotify)
            AppConst.seriesStreamIDsToNotify.clear()
            seriesFragment?.updateSeriesAdapterAfterResume(AppConst.seriesCategoryIDToNotify, seriesIDs)
        }
    }

    private fun showTab(series: Boolean) {
        binding?.flMoviesFragment?.visibility = if (series) View.GONE else View.VISIBLE
        binding?.flSeriesFragment?.visibility = if (series) View.VISIBLE else View.GONE
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Profile panel first, then the visible tab; a missing fragment counts as not handled.
        val handled = if (checkProfileFragmentIsOpen()) profileFragment?.onKeyDown(keyCode, event, currentFocus) == true
        else if (isSeriesTabShown) seriesFragment?.onKeyDown(keyCode, event) == true
        else moviesFragment?.onKeyDown(keyCode, event) == true
        // Keys no fragment claims keep the activity's default handling.
        return handled || super.onKeyDown(keyCode, event)
    }

    /** Back: closes the profile panel, or steps the shown tab's focus back up to its tab, or asks to exit. */
    fun backPressed() {
        if (checkProfileFragmentIsOpen()) {
            hideProfileFragment(true)
            return
        }
        // Only the shown tab's fragment is kept and the other becomes null, so the calls below act
        // on one tab.
        val series = seriesFragment.takeIf { isSeriesTabShown }
        val movies = moviesFragment.takeIf { !isSeriesTabShown }
        // No fragment counts as depth 0, which asks to exit.
        val screenNumber = series?.screenNumber ?: movies?.screenNumber ?: 0
        if (screenNumber == 0) {
            Common.showAppExitDialog(this, this)
            return
        }
        // Depth 1 only runs screenNo0_dpadUP below. Depth 3, say, calls the two reset methods,
        // forces depth 2 and runs screenNo1_dpadUP(false), then screenNo0_dpadUP.
        if (screenNumber >= 2) {
            movies?.resetAnimationOnCurrentlySelectedRowIndexTitleAsBackKeyPressedByUser()
            series?.resetAnimationOnCurrentlySelectedRowIndexTitleAsBackKeyPressedByUser()
            movies?.apply { resetRowIndex(); this.screenNumber = 2; screenNo1_dpadUP(false) }
            series?.apply { resetRowIndex(); this.screenNumber = 2; screenNo1_dpadUP(false) }
        }
        movies?.screenNo0_dpadUP()
        series?.screenNo0_dpadUP()
    }

    override fun onPositiveButtonClickedFromDialog() {
        // finishAffinity closes this task's activities and exitProcess then ends the process.
        finishAffinity()
        exitProcess(0)
    }

    override fun onCancelButtonClickedFromDialog() {
    }

    /** The series tab is built once the movies tab has loaded; then both tabs can be browsed. */
    fun isFragmentLoadedCompletely(fragment: String) {
        // The null check stops a second movies report from replacing a series fragment already
        // found, and nothing is added while the screen is finishing.
        if (fragment == "movies_frag" && seriesFragment == null && !isFinishing) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_series_fragment, SeriesFragment(), TAG_SERIES).commit()
        } else if (fragment == "series_frag") {
            isLoadingSeriesContent = false
        }
    }

    private val profileFragment get() = supportFragmentManager.findFragmentByTag(TAG_PROFILE) as? ProfileFragment

    private fun showProfileFragment() {
        // replace puts a fresh ProfileFragment in the frame on each click, dropping any one
        // already there.
        supportFragmentManager.beginTransaction().replace(R.id.fl_profile_fragment, ProfileFragment(), TAG_PROFILE).commit()
    }

    /**
     * Open means found and visible, so a fragment whose commit hasn't run yet counts as closed.
     */
    fun checkProfileFragmentIsOpen(): Boolean = supportFragmentManager.findFragmentByTag(TAG_PROFILE)?.isVisible == true

    fun hideProfileFragment(requestFocusOnProfile: Boolean) {
        supportFragmentManager.findFragmentByTag(TAG_PROFILE)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        // Back passes true so focus lands on the profile button; other callers may leave focus
        // where it is.
        if (requestFocusOnProfile) binding?.cvProfile?.requestFocus()
    }

    /**
     * INVISIBLE keeps the header's space, so the content below doesn't shift up.
     */
    fun hideHeaderSection() = setHeaderVisibility(View.INVISIBLE)

    fun showHeaderSection() = setHeaderVisibility(View.VISIBLE)

    private fun setHeaderVisibility(visibility: Int) {
        binding?.containerHeader?.visibility = visibility
        binding?.ivLogo?.visibility = visibility
        binding?.cvProfile?.visibility = visibility
        binding?.cvAnnouncement?.visibility = visibility
    }

    fun hideLoader() {
        // Both fragments are told, whichever is shown; one not yet added is skipped.
        moviesFragment?.hideLoader()
        seriesFragment?.hideLoader()
    }

    /** Forgets the signed-in playlist and opens the login screen. */
    fun showUserLogoutDialog() = confirm(R.string.logoutt, R.string.logout_message) {
        // Read before setUserID(-1) replaces it, since the delete below needs the old id.
        val userID = Common.getUserID(this)
        getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit()
            .remove(AppConst.LOGIN_PREF_USERNAME).remove(AppConst.LOGIN_PREF_PASSWORD).remove(AppConst.LOGIN_PREF_SERVER_URL).apply()
        Common.setUserID(-1, this)
        // The user's stored record is deleted only when multi-user mode is off.
        if (!AppConst.MULTIUSER_ACTIVE) Common.multiUserDBHandler?.deleteUserAPI(userID)
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back can't return to the
        // dashboard.
        startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /** Imports the playlist's content again; the import opens a new dashboard. */
    fun showRefreshAllContentDialog() = confirm(R.string.refresh_all_content, R.string.refresh_all_content_message) {
        startActivity(Intent(this, ImportDataActivity::class.java))
        // Finished so this dashboard doesn't stay beneath the import screen.
        finish()
    }

    private fun confirm(title: Int, message: Int, onYes: () -> Unit) {
        // Choosing No, or dismissing the dialog, runs nothing.
        AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.yes) { _, _ -> onYes() }
            .setNegativeButton(R.string.no, null).show()
    }

    // ---- called by the tabs' rows and posters ----

    fun favoriteRowRemovedMovies(position: Int) = moviesFragment?.favoriteRowRemoved(position)

    fun favoriteRowRemovedSeries(position: Int) = seriesFragment?.favoriteRowRemoved(position)

    fun favoriteRowInsertedMoviesFirstTime(calledFrom: String?) = moviesFragment?.favoriteRowInsertedFirstTime(calledFrom)

    fun favoriteRowInsertedSeriesFirstTime(calledFrom: String?) = seriesFragment?.favoriteRowInsertedFirstTime(calledFrom)

    /** The top posters (the tabs' sliders) show favourites too. */
    fun notifyTopPicksAdapter(id: String? = null) {
        // Both tabs' sliders refresh on every call, whichever tab is shown.
        moviesFragment?.notifySliderAdapter()
        seriesFragment?.notifySliderAdapter()
    }

    fun notifyTopPicksAdapterAfterResume(streamIDs: ArrayList<String>) = notifyTopPicksAdapter()

    // The dashboard has no continue-watching row: these have nothing to refresh.
    fun notifyMoviesContinueWatchingAdapter() {}

    fun notifySeriesContinueWatchingAdapter() {}

    fun notifyMoviesContinueWatchingAdapterFavorites(streamID: String?) {}

    fun notifySeriesContinueWatchingAdapterFavorites(seriesID: String?) {}

    fun notifyContinueWatchingMoviesAdapterAfterResume(streamIDs: ArrayList<String>) {}

    fun notifyContinueWatchingSeriesAdapterAfterResume(seriesIDs: ArrayList<String>) {}

    fun notifySubAdapterWithStreamIDAfterResumeMovies(streamIDs: ArrayList<String>) =
        moviesFragment?.notifySubAdapterWithStreamIDAfterResume(streamIDs)

    fun notifySubAdapterWithStreamIDAfterResumeSeries(seriesIDs: ArrayList<String>) =
        seriesFragment?.notifySubAdapterWithStreamIDAfterResume(seriesIDs)

    fun notifyMoviesRowWithCategoryID(categoryID: String) = moviesFragment?.notifyRowWithCategoryID(categoryID)

    fun notifySeriesRowWithCategoryID(categoryID: String) = seriesFragment?.notifyRowWithCategoryID(categoryID)

    fun notifyFavoriteRowTitleMovies(count: Int) = moviesFragment?.notifyFavoriteRowTitle(count)

    /**
     * The arguments are passed on in a different order: calledFrom goes first.
     */
    fun updateMovieFavoritesInAdapterFromLocalDB(categoryID: String?, streamID: String?, calledFrom: String, position: Int) =
        moviesFragment?.updateMovieFavoritesInAdapterFromLocalDB(calledFrom, categoryID, streamID, position)

    fun resetFocusOnFavoritesRowRemovalMovies() = moviesFragment?.resetFocus()

    /**
     * TAG_MOVIES and TAG_SERIES equal the literals isFragmentLoadedCompletely compares against, so
     * renaming a tag means changing those too.
     */
    companion object {
        const val TAG_MOVIES = "movies_frag"
        const val TAG_SERIES = "series_frag"
        const val TAG_PROFILE = "profile_fragment"
    }
}
