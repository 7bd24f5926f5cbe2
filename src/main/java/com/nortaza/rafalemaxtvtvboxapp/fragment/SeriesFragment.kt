/*
 * Builds the series screen of a TV dashboard: a poster slider above vertically stacked category
 * rows, read from a local database in chunks of ten categories and topped by a favourites row. The
 * favourites come from Firebase or from local favourites, depending on the storage mode. A D-pad
 * state machine held in screenNumber moves focus from the header tabs (0) to the slider (1), to
 * the rows (2) and deeper into them (3), swapping ConstraintSets and fading views at each step.
 * One shared timestamp throttles repeated presses. Row focus callbacks drive title zoom animations
 * and load the next page when the last loaded row is reached. The shared flag
 * AppConst.isSeriesFavoritesRowShowing decides whether position 0 is the favourites row, and
 * several update methods rebuild or remove that row after favourites change.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity
import com.nortaza.rafalemaxtvtvboxapp.adapter.MoviesSliderAdapter
import com.nortaza.rafalemaxtvtvboxapp.adapter.SeriesCategoriesAdapter
import com.nortaza.rafalemaxtvtvboxapp.adapter.SeriesPosterAdapter
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentSeriesBinding
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.RecentMoviesInfoModel
import com.nortaza.rafalemaxtvtvboxapp.model.SeriesDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.SeriesModelClass
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.nortaza.rafalemaxtvtvboxapp.utils.SmartersLog
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.rubensousa.dpadrecyclerview.spacing.DpadLinearSpacingDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Most host callbacks cast contextt to DashboardTVActivity, so the fragment expects to be attached
 * to that activity.
 */
class SeriesFragment : Fragment() {


    /**
     * Minimum gap in milliseconds between accepted up or down presses. A press arriving sooner,
     * for example 300 ms after the last accepted one, is consumed and ignored.
     */
    private val DpadPauseTime = 420
    /**
     * Time of the last accepted D-pad press. All four directions share it, so a left or right
     * press also delays the next up or down press.
     */
    private var DPADLastPressTimeVOD: Long = 0

    //dpad pause time for left right navigation
    private val DpadPauseTimeLeftRight = 150

    private var TAG = "SeriesFragment"
    /**
     * View binding. It is null before onCreateView, so every access goes through safe calls.
     */
    private var binding: FragmentSeriesBinding? = null
    private var layoutManagerMoviesSlider: RecyclerView.LayoutManager? = null
    /**
     * Refreshed after every completed layout of the rows list. All title animations find row views
     * through it, so they do nothing until the first layout has finished.
     */
    private var layoutManagerMainContent: RecyclerView.LayoutManager? = null

    //for layout animation
    private val constraintSetMainContent = ConstraintSet()
    /**
     * These two sets are cloned from fragment_series_2 and fragment_series_3. The first is applied
     * when focus enters the rows (screen 2), the second when focus goes deeper (screen 3).
     */
    private val constraintSetMainContent2 = ConstraintSet()

    //check for main content selected position
    private var rowIndex = -1


    /**
     * Every series category from the database. mainContentRecyclerView fills it on the IO
     * dispatcher, and traverseDataAndReturnList reads it in chunks.
     */
    private var seriesCategoryList = ArrayList<LiveStreamCategoryIdDBModel>()

    /**
     * Slider posters, at most three, built by setSliderAdapter.
     */
    private var setSliderImages: ArrayList<RecentMoviesInfoModel>? = null

    /**
     * Host context kept from onAttach. Calls back into the host go through a cast of this field.
     */
    private var contextt: Context? = null

    private var finalSeriesListSize = ArrayList<Int>()

    //for series loading in pagination
    private var offset = 0
    /**
     * Number of categories. Together with offset it bounds paging.
     */
    private var totalCount = 0
    /**
     * Exclusive end index of the chunk most recently read.
     */
    private var tempRange = 0
    /**
     * True when the last chunk read was full, so another fetch may still yield rows. It is checked
     * before the next page is loaded.
     */
    private var areMoreMoviesAvailableInDB = false
    /**
     * Handler for categories and for the series in each category; a separate shared handler in
     * Common serves favourites.
     */
    private var liveStreamDBHandlerFragment: LiveStreamDBHandler? = null

    var fadeIn: Animation? = null
    private var slideDown: Animation? = null

    var scale = 0f
    /**
     * Row whose title is currently zoomed, stored as the raw row index. A value of -1 means focus
     * has not been in the rows since it last left them, and that value selects the first-row-only
     * zoom animation.
     */
    private var currentlyZoomRecyclerViewIndex = -1

    //headertitles
    private val constraintSetHeadertitles = ConstraintSet()
    private var zoom_in_categories_title: Animation? = null
    private var zoom_in_vod_title: Animation? = null


    private var zoom_in_vod_title_first_row_only: Animation? = null
    private var zoom_out_vod_title: Animation? = null
    private var zoom_out_categories_title: Animation? = null
    /**
     * Gates zoomInCategoriesTitle. It is true on creation and after returning to the header tabs,
     * and false as soon as a row reports focus.
     */
    private var shouldWorkZoomInAnimationOnVODTopTiles = true


    //outer position of main content and slider movies
    var screenNumber = 0

    private var totalLoadedItemsInRecyclerview = 0
    /**
     * Set by favoriteRowRemoved so the next screenNo2_dpadUP leaves screen 3 even when rowIndex is
     * not the second row. screenNo2_dpadUP clears it again.
     */
    private var isFavoritesRowRemoved = false

    //for firebase
    private var firebaseDBReference: DatabaseReference? = null
    /**
     * Created once, and only in Firebase mode. onStart registers it and onStop removes it.
     */
    var seriesFavoriteValueEventListener: ValueEventListener? = null
    /**
     * Local-mode favourites, rebuilt by getFavouritesFromDB and wrapped into the favourites row.
     */
    private val seriesFavouritesListFromLocalDB = ArrayList<SeriesDBModel>()
    private var finalSeriesList = ArrayList<SeriesModelClass>()
    private var seriesSliderAdapter: MoviesSliderAdapter? = null
    /**
     * Firebase node from Common.getFirebaseRootNodeAddress. Favourites are read under rootNode,
     * then PARENT_PATH_FAV, then CHILD_PATH_SERIES.
     */
    private var rootNode = ""

    //Series chunkSize
    private var chunkSize = 10
    /**
     * A new adapter replaces this on every full load. It is null until the first load finishes, so
     * earlier calls on it are skipped.
     */
    private var seriesCategoriesAdapter: SeriesCategoriesAdapter? = null
    /**
     * Lets onResume skip the fade-in on the resume that directly follows view creation.
     */
    private var fromOnCreate = true

    //check for block dpad
    private var blockDPAD = false

    /**
     * Keeps the context for later host casts. onCreateView falls back to context if this field is
     * still null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            contextt = context
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Inflated first because the constraint sets, the shimmer and both lists below all read
        // from the binding.
        binding = FragmentSeriesBinding.inflate(inflater, container, false)
        try {
            if (contextt == null) {
                if (context != null) {
                    contextt = context
                }
            }
        } catch (e: Exception) {
        }
        // Reset on each view creation, so the first onResume after it does not fade.
        fromOnCreate = true


        //connect constraint

        this.constraintSetHeadertitles.clone(binding?.layout)


        // The header-title set copies the layout as inflated, so applying it later restores the
        // starting positions. The two main-content sets are read from their own layout files.
        // Animations load only when an activity is present; otherwise the zoom fields stay null.
        if (activity != null) {
            this.constraintSetMainContent.clone(
                activity, R.layout.fragment_series_2)
            this.constraintSetMainContent2.clone(
                activity, R.layout.fragment_series_3)
            initAnimations()
        }


        // Pixels per dp of the current display.
        scale = resources.displayMetrics.density

        //initialize db handler
        liveStreamDBHandlerFragment = LiveStreamDBHandler(contextt)

        //fragment first time code
        initFirstTimeCode()



        return binding?.root


    }


    fun hideLoader() {
        if (binding?.progressBar?.visibility == View.VISIBLE) {
            binding?.progressBar?.visibility = View.GONE
        }
    }

    /**
     * Order matters. The Firebase listener is created before onStart registers it, and both lists
     * are configured before mainContentRecyclerView launches the load that attaches the rows
     * adapter. In local mode firebaseDBReference and rootNode are never set here, so onStart and
     * onStop skip registration.
     */
    fun initFirstTimeCode() {
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                firebaseDBReference = FirebaseDatabase.getInstance().reference
                this.rootNode = Common.getFirebaseRootNodeAddress(
                    context, AppConst.useMD5forFirebaseEncryption
                )
                initializeSeriesFavoriteValueEventListener()
            } catch (e: Exception) {
            }
        }
        //setup recyclerview

        setupRecyclerviewOneTime()

        //set sliderAdapter
        setSliderAdapter()

        //get series from db
        mainContentRecyclerView()
    }

    /**
     * Configures the rows list once per view. The selected row is aligned from the MIN edge at 40%
     * of the parent plus the offset from Common.convertPixeltoDp(1, ...). Focus may leave through
     * the front but not the back, and rows are spaced 50 px apart.
     */
    private fun setupRecyclerviewOneTime() {
        if (binding?.rvMainContent != null) {
            var mainRecyclerViewAlignmentPosition =
                Common.convertPixeltoDp(1, requireContext())
            binding?.rvMainContent?.setParentAlignment(
                ParentAlignment(
                    ParentAlignment.Edge.MIN,
                    mainRecyclerViewAlignmentPosition,
                    0.4f,
                    true,
                    false
                ), true
            )
            binding?.rvMainContent?.setHasFixedSize(true)
            // Only one alignment may be pending, so rapid presses do not queue a chain of scrolls.
            binding?.rvMainContent?.setSmoothScrollMaxPendingAlignments(1)
            val interpolator = LinearInterpolator()
            // UNDEFINED_DURATION leaves the duration for RecyclerView to compute from the
            // distance, while the interpolator keeps the scroll speed linear.
            binding?.rvMainContent?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
                override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int = RecyclerView.UNDEFINED_DURATION
                override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                    return interpolator
                }
            })
            binding?.rvMainContent?.setFocusOutAllowed(true, false)
            binding?.rvMainContent?.addItemDecoration(DpadLinearSpacingDecoration.create(50, 0, 0))
            // On first creation this field is still null. mainContentRecyclerView sets the real
            // adapter once the data is loaded.
            binding?.rvMainContent?.adapter = seriesCategoriesAdapter
            binding?.rvMainContent?.addOnLayoutCompletedListener(object :
                DpadRecyclerView.OnLayoutCompletedListener {
                override fun onLayoutCompleted(state: RecyclerView.State) {
                    // Refreshed after every layout, because title lookups go through this layout
                    // manager.
                    layoutManagerMainContent = binding?.rvMainContent?.layoutManager
                }
            })
        }
    }

    /**
     * Loads or reloads every row from scratch. It resets paging, reads all categories, the first
     * chunk and the local favourites on IO, then prepends a favourites row when the current mode's
     * favourites list is not empty. Finally it builds a new SeriesCategoriesAdapter. It runs on
     * creation and again when the Firebase listener sees a first favourite.
     */
    fun mainContentRecyclerView() {
        // Paging state is reset, so traverseDataAndReturnList starts again at the first category
        // with chunks of ten.
        offset = 0
        totalCount = 0
        tempRange = 0
        chunkSize = 10
        areMoreMoviesAvailableInDB = false

        // Rows are collected in a list local to this load and only handed to an adapter at the
        // end.
        val tempSeriesList = ArrayList<SeriesModelClass>()

        lifecycleScope.launch(Dispatchers.Main) {
            // A rebuild (a first cloud favourite) hides the slider and rows: the one that held
            // focus takes it again once they are shown and laid out.
            val focusedList = binding?.layout?.focusedChild
            // Showing the shimmer hides both lists, which is why the focused child is captured
            // before this call.
            showSeriesLoadingShimmer()

            withContext(Dispatchers.IO) {
                // Replaces the category list. totalCount then bounds every later page read.
                seriesCategoryList = liveStreamDBHandlerFragment?.seriesCategories!!
                totalCount = seriesCategoryList.size
                tempSeriesList.addAll(traverseDataAndReturnList())
                // Local favourites are always refilled, even in Firebase mode, where the AppConst
                // list is used for the row instead.
                getFavouritesFromDB()
            }

            // The favourites row sits at position 0 with index 0, while category rows use index 1
            // and up. isSeriesFavoritesRowShowing records whether position 0 is favourites, and
            // onReceiveRowIndex and screenNo2_dpadUP rely on that flag.
            if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {

                if (AppConst.seriesFavouritesList.isEmpty()) {
                    AppConst.isSeriesFavoritesRowShowing = false
                } else {
                    AppConst.isSeriesFavoritesRowShowing = true
                    val categoryModel = SeriesModelClass().apply {
                        currentIndexPosition = 0
                        liveStreamCategoryID = "-1"
                        liveStreamCategoryName = getString(R.string.favorites_camel_case)
                        setSeriesList(AppConst.seriesFavouritesList)
                        liveStreamCounter = AppConst.seriesFavouritesList.size
                    }

                    // Inserted at the front so the favourites row comes before the first category
                    // row.
                    tempSeriesList.add(0, categoryModel)
                }
            } else if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {

                if (seriesFavouritesListFromLocalDB.isEmpty()) {
                    AppConst.isSeriesFavoritesRowShowing = false
                } else {
                    AppConst.isSeriesFavoritesRowShowing = true
                    val categoryModel = SeriesModelClass().apply {
                        currentIndexPosition = 0
                        liveStreamCategoryID = "-1"
                        liveStreamCategoryName = getString(R.string.favorites_camel_case)
                        setSeriesList(seriesFavouritesListFromLocalDB)
                        liveStreamCounter = seriesFavouritesListFromLocalDB.size
                    }
                    tempSeriesList.add(0, categoryModel)

                }

            }


            // When rows exist, a fresh adapter replaces the old one and the saved focus is
            // restored. When there are none, a no-content view is shown and blockDPAD stops down
            // presses from leaving the header.
            if (tempSeriesList.isNotEmpty()) {

                seriesCategoriesAdapter = SeriesCategoriesAdapter(
                    requireContext(), tempSeriesList, binding?.posterBGColorPalleteView!!,
                    lifecycleScope, liveStreamDBHandlerFragment, firebaseDBReference, rootNode
                )
                if (binding?.rvMainContent != null) {
                    binding?.rvMainContent?.adapter = seriesCategoriesAdapter
                    totalLoadedItemsInRecyclerview = tempSeriesList.size
                }
                //hide progressbar
                (contextt as DashboardTVActivity).isLoadingSeriesContent = false
                hideSeriesLoadingShimmer()
                focusedList?.post { focusedList.requestFocus() }

            } else {
                //no content
                binding?.containerNoContent?.visibility = View.VISIBLE
                binding?.rvMainContent?.visibility = View.GONE
                binding?.rvSliderMovies?.visibility = View.GONE
                blockDPAD = true
                hideSeriesLoadingShimmer()
                try {
                    binding?.tvEmptyTitle?.text = getString(R.string.no_series_available)
                } catch (e: Exception) {
                }
            }
            (contextt as DashboardTVActivity).isFragmentLoadedCompletely("series_frag")

        }

    }

    //returns the next chunk of series categories together with their series
    private fun traverseDataAndReturnList(): ArrayList<SeriesModelClass> {
        // Reads rows from offset up to offset plus chunkSize, capped at totalCount, and advances
        // offset once per row. With 23 categories, the first call reads rows 0 to 9 (more
        // available) and the second reads 10 to 19. The third reaches 30, which exceeds 23, so it
        // reads 20 to 22, sets chunkSize to 3 and marks no more available. A fourth call finds
        // offset equal to totalCount and returns an empty list.
        val seriesModelClassList = ArrayList<SeriesModelClass>()
        if (seriesCategoryList.isNotEmpty()) {
            if (offset < totalCount) {
                tempRange = chunkSize + offset
                if (tempRange > totalCount) {
                    tempRange = totalCount
                    // chunkSize keeps this reduced value until a full reload sets it back to 10.
                    chunkSize = totalCount - offset
                    areMoreMoviesAvailableInDB = false
                } else {
                    areMoreMoviesAvailableInDB = true
                }
                for (k in offset until tempRange) {
                    val seriesModel = SeriesModelClass()
                    // Category rows are numbered from 1, leaving index 0 for the favourites row.
                    seriesModel.currentIndexPosition = k + 1
                    seriesModel.liveStreamCategoryID = seriesCategoryList[k].liveStreamCategoryID
                    seriesModel.liveStreamCounter = seriesCategoryList[k].liveStreamCounter
                    seriesModel.liveStreamCategoryName = seriesCategoryList[k].liveStreamCategoryName
                    SmartersLog.e(
                        "loggg",
                        "series fetching from db cat - " + seriesCategoryList[k].liveStreamCategoryID
                    )
                    // Series are read on the calling thread; both callers run this on the IO
                    // dispatcher.
                    val seriesList = liveStreamDBHandlerFragment?.getAllSeriesStreamsWithCategoryId(
                        seriesCategoryList[k].liveStreamCategoryID, true
                    )!!
                    try {
                        //adds the "view all" tile when the row is full
                        if (seriesList.size == Common.moviesLimit) {
                            // A row holding exactly Common.moviesLimit items gets one extra model
                            // with poster type POSTER_TYPE_VIEW_ALL appended at its end. Shorter
                            // rows get none.
                            seriesList.add(
                                SeriesDBModel(
                                    0, "", "", AppConst.POSTER_TYPE_VIEW_ALL, "0",
                                    "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "",
                                    0L, 0L,
                                    "", "", "", "", ""
                                )
                            )
                        }
                    } catch (e: Exception) {
                    }
                    seriesModel.setSeriesList(seriesList)
                    seriesModelClassList.add(seriesModel)
                    // offset persists across calls and only mainContentRecyclerView resets it, so
                    // each page continues where the last stopped.
                    offset++
                }
                SmartersLog.e("loggg", "all series fetched from db")
            } else {
                areMoreMoviesAvailableInDB = false
            }
        }
        return seriesModelClassList
    }


    /**
     * Rebuilds seriesFavouritesListFromLocalDB from the shared Common.liveStreamDBHandler. Each
     * series favourite for the current user is looked up by its stream ID, and entries with no
     * stored series or an empty name are dropped. An exception keeps whatever was added before it.
     * This is blocking, so callers run it on the IO dispatcher.
     */
    fun getFavouritesFromDB() {
        try {
            seriesFavouritesListFromLocalDB.clear()
            Common.liveStreamDBHandler?.getAllFavourites(
                "series",
                Common.getUserID(requireContext())
            )!!.forEach { db_Obj ->
                val seriesDBModel = Common.liveStreamDBHandler?.getSeriesStreamsWithSeriesId(
                    db_Obj?.streamID.toString()
                )
                if (seriesDBModel != null && !seriesDBModel.name.isNullOrEmpty()) {
                    seriesFavouritesListFromLocalDB.add(seriesDBModel)
                }
            }
            // Reversed, so the row lists favourites in the opposite order to the one
            // getAllFavourites returned.
            seriesFavouritesListFromLocalDB.reverse()
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the slider from the last three entries of AppConst.seriesFragmentPosterList, kept in
     * their original order. For A, B, C, D, E the reversed copy is E, D, C, B, A. Its first three
     * are E, D, C, and reversing gives C, D, E. With three or fewer entries all are used. The
     * adapter is then attached and the slider list configured.
     */
    private fun setSliderAdapter() {
        lifecycleScope.launch(Dispatchers.Main) {
            setSliderImages = ArrayList()
            //picks up to three posters for the slider
            try {
                // A copy is reversed, so the shared AppConst list keeps its order.
                val seriesFragmentPosterList = ArrayList(AppConst.seriesFragmentPosterList).apply { reverse() }
                val posters = ArrayList<RecentMoviesInfoModel>()
                if (seriesFragmentPosterList.size > 3) {
                    for (k in 0 until 3) {
                        posters.add(seriesFragmentPosterList[k])
                    }
                } else {
                    posters.addAll(seriesFragmentPosterList)
                }
                posters.reverse()
                if (posters.isNotEmpty() && posters.size >= 3) {
                    for (k in 0 until posters.size) {
                        setSliderImages?.add(posters[k])
                        if (setSliderImages?.size == 3) {
                            break
                        }
                    }
                } else {
                    setSliderImages?.addAll(posters)
                }
            } catch (e: Exception) {
            }
            // The handler is created here only if it is missing; onCreateView normally sets it
            // before this coroutine runs.
            withContext(Dispatchers.IO) {
                if (liveStreamDBHandlerFragment == null) {
                    liveStreamDBHandlerFragment = LiveStreamDBHandler(contextt)
                }
            }
            seriesSliderAdapter = MoviesSliderAdapter(
                contextt!!,
                setSliderImages!!,
                binding?.posterBGColorPalleteView!!,
                "series",
                liveStreamDBHandlerFragment,
                lifecycleScope
            )
            if (binding?.rvSliderMovies != null) {
                // Lays out one extra slider width past the end, so upcoming posters are already
                // built when the slider scrolls.
                binding?.rvSliderMovies?.setExtraLayoutSpaceStrategy(object :
                    ExtraLayoutSpaceStrategy {
                    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                        return binding?.rvSliderMovies?.width ?: 0
                    }
                })
                // Aligns the selected poster at 45% of the slider plus the offset from
                // Common.convertPixeltoDp(35, ...), using the MIN_MAX edge setting.
                var mainRecyclerViewAlignmentPosition =
                    Common.convertPixeltoDp(35, requireContext())
                binding?.rvSliderMovies?.setParentAlignment(
                    ParentAlignment(
                        ParentAlignment.Edge.MIN_MAX,
                        mainRecyclerViewAlignmentPosition,
                        0.45f,
                        true,
                        false
                    ), true
                )
                val interpolator = LinearInterpolator()
                binding?.rvSliderMovies?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
                override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int = RecyclerView.UNDEFINED_DURATION
                    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                        return interpolator
                    }
                })
                binding?.rvSliderMovies?.setHasFixedSize(true)
                // Focus cannot leave the slider through either end, so a press past the first or
                // last poster stays in the slider.
                binding?.rvSliderMovies?.setFocusOutAllowed(false, false)

                binding?.rvSliderMovies?.adapter = seriesSliderAdapter
                // Captured after each layout, in the same way as for the rows list.
                binding?.rvSliderMovies?.addOnLayoutCompletedListener(object :
                    DpadRecyclerView.OnLayoutCompletedListener {
                    override fun onLayoutCompleted(state: RecyclerView.State) {
                        layoutManagerMoviesSlider = binding?.rvSliderMovies?.layoutManager
                    }
                })
            }
        }
    }

    //handles back press and D-pad navigation in series
    fun onKeyDown(i: Int, event: KeyEvent?): Boolean {
        // Returns true when the key is consumed here and false to let the focused view handle it.
        // The focused view is read first, so left and right can tell the series tab (tab_series)
        // apart from a poster tile (rl_outer).
        var view: View? = null
        try {
            view = activity?.currentFocus
            if (contextt != null && contextt is DashboardTVActivity) {
                var dashboardTVActivity = contextt as DashboardTVActivity?
                dashboardTVActivity?.checkProfileFragmentIsOpen()
            }
        } catch (e: Exception) {
        }

        // Back is always consumed and handed to the host.
        if (i == KeyEvent.KEYCODE_BACK) {
            if (contextt is DashboardTVActivity) {
                var dashboardTVActivity = contextt as DashboardTVActivity
                dashboardTVActivity.backPressed()
            }
            return true
        } else if (i == KeyEvent.KEYCODE_DPAD_UP) {
            try {
                /*
                * 1-Check DPAD is blocked for the pause time
                * 2-Record DPAD pressed time
                * 3-Go up according to the current screen
                * */

                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                }
                // The time is recorded before the screen check, so even an ignored press on screen
                // 0 restarts the 420 ms window.
                DPADLastPressTimeVOD = System.currentTimeMillis()
                // Screen 0 is the header tabs, so up is consumed with no move.
                if (screenNumber == 0) {
                    return true
                } else if (screenNumber == 1) {
                    //case when coming from slider to header titles
                    screenNo0_dpadUP()
                    return true
                } else if (screenNumber == 2) {
                    //case when coming from main content to slider
                    screenNo1_dpadUP(false)
                    return true
                } else if (screenNumber == 3) {
                    //case when coming from main content rows back towards the slider
                    screenNo2_dpadUP(false)
                    // Returns false so the rows list also moves its own selection up.
                    // screenNo2_dpadUP only leaves screen 3 when the row being left is the second
                    // one.
                    return false
                }
                return false
            } catch (e: Exception) {
                return false
            }
        } else if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
            try {
                // Down is consumed while the host reports content loading, or when blockDPAD was
                // set after an empty load. Without a DashboardTVActivity host, the key is left to
                // the view.
                if (contextt != null && contextt is DashboardTVActivity) {
                    if ((contextt as DashboardTVActivity).isLoadingSeriesContent || blockDPAD) {
                        return true
                    }
                } else {
                    return false
                }
                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                }
                DPADLastPressTimeVOD = System.currentTimeMillis()

                // Screen 0 to 1: the rows are blocked from focus and the slider unblocked before
                // it takes focus, and the series tab gets its active background.
                if (screenNumber == 0) {
                    //when header titles are being used
                    try {
                        Common.animationCompleteCallback(binding?.layout)
                        Common.blockFocus(binding?.rvMainContent)
                        Common.unBlockFocus(binding?.rvSliderMovies)
                        (contextt as DashboardTVActivity).binding?.tabSeries?.setBackgroundResource(
                            R.drawable.shape_header_titles_active
                        )
                        binding?.rvSliderMovies?.requestFocus()
                        screenNumber = screenNumber + 1
                    } catch (e: Exception) {
                    }
                    return true
                } else if (screenNumber == 1) {
                    //when slider is being used
                    try {
                        Common.animationCompleteCallback(binding?.layout)
                        // Screen 1 to 2: the layout switches to constraintSetMainContent and the
                        // host header hides. The top and bottom shadows fade in over 500 ms as the
                        // rows take focus.
                        constraintSetMainContent.applyTo(binding?.layout)
                        (contextt as DashboardTVActivity).hideHeaderSection()
                        Common.blockFocus(binding?.rvSliderMovies)
                        Common.unBlockFocus(binding?.rvMainContent)
                        val set = AnimatorSet()
                        set.playTogether(
                            ObjectAnimator.ofFloat(
                                binding?.viewParentTopShadow, "alpha", 0.0f, 1.0f
                            ), ObjectAnimator.ofFloat(
                                binding?.viewParentBottomShadow, "alpha", 0.0f, 1.0f
                            )
                        )
                        set.duration = 500
                        set.start()
                        binding?.rvMainContent?.requestFocus()
                        screenNumber = screenNumber + 1
                    } catch (e: Exception) {
                    }
                    return true
                } else if (screenNumber == 2) {
                    //when main content is being used
                    try {
                        // With a single row there is nothing below, so the press is consumed and
                        // the screen stays at 2.
                        if (seriesCategoriesAdapter?.itemCount == 1) {
                            return true
                        }
                        constraintSetMainContent2.applyTo(binding?.layout)
                        screenNumber = screenNumber + 1
                    } catch (e: Exception) {
                    }
                    // Returns false so the rows list moves down itself after the layout shifts to
                    // constraintSetMainContent2.
                    return false
                }
                // At screen 3 the down key is left to the lists.
                return false
            } catch (e: Exception) {
                return false
            }
        } else if (i == KeyEvent.KEYCODE_DPAD_RIGHT) {
            try {
                // Right from the series tab blocks focus on both lists, so the press stays in the
                // header.
                if (view != null && view.id == R.id.tab_series) {
                    Common.blockFocus(binding?.rvSliderMovies)
                    Common.blockFocus(binding?.rvMainContent)
                } else if (view != null && view.id == R.id.rl_outer) {

                    //is false when user is clicking continuously on each item
                    //put artificial delay
                    if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) {
                        // On a poster tile, left and right share the same timestamp with a shorter
                        // 150 ms gap. For example, with two presses 100 ms apart, the second is
                        // consumed.
                        return true
                    }
                    DPADLastPressTimeVOD = System.currentTimeMillis()
                }
            } catch (e: Exception) {
            }
        } else if (i == KeyEvent.KEYCODE_DPAD_LEFT) {


            try {

                if (view != null && view.id == R.id.rl_outer) {


                    //is false when user is clicking continuously on each item
                    //put artificial delay

                    if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) {
                        return true
                    }
                    DPADLastPressTimeVOD = System.currentTimeMillis()

                }
            } catch (e: Exception) {
            }
        }
        // Left and right otherwise fall through, so the lists move focus themselves.
        return false
    }

    //when screen is coming back from the main content rows
    fun screenNo2_dpadUP(goingToSubRowDirectFromOnRowIndexReceive: Boolean) {
        /*
        * Check the position of main content is 1st line or second line
        * if this is true then back to slider
        * */
        try {
            // With the flag set, screenNumber is forced to 3 and the rows list reselects row 0
            // first, so the decrement below lands on 2.
            if (goingToSubRowDirectFromOnRowIndexReceive
            ) {

                //user reached the sub recyclerview of main content
                screenNumber = 3
                binding?.rvMainContent?.setSelectedPosition(0)


            }
            // The second row is index 2 normally but 1 with a favourites row, since favourites
            // take index 0 and categories start at 1. For example, without favourites, leaving
            // rowIndex 2 returns to the slider.
            var secondRowPositionInMainContent = 2

            if (AppConst.isSeriesFavoritesRowShowing) {
                secondRowPositionInMainContent = 1
            }

            if (rowIndex == secondRowPositionInMainContent || goingToSubRowDirectFromOnRowIndexReceive || isFavoritesRowRemoved) {
                //secondRow content
                if (isFavoritesRowRemoved) {
                    isFavoritesRowRemoved = false
                }
                // The slider is shown again and slides down 40 px over 300 ms while the layout
                // returns to constraintSetMainContent.
                binding?.rvSliderMovies?.visibility = View.VISIBLE
                val animator =
                    ObjectAnimator.ofFloat(binding?.rvSliderMovies, "translationY", -40.0f, 0.0f)
                animator.duration = 300
                animator.start()
                constraintSetMainContent.applyTo(binding?.layout)
                screenNumber = screenNumber - 1
            }
        } catch (e: Exception) {
        }
    }

    //when screen is coming from slider section
    fun screenNo0_dpadUP() {

        // Screen 1 to 0: flags the series adapters for refresh, re-enables the top-row title zoom,
        // restores the tab's selector background and gives the tab focus. With the colour-picker
        // effect on, the palette view returns to the theme background.
        try {
            AppConst.shouldRefreshSeriesFragmentAdapters = true
            shouldWorkZoomInAnimationOnVODTopTiles = true
            (contextt as DashboardTVActivity).binding?.tabSeries?.setBackgroundResource(R.drawable.selector_header_titles)
            (contextt as DashboardTVActivity).binding?.tabSeries?.requestFocus()

            if (AppConst.useColorPickerEffect) {
                Common.setDefaultThemeBackgroundColor(binding?.posterBGColorPalleteView!!)
            }

            screenNumber = 0
        } catch (e: Exception) {
        }

    }

    //when screen is coming from main content to slider section
    fun screenNo1_dpadUP(goingToMainTitleDirectFromOnRowIndexReceive: Boolean) {
        // Screen 2 to 1: restores the inflated layout and unblocks the slider. The host header
        // fades in over 1000 ms while the shadows fade out over 500 ms. The first row's title is
        // un-zoomed and focus moves to the slider.
        try {
            Common.animationCompleteCallback(binding?.layout)
            constraintSetHeadertitles.applyTo(binding?.layout)
            Common.unBlockFocus(binding?.rvSliderMovies)
            (contextt as DashboardTVActivity).showHeaderSection()
            var set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(
                    (contextt as DashboardTVActivity).binding?.containerHeader, "alpha", 0.0f, 1.0f
                ), ObjectAnimator.ofFloat(
                    (contextt as DashboardTVActivity).binding?.ivLogo, "alpha", 0.0f, 1.0f
                ), ObjectAnimator.ofFloat(
                    (contextt as DashboardTVActivity).binding?.cvProfile, "alpha", 0.0f, 1.0f
                ), ObjectAnimator.ofFloat(
                    (contextt as DashboardTVActivity).binding?.cvAnnouncement, "alpha", 0.0f, 1.0f
                ), ObjectAnimator.ofFloat(
                    (contextt as DashboardTVActivity).binding?.announcementDot, "alpha", 0.0f, 1.0f
                )
            )
            set.duration = 1000
            set.start()
            var set2 = AnimatorSet()
            set2.playTogether(
                ObjectAnimator.ofFloat(
                    binding?.viewParentTopShadow, "alpha", 1.0f, 0.0f
                ), ObjectAnimator.ofFloat(
                    binding?.viewParentBottomShadow, "alpha", 1.0f, 0.0f
                )
            )
            set2.duration = 500
            set2.start()
            hideOverlayMainContentFirstRow(goingToMainTitleDirectFromOnRowIndexReceive)
            // Reset so the next entry into the rows plays the first-row-only zoom.
            currentlyZoomRecyclerViewIndex = -1
            binding?.rvSliderMovies?.requestFocus()
            screenNumber -= 1
        } catch (e: Exception) {
        }
    }

    //zoom out the first row title when user leaves the main content
    private fun hideOverlayMainContentFirstRow(goingToMainTitleDirectFromOnRowIndexReceive: Boolean) {
        // Acts only when row 0 is laid out. Its title gets the unfocused colour, full alpha and
        // the zoom-out animation. Bottom padding is 0 when called from a row index callback and 12
        // otherwise.
        try {
            if (layoutManagerMainContent?.findViewByPosition(0) != null && layoutManagerMainContent?.findViewByPosition(
                    0
                )?.findViewById<View?>(R.id.category_name) != null
            ) {
                var v = layoutManagerMainContent?.findViewByPosition(0)?.findViewById<TextView>(
                    R.id.category_name
                )
                val contextt = this.contextt
                if (contextt != null) {
                    v?.setTextColor(
                        Common.getColorAccordingToTheme(
                            contextt, R.attr.unfocusedTextColor
                        )
                    )
                    v?.alpha = 1f
                    if (goingToMainTitleDirectFromOnRowIndexReceive) {
                        v?.setPadding(0, 0, 0, 0)
                    } else {
                        v?.setPadding(0, 0, 0, 12)
                    }
                    v?.startAnimation(zoom_out_vod_title)
                }
            }
        } catch (e: Exception) {
        }

    }

    //on receiveClick from recyclerview position callback
    fun onReceiveRowIndex(rowIndex: Int) {
        // Called with the index of the newly focused row. The stored rowIndex is what
        // screenNo2_dpadUP, resetFocus and the resume updates read later. Top-tile zoom stays off
        // from here until the header is reached again.
        shouldWorkZoomInAnimationOnVODTopTiles = false
        this.rowIndex = rowIndex
        //keep on skipping if zoomIndex is same as rowIndex
        if (rowIndex != currentlyZoomRecyclerViewIndex) {
            // Indexes count the favourites row as 0 and category rows from 1. Without a favourites
            // row, the position is the index minus one, so index 3 becomes position 2. The
            // adjusted value picks the views, while the raw index is stored as the zoomed index so
            // a repeat of the same index is skipped.
            val rowIndexFav = if (contextt != null && contextt is DashboardTVActivity && !AppConst.isSeriesFavoritesRowShowing) {
                rowIndex - 1
            } else {
                rowIndex
            }

            // Neighbour titles are reset first, then the selected title zooms. The next-row reset
            // runs after the zoom index was updated, so it is never skipped here.
            animatePreviousRowIndexTitle(rowIndexFav)
            animateCurrentlySelectedRowIndexTitle(rowIndexFav, rowIndex)
            animateNextRowIndexTitle(rowIndexFav)


        }

    }

    /**
     * Rebuilds local favourites after a return from another screen. With favourites, the adapter
     * receives the new row together with the current rowIndex, category and stream IDs. Without
     * them, how the row is removed depends on where the return came from and which row was
     * selected. AppConst.isSeriesFragmentResumedFrom is cleared at the end on every path.
     */
    fun updateSeriesAdapterAfterResume(
        categoryID: String?,
        streamIDList: ArrayList<String>,
    ) {
        lifecycleScope.launch(Dispatchers.Main) {

            seriesFavouritesListFromLocalDB.clear()
            withContext(Dispatchers.IO) {
                getFavouritesFromDB()
            }

            if (seriesFavouritesListFromLocalDB.isNotEmpty()) {

                AppConst.isSeriesFavoritesRowShowing = true

                val data = SeriesModelClass().apply {
                    currentIndexPosition = 0
                    liveStreamCategoryID = "-1"
                    liveStreamCategoryName = getString(R.string.favorites_camel_case)
                    setSeriesList(seriesFavouritesListFromLocalDB)
                    liveStreamCounter = seriesFavouritesListFromLocalDB.size
                }

                seriesCategoriesAdapter?.updateAdapterAfterResume(
                    data, rowIndex, categoryID, streamIDList
                )

            } else {

                AppConst.isSeriesFavoritesRowShowing = false

                // A return from search or top picks updates the host's top picks and
                // continue-watching adapters, and removes the row through the top-picks path.
                if (AppConst.isSeriesFragmentResumedFrom == "search" || AppConst.isSeriesFragmentResumedFrom == "Top_Picks_Adapter") {
                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifyTopPicksAdapterAfterResume(streamIDList)
                        (contextt as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                        seriesCategoriesAdapter?.removeFavoritesRowFromTopPicks()
                    }

                } else {
                    // Index 0 is the favourites row itself, so the category row for categoryID is
                    // redrawn. categoryID must be non-null on this path.
                    if (rowIndex == 0) {

                        removeFavoriteRowAndNotifyAdapter()
                        (contextt as DashboardTVActivity).notifySeriesRowWithCategoryID(
                            categoryID!!
                        )

                    } else if (rowIndex == 1) {
                        // Index 1 is the first category row.
                        if (contextt is DashboardTVActivity) {

                            removeFavoriteRowAndNotifyAdapter()
                            (contextt as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeSeries(
                                streamIDList
                            )
                        }
                    } else {
                        // For deeper rows, the update only runs when no return source was
                        // recorded.
                        if (AppConst.isSeriesFragmentResumedFrom == "") {
                            if (contextt is DashboardTVActivity) {
                                seriesCategoriesAdapter?.removeFavoriteRow()
                                (contextt as DashboardTVActivity).notifyTopPicksAdapter()
                                (contextt as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                                (contextt as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeSeries(
                                    streamIDList
                                )

                            }
                        }
                    }
                }

            }

            AppConst.isSeriesFragmentResumedFrom = ""
        }
    }


    /**
     * Rebuilds local favourites after a return from master search, through the top-picks update or
     * removal path. It then always refreshes the host's top picks and continue-watching adapters,
     * casting context rather than contextt.
     */
    fun updateSeriesAdapterFromMasterSearch() {
        lifecycleScope.launch(Dispatchers.Main) {

            seriesFavouritesListFromLocalDB.clear()
            withContext(Dispatchers.IO) {
                getFavouritesFromDB()
            }

            if (seriesFavouritesListFromLocalDB.isNotEmpty()) {
                AppConst.isSeriesFavoritesRowShowing = true

                val data = SeriesModelClass().apply {
                    currentIndexPosition = 0
                    liveStreamCategoryID = "-1"
                    liveStreamCategoryName = getString(R.string.favorites_camel_case)
                    setSeriesList(seriesFavouritesListFromLocalDB)
                    liveStreamCounter = seriesFavouritesListFromLocalDB.size
                }
                seriesCategoriesAdapter?.updateAdapterFromTopPicks(data)

            } else {
                AppConst.isSeriesFavoritesRowShowing = false
                seriesCategoriesAdapter?.removeFavoritesRowFromTopPicks()
            }
            AppConst.isSeriesFragmentResumedFrom = ""
            (context as DashboardTVActivity).notifyTopPicksAdapter()
            (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
        }
    }

    /**
     * Handles a favourite toggled from a row or a popup. A non-empty list replaces the row through
     * addFavoritesInAdapter. An empty one removes the row at position and refreshes whichever host
     * adapter, top picks or continue watching, was not the source.
     */
    fun updateSeriesFavoritesInAdapterFromLocalDB(
        calledFrom: String?,
        categoryID: String?,
        streamID: String?,
        position: Int,
    ) {
        lifecycleScope.launch(Dispatchers.Main) {

            seriesFavouritesListFromLocalDB.clear()
            withContext(Dispatchers.IO) {
                getFavouritesFromDB()
            }


            //creating the favorites row data to add in the adapter
            //if list is empty then removing from adapter

            if (seriesFavouritesListFromLocalDB.isNotEmpty()) {

                AppConst.isSeriesFavoritesRowShowing = true

                val data = SeriesModelClass().apply {
                    currentIndexPosition = 0
                    liveStreamCategoryID = "-1"
                    liveStreamCategoryName = getString(R.string.favorites_camel_case)
                    setSeriesList(seriesFavouritesListFromLocalDB)
                    liveStreamCounter = seriesFavouritesListFromLocalDB.size
                }

                seriesCategoriesAdapter?.addFavoritesInAdapter(
                    data, rowIndex, calledFrom, categoryID, streamID
                )


            } else {

                AppConst.isSeriesFavoritesRowShowing = false

                seriesCategoriesAdapter?.removeFavoritesRowFromAdapter(rowIndex, position)

                if (calledFrom == "top_picks") {

                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                    }
                } else if (calledFrom == "continue_watching") {
                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifyTopPicksAdapter()
                    }

                }


            }


        }
    }

    /*
   * zoom in animation for topTiles
   * */
    fun zoomInCategoriesTitle(i: Int) {
        // Zooms the title of the first attached row child, which need not be adapter position 0,
        // while focus is on the top tiles. The title gets full alpha and the zoom animation, and
        // its bottom padding grows from 0 to 12 px over 300 ms. Padding 0 is the guard, so a title
        // that is already zoomed is left alone.
        try {
            if (shouldWorkZoomInAnimationOnVODTopTiles) {


                if (layoutManagerMainContent?.getChildAt(0)
                        ?.findViewById<View?>(R.id.category_name) != null
                ) {
                    var v =
                        layoutManagerMainContent?.getChildAt(0)
                            ?.findViewById<TextView>(R.id.category_name)

                    if (v != null && v.paddingBottom == 0) {
                        val contextt = this.contextt
                        if (contextt != null) {
                            v.setTextColor(
                                Common.getColorAccordingToTheme(
                                    contextt, R.attr.unfocusedTextColor
                                )
                            )
                            v.alpha = 1f
                            v.startAnimation(zoom_in_categories_title)
                        }


                        val valueAnimator = ValueAnimator.ofInt(0, 12)
                        valueAnimator.duration = 300
                        valueAnimator.addUpdateListener { animation ->
                            v.setPadding(0, 0, 0, animation.animatedValue.toString().toInt())
                        }
                        valueAnimator.start()
                    }
                }


            }
        } catch (e: Exception) {
        }
    }

    /*
    * zoom out animation for topTiles
    * */
    fun zoomOutCategoriesTitle(i: Int) {

        // Reverses zoomInCategoriesTitle when the padding is above 0, animating it from its
        // current value back to 0 over 300 ms.
        try {
            if (layoutManagerMainContent?.getChildAt(0)
                    ?.findViewById<View?>(R.id.category_name) != null
            ) {
                var v = layoutManagerMainContent?.getChildAt(0)
                    ?.findViewById<TextView>(R.id.category_name)
                if (v != null && v.paddingBottom > 0) {
                    val contextt = this.contextt
                    if (contextt != null) {
                        v.setTextColor(
                            Common.getColorAccordingToTheme(contextt, R.attr.unfocusedTextColor)
                        )
                        v.startAnimation(zoom_out_categories_title)
                    }

                    val valueAnimator =
                        ValueAnimator.ofInt(v.paddingBottom, 0)
                    valueAnimator.duration = 300
                    valueAnimator.addUpdateListener { animation ->
                        v.setPadding(0, 0, 0, animation.animatedValue.toString().toInt())
                    }
                    valueAnimator.start()
                }

                // The title ends at half alpha whenever it is found, even with no padding to undo.
                v?.alpha = 0.5f
            }
        } catch (e: Exception) {

        }
    }


    /**
     * The null check keeps repeated calls from replacing an instance that may already be
     * registered.
     */
    private fun initializeSeriesFavoriteValueEventListener() {
        if (seriesFavoriteValueEventListener == null) {
            seriesFavoriteValueEventListener = object : ValueEventListener {

                override fun onDataChange(rootSnapshot: DataSnapshot) {
                    try {
                        // An existing node refills the shared favourites list on the IO dispatcher
                        // and then redraws the whole adapter on Main. A missing node means no
                        // favourites: the row is removed and the removed ones' category rows redrawn.
                        if (rootSnapshot.exists()) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                withContext(Dispatchers.IO) {
                                    AppConst.seriesFavouritesList.clear()
                                    for (child in rootSnapshot.children) {
                                        child.getValue(SeriesDBModel::class.java)?.let {
                                            AppConst.seriesFavouritesList.add(it)
                                        }
                                    }
                                }
                                // a first favourite has no row yet: the rows are built again
                                if (!AppConst.isSeriesFavoritesRowShowing && AppConst.seriesFavouritesList.isNotEmpty()) mainContentRecyclerView()
                                else notifyFullAdapter()
                            }
                        } else {
                            // The old favourites' category rows are redrawn before
                            // removeFavoriteRowAndNotifyAdapter clears the shared list. Entries
                            // with a null category are skipped.
                            AppConst.seriesFavouritesList.forEach { notifyRowWithCategoryID(it?.categoryId ?: return@forEach) }
                            removeFavoriteRowAndNotifyAdapter()
                        }
                    } catch (e: Exception) {
                    }
                }

                // Cancellation is ignored, so the row keeps its last state.
                override fun onCancelled(error: DatabaseError) {
                }
            }
        }
    }

    /**
     * Clears the shared favourites and drops the favourites row. Queued stream IDs go to the
     * focused row's poster adapter, and the host's top picks and continue-watching adapters are
     * notified with empty ID lists. Each step has its own try, so one failure does not skip the
     * rest.
     */
    private fun removeFavoriteRowAndNotifyAdapter() {
        AppConst.seriesFavouritesList.clear()
        AppConst.isSeriesFavoritesRowShowing = false
        try {
            seriesCategoriesAdapter?.removeFavoritesRowFromAdapter(rowIndex, 0)
        } catch (e: Exception) {
        }

        try {
            if (AppConst.seriesStreamIDsToNotify.isNotEmpty()) {
                // A copy is passed because the queue is cleared right after.
                var streamIDs = ArrayList<String>()
                streamIDs.addAll(AppConst.seriesStreamIDsToNotify)
                notifySubAdapterWithStreamIDAfterResume(streamIDs)
                AppConst.seriesStreamIDsToNotify.clear()
            }
        } catch (e: Exception) {
        }

        try {
            if (contextt is DashboardTVActivity) {
                (contextt as DashboardTVActivity).notifyTopPicksAdapterAfterResume(ArrayList())
            }
        } catch (e: Exception) {
        }

        try {
            if (contextt is DashboardTVActivity) {
                (contextt as DashboardTVActivity).notifyContinueWatchingSeriesAdapterAfterResume(ArrayList())
            }
        } catch (e: Exception) {
        }
    }

    fun notifyFavoriteRowOnly(
    ) {
        // Redraws whatever sits at position 0, which is the favourites row while it is showing.
        seriesCategoriesAdapter?.notifyItemChanged(0)

    }

    /**
     * Sets the focused row's title to the favourites label followed by the count, so 4 gives the
     * label then "(4)". If no title view is found, the cast fails and nothing changes.
     */
    fun notifyFavoriteRowTitle(favoritesCount: Int) {
        try {
            (binding?.rvMainContent?.focusedChild?.findViewById<TextView?>(R.id.category_name) as TextView).text =
                getString(R.string.favorites_camel_case) + "(" + favoritesCount + ")"
        } catch (e: Exception) {
        }
    }

    fun notifyFullAdapter() {
        seriesCategoriesAdapter?.notifyDataSetChanged()
    }

    /*
   * favorite row insertion callback from DB
   * */
    fun favoriteRowInsertedFirstTime(isResumedFrom: String?) {

        // An empty source selects row 0 after a 100 ms delay. Any other source redraws the whole
        // adapter instead.
        if (isResumedFrom == "") {
            try {


                binding?.rvMainContent?.postDelayed({ binding?.rvMainContent?.setSelectedPosition(0) },
                    100)
            } catch (e: Exception) {
            }
        } else {
            seriesCategoriesAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Runs two steps 150 ms apart. First row 0 is selected; then, inside the focused row, item
     * rowIndex is selected and screen 3 is left through screenNo2_dpadUP. The
     * isFavoritesRowRemoved flag lets that call through once.
     */
    fun favoriteRowRemoved(rowIndex: Int) {
        try {
            this.isFavoritesRowRemoved = true
            binding?.rvMainContent?.postDelayed({
                binding?.rvMainContent?.setSelectedPosition(0)

                binding?.rvMainContent?.postDelayed({
                    binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView?>(R.id.mainRecyclerView)
                        ?.setSelectedPosition(
                            rowIndex
                        )
                    screenNo2_dpadUP(false)
                }, 150)

            }, 150)
        } catch (e: Exception) {
        }
    }

    fun notifyRowWithCategoryID(categoryID: String) {
        seriesCategoriesAdapter?.notifyRowWithCategoryID(categoryID)
    }

    fun notifySliderAdapter() {
        seriesSliderAdapter?.notifyDataSetChanged()
    }

    /**
     * From a category row (index 1 or more), the focused row's inner list moves to its second
     * item. From the favourites row, or with no row recorded, focus returns to the slider.
     */
    fun resetFocus() {
        if (rowIndex >= 1) {
            try {
                binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView?>(R.id.mainRecyclerView)
                    ?.setSelectedPosition(
                        1
                    )
            } catch (e: Exception) {
            }
        } else {
            screenNo1_dpadUP(false)
        }
    }

    fun notifySubAdapterWithStreamID(seriesIndexPositionToNotify: String) {
        // Each of these helpers looks up the inner list of the focused row and casts its adapter
        // to SeriesPosterAdapter. No focused row, or another adapter type, ends in the catch.
        try {
            (binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView?>(R.id.mainRecyclerView)?.adapter as SeriesPosterAdapter).notifyItemPosition(
                seriesIndexPositionToNotify
            )
        } catch (e: Exception) {
        }
    }

    fun notifySubAdapterWithStreamIDAfterResume(streamIDList: ArrayList<String>) {
        try {
            (binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView?>(R.id.mainRecyclerView)?.adapter as SeriesPosterAdapter).notifyStreamIDs(
                streamIDList
            )

        } catch (e: Exception) {
        }
    }


    fun updateFavoriteStatusInPopUpWindow() {
        try {
            (binding?.rvMainContent?.focusedChild?.findViewById<DpadRecyclerView?>(R.id.mainRecyclerView)?.adapter as SeriesPosterAdapter).updateFavoriteStatusInPopUpWindow()
        } catch (e: Exception) {
        }
    }


    /*
    * zoom out , zoom in animation for first row of recyclerview
    * zoom out animation will be hidden when user will come on overlay
    * and zoom in animation will appear when user will go from overlay to first row again
    * */

    private fun animateCurrentlySelectedRowIndexTitle(
        rowIndex: Int, currentlyZoomRecyclerViewIndex: Int,
    ) {
        // rowIndex here is the adapter position. The raw index passed in is stored as the zoomed
        // index only when that position is laid out.
        try {
            if (layoutManagerMainContent != null && layoutManagerMainContent?.findViewByPosition(
                    rowIndex
                ) != null
            ) {

                val v = layoutManagerMainContent?.findViewByPosition(rowIndex)
                    ?.findViewById<View?>(R.id.category_name)
                if (v != null) {
                    val title =
                        layoutManagerMainContent?.findViewByPosition(
                            rowIndex
                        )?.findViewById<TextView?>(R.id.category_name)
                    val contextt = this.contextt
                    if (contextt != null) {
                        title?.setTextColor(
                            Common.getColorAccordingToTheme(
                                contextt, R.attr.unfocusedTextColor
                            )
                        )
                        title?.alpha = 1f
                        // Bottom padding comes from Common.convertPixeltoDp(15) for right-to-left
                        // locales and from Common.convertPixeltoDp(10) otherwise.
                        if (Common.isSelectedLocaleRTL(contextt)) title?.setPadding(
                            0, 0, 0, Common.convertPixeltoDp(
                                15, requireContext()
                            )
                        ) else title?.setPadding(
                            0, 0, 0, Common.convertPixeltoDp(
                                10, requireContext()
                            )
                        )

                        // The first-row-only variant runs when focus has just entered the rows
                        // (zoom index -1); the regular one runs on moves between rows.
                        if (this.currentlyZoomRecyclerViewIndex == -1) {
                            title?.startAnimation(zoom_in_vod_title_first_row_only)
                        } else {
                            title?.startAnimation(zoom_in_vod_title)
                        }
                    }
                }
                //update
                this.currentlyZoomRecyclerViewIndex = currentlyZoomRecyclerViewIndex
            }
        } catch (e: Exception) {
        }

        try {
            // Reaching the last loaded position while the previous chunk was full shows the
            // progress bar and loads the next chunk. For example, favourites plus ten categories
            // make itemCount 11, so position 10 triggers it. A null adapter ends in the catch.
            if (rowIndex == seriesCategoriesAdapter?.itemCount!! - 1 && areMoreMoviesAvailableInDB) {
                binding?.progressBar?.visibility = View.VISIBLE
                fetchMoreSeriesFromDB()

            }
        } catch (e: Exception) {
        }

    }


    /**
     * Fades the title below the selected position to half alpha and removes its padding and
     * animation. It is skipped while the zoom index is -1.
     */
    private fun animateNextRowIndexTitle(rowIndex: Int) {
        try {
            //check when user will be on overlay the start animation will not work here

            if (currentlyZoomRecyclerViewIndex >= 0) {

                //means user is not on overlay to get back to rowIndex 0

                if (layoutManagerMainContent != null && layoutManagerMainContent?.findViewByPosition(
                        rowIndex + 1
                    ) != null
                ) {

                    val v = layoutManagerMainContent?.findViewByPosition(rowIndex + 1)
                        ?.findViewById<View?>(R.id.category_name)
                    if (v != null) {
                        val title =
                            layoutManagerMainContent?.findViewByPosition(rowIndex + 1)
                                ?.findViewById<TextView?>(R.id.category_name)
                        val contextt = this.contextt
                        if (contextt != null) {
                            title?.setTextColor(
                                Common.getColorAccordingToTheme(
                                    contextt, R.attr.unfocusedTextColor
                                )
                            )
                            title?.setPadding(0, 0, 0, 0)
                            title?.clearAnimation()
                            title?.alpha = 0.5f
                        }
                    }


                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Applies the same reset to the title above the selected position, with no zoom-index check.
     * For position 0 it looks up -1 and finds nothing.
     */
    private fun animatePreviousRowIndexTitle(rowIndex: Int) {
        try {
            if (layoutManagerMainContent != null && layoutManagerMainContent?.findViewByPosition(
                    rowIndex - 1
                ) != null
            ) {

                val v = layoutManagerMainContent?.findViewByPosition(rowIndex - 1)
                    ?.findViewById<View?>(R.id.category_name)
                if (v != null) {
                    val title =
                        layoutManagerMainContent?.findViewByPosition(rowIndex - 1)
                            ?.findViewById<TextView?>(R.id.category_name)
                    val contextt = this.contextt
                    if (contextt != null) {
                        title?.setTextColor(
                            Common.getColorAccordingToTheme(
                                contextt, R.attr.unfocusedTextColor
                            )
                        )
                        title?.setPadding(0, 0, 0, 0)
                        title?.clearAnimation()
                        title?.alpha = 0.5f
                    }
                }


            }
        } catch (e: Exception) {
        }

    }


    /**
     * Loads right-to-left variants of every title zoom when the locale is right-to-left. slideDown
     * and fadeIn have a single version.
     */
    private fun initAnimations() {
        slideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_down)
        fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in)

        if (Common.isSelectedLocaleRTL(contextt)) {
            zoom_in_categories_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_categories_title_rtl)
            zoom_in_vod_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_vod_title_rtl)

            zoom_in_vod_title_first_row_only =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_vod_title_rtl_first_row_only)

            zoom_out_categories_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_out_categories_title_rtl)
            zoom_out_vod_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_out_vod_title_rtl)
        } else {
            zoom_in_categories_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_categories_title)
            zoom_in_vod_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_vod_title)

            zoom_in_vod_title_first_row_only =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_vod_title_first_row_only)

            zoom_out_categories_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_out_categories_title)
            zoom_out_vod_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_out_vod_title)
        }

    }


    /**
     * Shows both lists and stops the shimmer; showSeriesLoadingShimmer below does the reverse.
     */
    private fun hideSeriesLoadingShimmer() {
        binding?.rvSliderMovies?.visibility = View.VISIBLE
        binding?.rvMainContent?.visibility = View.VISIBLE
        binding?.shimmerLayout?.stopShimmer()
        binding?.shimmerLayout?.visibility = View.GONE
    }

    private fun showSeriesLoadingShimmer() {
        binding?.rvSliderMovies?.visibility = View.GONE
        binding?.rvMainContent?.visibility = View.GONE
        binding?.shimmerLayout?.visibility = View.VISIBLE
        binding?.shimmerLayout?.startShimmer()
    }

    /**
     * A value of -1 means no row is recorded, so resetFocus then sends focus to the slider.
     */
    fun resetRowIndex() {
        rowIndex = -1
    }

    /**
     * Resets the title at position rowIndex, using the raw stored index, to the unfocused colour,
     * no padding, no animation and half alpha. It is skipped while the zoom index is -1.
     */
    fun resetAnimationOnCurrentlySelectedRowIndexTitleAsBackKeyPressedByUser() {
        try {
            if (currentlyZoomRecyclerViewIndex >= 0) {

                //means user is not on overlay to get back to rowIndex 0

                if (layoutManagerMainContent != null && layoutManagerMainContent?.findViewByPosition(
                        rowIndex
                    ) != null
                ) {

                    val v = layoutManagerMainContent?.findViewByPosition(this.rowIndex)
                        ?.findViewById<View?>(R.id.category_name)
                    if (v != null) {
                        val title =
                            layoutManagerMainContent?.findViewByPosition(this.rowIndex)
                                ?.findViewById<TextView?>(R.id.category_name)
                        val contextt = this.contextt
                        if (contextt != null) {
                            title?.setTextColor(
                                Common.getColorAccordingToTheme(
                                    contextt, R.attr.unfocusedTextColor
                                )
                            )
                            title?.setPadding(0, 0, 0, 0)
                            title?.clearAnimation()
                            title?.alpha = 0.5f
                        }

                    }


                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * The listener is removed before it is added, so it stays registered once even if onStart runs
     * again. Firebase then calls onDataChange with the current favourites. In local mode
     * firebaseDBReference is null and the safe calls skip both steps.
     */
    override fun onStart() {
        super.onStart()
        try {
            if (seriesFavoriteValueEventListener != null) {
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(
                    AppConst.CHILD_PATH_SERIES
                )?.removeEventListener(seriesFavoriteValueEventListener!!)
            }
        } catch (e: Exception) {

        }

        try {
            firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(
                AppConst.CHILD_PATH_SERIES
            )?.addValueEventListener(seriesFavoriteValueEventListener!!)
        } catch (e: Exception) {

        }
    }

    /**
     * Stops favourites updates while the fragment is not started.
     */
    override fun onStop() {
        super.onStop()
        try {
            if (seriesFavoriteValueEventListener != null) {
                firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(
                    AppConst.CHILD_PATH_SERIES
                )?.removeEventListener(seriesFavoriteValueEventListener!!)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Fades the layout in on returns when AppConst.shouldAnimateFragmentOnResume is set. The first
     * resume after creation only clears fromOnCreate.
     */
    override fun onResume() {
        super.onResume()
        if (fromOnCreate) {
            fromOnCreate = false
        } else {
            try {
                if (AppConst.shouldAnimateFragmentOnResume) {
                    binding?.layout?.startAnimation(fadeIn)
                }
            } catch (e: Exception) {
            }
        }
    }

    //loads the next chunk of series categories into the adapter
    private fun fetchMoreSeriesFromDB() {
        // Appends the next chunk using the paging state left by the previous read. When paging is
        // exhausted, an empty list is still passed to addMoreData.
        lifecycleScope.launch(Dispatchers.Main) {
            val mList = ArrayList<SeriesModelClass>()
            withContext(Dispatchers.IO) {
                mList.addAll(traverseDataAndReturnList())
            }
            if (seriesCategoriesAdapter != null) {
                seriesCategoriesAdapter?.addMoreData(mList)
            }
        }
    }

}
