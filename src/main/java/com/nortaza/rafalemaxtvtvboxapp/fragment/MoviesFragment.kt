/*
 * Builds the TV movies screen: a poster slider on top and a vertical list of category rows below
 * it, with an optional favourites row at position 0. onCreateView calls initFirstTimeCode, which
 * registers a Firebase favourites listener in Firebase storage mode, configures the row list,
 * fills the slider from the last three posters in AppConst.moviesFragmentPosterList, and loads
 * categories on the IO dispatcher before building MovieCategoriesAdapter. Further category rows
 * are paged in by traverseDataAndReturnList when focus reaches the last row. The host
 * DashboardTVActivity forwards key presses to onKeyDown, which moves screenNumber through focus
 * stages and swaps ConstraintSets. The favourites update methods rebuild the favourites row from
 * the local database or AppConst lists, then notify this fragment's adapters and the activity's
 * other adapters.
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
import com.nortaza.rafalemaxtvtvboxapp.adapter.MovieCategoriesAdapter
import com.nortaza.rafalemaxtvtvboxapp.adapter.MoviePosterAdapter
import com.nortaza.rafalemaxtvtvboxapp.adapter.MoviesSliderAdapter
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentMoviesBinding
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.MoviesModelClass
import com.nortaza.rafalemaxtvtvboxapp.model.RecentMoviesInfoModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.nortaza.rafalemaxtvtvboxapp.utils.SmartersLog
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.rubensousa.dpadrecyclerview.spacing.DpadLinearSpacingDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoviesFragment : Fragment() {
    /**
     * Host context captured in onAttach, with a fallback in onCreateView. Many methods cast it to
     * DashboardTVActivity to reach that activity's bindings and notify methods.
     */
    internal var contextt: Context? = null
    /**
     * Focus stage driven by onKeyDown: 0 means the header tab has focus, 1 the slider, 2 the
     * category rows with the header hidden, and 3 the rows after a further down press under the
     * second constraint set. DPAD_DOWN increments it, and the screenNo*_dpadUP methods step it
     * back.
     */
    var screenNumber: Int = 0
    /**
     * View binding created in onCreateView. Every access goes through safe calls, so work posted
     * after the view is gone does nothing.
     */
    internal var binding: FragmentMoviesBinding? =
        null
    internal var layoutManagerMoviesSlider: RecyclerView.LayoutManager? =
        null
    /**
     * Created in onCreateView from contextt. The slider adapter uses it, and
     * traverseDataAndReturnList uses it to fetch each category's movies.
     */
    internal var liveStreamDBHandlerFragment: LiveStreamDBHandler? = null
    private var TAG: String = "MoviesFragment"
    private var moviesSliderAdapter: MoviesSliderAdapter? = null
    /**
     * Category source that traverseDataAndReturnList pages through by offset, bounded by
     * totalCount.
     */
    internal var movieCategoryList : ArrayList<LiveStreamCategoryIdDBModel> = ArrayList()
    internal var movieCategoriesAdapter: MovieCategoriesAdapter? =
        null
    private var layoutManagerMainContent: RecyclerView.LayoutManager? = null
    /**
     * Paging state. offset is the index of the next category to turn into a row, tempRange is the
     * exclusive end of the current chunk, and chunkSize is the number of rows per page.
     * mainContentRecyclerView resets all of them.
     */
    private var offset = 0
    private var tempRange = 0
    internal var totalCount = 0
    private var chunkSize = 10
    /**
     * True while another page of categories may follow. animateCurrentlySelectedRowIndexTitle
     * checks it before calling fetchMoreMoviesFromDB.
     */
    private var areMoreMoviesAvailableInDB = false
    /**
     * Gates zoomInCategoriesTitle. The first onReceiveRowIndex sets it false, and screenNo0_dpadUP
     * sets it true again when focus returns to the header tab.
     */
    private var shouldWorkZoomInAnimationOnVODTopTiles = true
    /**
     * Raw row index last reported to onReceiveRowIndex; -1 means none. resetRowIndex restores -1.
     */
    internal var rowIndex = -1
    /**
     * Row whose title is currently zoomed. While it is -1, the current row uses the first-row-only
     * zoom animation and animateNextRowIndexTitle does nothing.
     */
    private var currentlyZoomRecyclerViewIndex = -1
    /**
     * The zoom and fade animations are loaded by initAnimations, which picks RTL variants for RTL
     * locales. They stay null if onCreateView ran without an activity.
     */
    private var zoom_in_categories_title: Animation? = null
    private var zoom_out_categories_title: Animation? = null
    private var zoom_in_vod_title: Animation? = null
    private var zoom_out_vod_title: Animation? = null
    private var zoom_in_vod_title_first_row_only: Animation? = null
    private var slideDown: Animation? = null
    var fadeIn: Animation? = null
    /**
     * Slider content of at most three posters, built by setSliderAdapter and handed to
     * MoviesSliderAdapter.
     */
    internal var setSliderImages: ArrayList<RecentMoviesInfoModel>? = null
    /**
     * Number of rows in the adapter when mainContentRecyclerView first sets it.
     */
    private var totalLoadedItemsInRecyclerview = 0

    /**
     * Set when no movies are available. onKeyDown then consumes DPAD_DOWN so focus cannot move
     * into the hidden lists.
     */
    var blockDPAD: Boolean = false
    /**
     * Debounce windows in milliseconds: 420 for up and down, 150 for left and right on poster
     * items.
     */
    private val DpadPauseTime = 420
    private val DpadPauseTimeLeftRight = 150

    /**
     * Display density read in onCreateView; it is zero before that.
     */
    var scale: Float = 0.toFloat()
    /**
     * Time of the last accepted DPAD press. All directions share it, so an up press within 420 ms
     * of an accepted down press is swallowed.
     */
    private var DPADLastPressTimeVOD: Long = 0

    /**
     * The two sets are cloned from the fragment_movies_2 and fragment_movies_3 layouts. The first
     * is applied when rows take focus (stage 1 to 2), the second on the next down press (stage 2
     * to 3).
     */
    private val constraintSetMainContent = ConstraintSet()
    private val constraintSetMainContent2 = ConstraintSet()
    /**
     * Set only in Firebase storage mode. The listener is attached under rootNode, then the
     * favourites path, then the movies path.
     */
    private var firebaseDBReference: DatabaseReference? = null

    var movieFavoriteValueEventListener: ValueEventListener? =
        null
    /**
     * Set by favoriteRowRemoved so that screenNo2_dpadUP steps back to stage 2 whatever rowIndex
     * is. screenNo2_dpadUP clears it when it does so.
     */
    private var isFavoritesRowRemoved = false
    /**
     * Per-user path segment from Common.getFirebaseRootNodeAddress, used for both listener
     * registration and the categories adapter.
     */
    private var rootNode = ""
    /**
     * Snapshot of the layout's starting constraints, taken before any other set is applied.
     * screenNo1_dpadUP applies it to bring back the header layout.
     */
    private val constraintSetHeadertitles = ConstraintSet()
    /**
     * Favourites resolved from the local database, in reversed order after getFavouritesFromDB.
     */
    private var movieFavouritesListFromLocalDB = ArrayList<LiveStreamsDBModel>()
    /**
     * Lets the first onResume after view creation skip the fade-in that later resumes play.
     */
    private var fromOnCreate = true

    /**
     * Stores the context as early as possible, because onCreateView needs it for the database
     * handler and for the RTL check in initAnimations.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            contextt = context
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMoviesBinding.inflate(inflater, container, false)

        try {
            // Fallback for the case where onAttach did not leave a context.
            if (contextt == null && context != null) {
                contextt = context
            }
        } catch (e: Exception) {
        }

        // The view is new, so the next onResume must not play the fade-in.
        fromOnCreate = true
        liveStreamDBHandlerFragment = LiveStreamDBHandler(contextt)
        // Captured before screen changes apply other sets, so it holds the header-visible
        // arrangement.
        constraintSetHeadertitles.clone(binding?.layout)

        // Cloning from layout resources and loading animations need an activity. Without one, the
        // sets stay empty and the animation fields stay null.
        if (activity != null) {
            constraintSetMainContent.clone(
                activity,
                R.layout.fragment_movies_2
            )
            constraintSetMainContent2.clone(
                activity,
                R.layout.fragment_movies_3
            )
            initAnimations()
        }

        scale = resources.displayMetrics.density
        // Must run after the binding exists and the animations are loaded, because it builds both
        // lists against binding views.
        initFirstTimeCode()
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Only resumes that come back to an existing view fade in, and only when
        // AppConst.shouldAnimateFragmentOnResume is set.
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

    override fun onStart() {
        super.onStart()
        // Detaching before attaching keeps a single registration of the listener on the path when
        // onStart runs again after onStop. Outside Firebase mode, nothing is attached.
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if (movieFavoriteValueEventListener != null) {
                    firebaseDBReference?.child(rootNode)
                        ?.child(AppConst.PARENT_PATH_FAV)
                        ?.child(AppConst.CHILD_PATH_MOVIES)
                        ?.removeEventListener(movieFavoriteValueEventListener!!)
                }
            } catch (e: Exception) {
            }
            // The listener comes from initializeMovieFavoriteValueEventListener. If it was never
            // created, the non-null assertion throws and the catch skips registration.
            try {
                firebaseDBReference?.child(rootNode)
                    ?.child(AppConst.PARENT_PATH_FAV)
                    ?.child(AppConst.CHILD_PATH_MOVIES)
                    ?.addValueEventListener(movieFavoriteValueEventListener!!)
            } catch (e: Exception) {
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Detaches the listener so favourite changes do not reach the fragment while it is
        // stopped. onStart reattaches it.
        if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if (movieFavoriteValueEventListener != null) {
                    firebaseDBReference?.child(rootNode)
                        ?.child(AppConst.PARENT_PATH_FAV)
                        ?.child(AppConst.CHILD_PATH_MOVIES)
                        ?.removeEventListener(movieFavoriteValueEventListener!!)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Order matters. The Firebase reference and listener are set before onStart attaches them, the
     * row list is configured before it gets an adapter, and the slider and categories each load in
     * their own coroutine.
     */
    fun initFirstTimeCode() {
        val appStoragePreferenceMode = Common.getAppStoragePreferenceMode(contextt)
        if (appStoragePreferenceMode == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                // rootNode comes from the same Common helper that builds the path used at
                // registration.
                firebaseDBReference = FirebaseDatabase.getInstance().reference
                rootNode = Common.getFirebaseRootNodeAddress(
                    context, AppConst.useMD5forFirebaseEncryption
                )
                initializeMovieFavoriteValueEventListener()
            } catch (e: Exception) {
            }
        }

        // Configures scrolling and alignment once. mainContentRecyclerView can later replace the
        // adapter without redoing this.
        setupRecyclerviewFirstTime()
        setSliderAdapter()
        mainContentRecyclerView()
    }

    /**
     * Sets up the category row list with the DpadRecyclerView alignment, smooth scrolling and
     * focus rules that the title animations and onKeyDown depend on.
     */
    private fun setupRecyclerviewFirstTime() {
        if (binding?.rvMainContent != null) {
            // Focused rows align to a keyline at 40% of the list height, offset by the converted
            // value of 1, relative to the list's minimum edge.
            val exampleSpaceStrategy =
                ParentAlignment(
                    ParentAlignment.Edge.MIN,
                    Common.convertPixeltoDp(1, requireContext()),
                    0.4f,
                    true,
                    false
                )
            binding?.rvMainContent?.setParentAlignment(exampleSpaceStrategy, true)

            binding?.rvMainContent?.setHasFixedSize(true)
            // Allows only one queued alignment, so held keys do not stack up scroll targets.
            binding?.rvMainContent?.setSmoothScrollMaxPendingAlignments(1)
            binding?.rvMainContent?.setSmoothFocusChangesEnabled(true)
            val smoothZoomScrollBehavior =
                MovieRowsSmoothScrollBehavior(LinearInterpolator())
            binding?.rvMainContent?.setSmoothScrollBehavior(smoothZoomScrollBehavior)
            // Focus may leave through the front of the list (upward toward the slider) but not
            // through the back.
            binding?.rvMainContent?.setFocusOutAllowed(true, false)
            // 50 pixels between rows and no edge spacing.
            binding?.rvMainContent?.addItemDecoration(DpadLinearSpacingDecoration.create(50, 0, 0))

            // Refreshes layoutManagerMainContent after every completed layout. The title animation
            // methods read it, so they do nothing before the first layout.
            binding?.rvMainContent?.addOnLayoutCompletedListener(object : DpadRecyclerView.OnLayoutCompletedListener {
                override fun onLayoutCompleted(state: RecyclerView.State) {
                    layoutManagerMainContent =
                        binding?.rvMainContent?.layoutManager
                }
            })
        }
    }

    /**
     * Builds the slider from the end of the shared poster list in a Main coroutine, runs
     * OpenSliderDatabaseHandler on IO, then attaches MoviesSliderAdapter. Example: posters
     * [A,B,C,D,E] reversed become [E,D,C,B,A], the first three give [E,D,C], and reversing again
     * gives [C,D,E]. With [A,B], the result is [A,B].
     */
    private fun setSliderAdapter() {
        setSliderImages = ArrayList<RecentMoviesInfoModel>()

        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // A reversed copy, so the shared AppConst list keeps its order.
                val moviesFragmentPosterList = ArrayList(AppConst.moviesFragmentPosterList).apply { reverse() }
                val moviesPosterListTemp = ArrayList<RecentMoviesInfoModel>()
                if (moviesFragmentPosterList.size > 3) {
                    for (i in 0..2) {
                        moviesPosterListTemp.add(
                            moviesFragmentPosterList[i]
                        )
                    }
                } else {
                    moviesPosterListTemp.addAll(moviesFragmentPosterList)
                }

                moviesPosterListTemp.reverse()

                // Fewer than three posters are used as they are. Otherwise the loop stops once
                // three are added, so the slider never holds more than three.
                if (moviesPosterListTemp.isEmpty() || moviesPosterListTemp.size < 3) {
                    if (setSliderImages != null) {
                        setSliderImages!!.addAll(moviesPosterListTemp)
                    }
                } else {
                    val moviesPosterListTempSize = moviesPosterListTemp.size

                    for (i in 0 until moviesPosterListTempSize) {
                        if (setSliderImages != null) {
                            setSliderImages!!.add(moviesPosterListTemp[i])
                        }
                        if (setSliderImages != null) {
                            if (setSliderImages!!.size == 3) {
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }

            // Suspends until the OpenSliderDatabaseHandler block finishes on the IO dispatcher, so
            // the adapter below is built afterwards.
            withContext(Dispatchers.IO, OpenSliderDatabaseHandler(this@MoviesFragment))

            // setSliderImages was assigned at the top of this method, so the assertion holds even
            // if the try block threw. In that case the slider is simply empty.
            moviesSliderAdapter =
                MoviesSliderAdapter(
                    requireContext(),
                    setSliderImages!!,
                    binding?.posterBGColorPalleteView!!,
                    "movies",
                    liveStreamDBHandlerFragment, this@MoviesFragment.lifecycleScope
                )

            if (binding?.rvSliderMovies != null) {
                binding?.rvSliderMovies
                    ?.setExtraLayoutSpaceStrategy(SliderExtraLayoutSpace(this@MoviesFragment))
                // The slider uses a keyline at 45% with a 35 offset, aligned against both edges.
                val strategy = ParentAlignment(
                    ParentAlignment.Edge.MIN_MAX,
                    Common.convertPixeltoDp(35, requireContext()),
                    0.45f,
                    true,
                    false
                )
                binding?.rvSliderMovies?.setParentAlignment(strategy, true)
                val smoothZoomScrollBehavior =
                    SliderSmoothScrollBehavior(
                        LinearInterpolator()
                    )
                binding?.rvSliderMovies?.setSmoothScrollBehavior(smoothZoomScrollBehavior)

                binding?.rvSliderMovies?.setHasFixedSize(true)
                // Focus cannot leave the slider through either end, so left and right presses stay
                // inside it. Up and down go through onKeyDown.
                binding?.rvSliderMovies?.setFocusOutAllowed(false, false)
                binding?.rvSliderMovies?.adapter = moviesSliderAdapter

                binding?.rvSliderMovies?.addOnLayoutCompletedListener(SliderLayoutCompletedListener(this@MoviesFragment))
            }
        }
    }

    /**
     * Returns the next page of category rows and advances offset past them. Example with
     * totalCount 25 and chunkSize 10: the first call returns rows 0 to 9 and sets more available;
     * the second returns 10 to 19; the third clamps tempRange to 25, returns 20 to 24 and clears
     * the flag. A fourth call finds offset equal to totalCount and returns an empty list.
     */
    internal fun traverseDataAndReturnList(): ArrayList<MoviesModelClass> {
        var i: Int
        val completeList = ArrayList<MoviesModelClass>()

        if (!movieCategoryList.isEmpty()) {
            // Reached with offset equal to totalCount once every category is loaded. The else
            // branch then reports that no more rows remain.
            if (offset < totalCount) {
                tempRange = offset + chunkSize
                // Clamping here keeps the loop from indexing past the end of movieCategoryList.
                // chunkSize keeps the shortened value until a full reload sets it back to 10.
                if (tempRange > totalCount) {
                    tempRange = totalCount
                    chunkSize = totalCount - offset
                    areMoreMoviesAvailableInDB = false
                } else {
                    areMoreMoviesAvailableInDB = true
                }
                i = offset
                while (i < (tempRange)) {
                    val moviesModelClass = MoviesModelClass()
                    // Row positions start at 1 because position 0 is the favourites row, which
                    // carries index 0.
                    moviesModelClass.setCurrentIndexPosition(i + 1)
                    moviesModelClass.setLiveStreamCategoryID(movieCategoryList[i].liveStreamCategoryID)
                    moviesModelClass.setLiveStreamCounter(movieCategoryList[i].liveStreamCounter)
                    moviesModelClass.setLiveStreamCategoryName(movieCategoryList[i].liveStreamCategoryName)

                    // Streams of this category of type movie. The non-null assertion throws if the
                    // handler is null, and that exception propagates out of this method.
                    val db = liveStreamDBHandlerFragment?.getAllLiveStreasWithCategoryId(
                        movieCategoryList[i].liveStreamCategoryID, "movie", true
                    )!!

                    try {
                        // Pad the row with a "view all" poster when the category has more streams than loaded
                        if (db.size < (movieCategoryList[i].liveStreamCounter ?: Common.moviesLimit)) {
                            // Only the poster type AppConst.POSTER_TYPE_VIEW_ALL marks this entry.
                            // The other fields are empty or zero.
                            val viewAllDBModelObj = LiveStreamsDBModel(
                                0,
                                "",
                                "",
                                AppConst.POSTER_TYPE_VIEW_ALL,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                0,
                                0L,
                                0L,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                0,
                                0L,
                                0L,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                ""
                            )
                            db.add(viewAllDBModelObj)
                        }
                    } catch (e: Exception) {
                    }

                    moviesModelClass.setMoviesList(db)

                    completeList.add(moviesModelClass)
                    // Both counters advance together, so offset ends at tempRange and the next
                    // call resumes exactly there.
                    i++
                    offset++
                }
            } else {
                areMoreMoviesAvailableInDB = false
            }
        }

        return completeList
    }

    /**
     * Full reload of the row list. It resets paging to chunks of 10, shows the shimmer, and loads
     * categories on IO through LoadMovieCategoriesFromDb. It then puts a favourites row first when
     * one exists, and builds the adapter or shows the empty state.
     */
    fun mainContentRecyclerView() {
        val tempMoviesList = ArrayList<MoviesModelClass>()
        offset = 0
        totalCount = 0
        tempRange = 0
        chunkSize = 10
        areMoreMoviesAvailableInDB = false
        lifecycleScope.launch(
            Dispatchers.Main
        ) {
            showMoviesLoadingShimmer()
            // Suspends on the IO dispatcher until LoadMovieCategoriesFromDb has filled
            // tempMoviesList.
            withContext(
                Dispatchers.IO,
                LoadMovieCategoriesFromDb(this@MoviesFragment, tempMoviesList)
            )

            if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                // Firebase mode takes favourites from the shared AppConst.movieFavouritesList,
                // while local mode uses the list resolved by getFavouritesFromDB.
                if (AppConst.movieFavouritesList.isEmpty()) {
                    AppConst.isMovieFavoritesRowShowing = false
                } else {
                    AppConst.isMovieFavoritesRowShowing = true
                    val moviesModelClassFavorites = MoviesModelClass()
                    moviesModelClassFavorites.setCurrentIndexPosition(0)
                    // Category ID "-1" and index 0 identify the favourites row. Category rows use
                    // their own IDs and start at 1.
                    moviesModelClassFavorites.setLiveStreamCategoryID("-1")
                    moviesModelClassFavorites.setLiveStreamCategoryName(getString(R.string.favorites_camel_case))
                    moviesModelClassFavorites.moviesList = (AppConst.movieFavouritesList)
                    moviesModelClassFavorites.setLiveStreamCounter(AppConst.movieFavouritesList.size)
                    // Inserted at position 0, so every category row shifts down by one while
                    // favourites are shown.
                    tempMoviesList.add(0, moviesModelClassFavorites)
                }
            } else if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                if (movieFavouritesListFromLocalDB.isEmpty()) {
                    AppConst.isMovieFavoritesRowShowing = false
                } else {
                    AppConst.isMovieFavoritesRowShowing = true
                    val moviesModelClassFavorites = MoviesModelClass()
                    moviesModelClassFavorites.setCurrentIndexPosition(0)
                    moviesModelClassFavorites.setLiveStreamCategoryID("-1")
                    moviesModelClassFavorites.setLiveStreamCategoryName(getString(R.string.favorites_camel_case))
                    moviesModelClassFavorites.moviesList = (movieFavouritesListFromLocalDB)
                    moviesModelClassFavorites.setLiveStreamCounter(movieFavouritesListFromLocalDB.size)
                    tempMoviesList.add(0, moviesModelClassFavorites)
                }
            }

            // The activity hears isFragmentLoadedCompletely after both branches. Only the
            // non-empty branch clears the activity's isLoadingMoviesContent flag, which onKeyDown
            // checks before moving focus down.
            if (!tempMoviesList.isEmpty()) {
                try {
                    movieCategoriesAdapter = MovieCategoriesAdapter(
                        requireContext(),
                        tempMoviesList,
                        binding?.posterBGColorPalleteView!!,
                        this@MoviesFragment.lifecycleScope,
                        Common.liveStreamDBHandler,
                        firebaseDBReference,
                        rootNode
                    )

                    if (binding?.rvMainContent != null) {
                        binding?.rvMainContent?.adapter = movieCategoriesAdapter
                        SmartersLog.e(TAG, "setting movies adapter")
                        // Records the row count of this initial build. Rows appended later by
                        // fetchMoreMoviesFromDB are not added to it.
                        totalLoadedItemsInRecyclerview = tempMoviesList.size
                    }
                    (contextt as DashboardTVActivity).isLoadingMoviesContent = false
                    hideMoviesLoadingShimmer()
                } catch (e: Exception) {
                }
            } else {
                // Empty state: both lists are hidden and blockDPAD makes onKeyDown swallow down
                // presses.
                binding?.containerNoContent?.visibility = View.VISIBLE
                binding?.rvMainContent?.visibility = View.GONE
                binding?.rvSliderMovies?.visibility = View.GONE
                blockDPAD = true
                hideMoviesLoadingShimmer()
                try {
                    binding?.tvEmptyTitle?.text = getString(R.string.no_movie_available)
                } catch (e: Exception) {
                }
            }
            (contextt as DashboardTVActivity).isFragmentLoadedCompletely("movies_frag")
        }
    }

    /**
     * Returns true when the press is consumed. For down and up it walks the screenNumber stages,
     * swapping focus blocks, constraint sets and header visibility. Left and right are only
     * debounced on poster items, and back goes to the activity.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var focusedView: View? = null
        try {
            focusedView = activity?.currentFocus
            if (contextt != null) {
                if (contextt is DashboardTVActivity) {
                    val dTVActivity = contextt as DashboardTVActivity
                    dTVActivity.checkProfileFragmentIsOpen()
                }
            }
        } catch (e: Exception) {
        }
        // Down presses are consumed without effect while the activity is still loading movies or
        // blockDPAD is set.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            try {
                if (contextt == null || contextt !is DashboardTVActivity) {
                    return false
                }
                if ((contextt as DashboardTVActivity).isLoadingMoviesContent
                    || blockDPAD
                ) {
                    return true
                }
                // Debounce example: a press 300 ms after the last accepted one is consumed and
                // ignored, while one 500 ms after it proceeds and becomes the new reference time.
                if (System.currentTimeMillis() - this.DPADLastPressTimeVOD < this.DpadPauseTime) {
                    return true
                }
                this.DPADLastPressTimeVOD = System.currentTimeMillis()

                // Stage 0 to 1: the rows are blocked and the slider unblocked before requesting
                // focus, so focus lands on the slider. The movies tab keeps an active background.
                if (screenNumber == 0) {
                    try {
                        Common.animationCompleteCallback(binding?.layout)
                        Common.blockFocus(binding?.rvMainContent)
                        Common.unBlockFocus(binding?.rvSliderMovies)
                        (contextt as DashboardTVActivity).binding?.tabMovies
                            ?.setBackgroundResource(R.drawable.shape_header_titles_active)
                        binding?.rvSliderMovies?.requestFocus()
                        screenNumber++
                    } catch (e: Exception) {
                    }

                    return true
                } else if (screenNumber == 1) {
                    try {
                        Common.animationCompleteCallback(binding?.layout)
                        constraintSetMainContent.applyTo(binding?.layout)
                        (contextt as DashboardTVActivity).hideHeaderSection()
                        Common.blockFocus(binding?.rvSliderMovies)
                        Common.unBlockFocus(binding?.rvMainContent)
                        binding?.rvMainContent?.requestFocus()
                        val set1 = AnimatorSet()
                        set1.playTogether(
                            ObjectAnimator.ofFloat(
                                binding?.viewParentTopShadow, "alpha", 0f, 1f
                            ),
                            ObjectAnimator.ofFloat(
                                binding?.viewParentBottomShadow,
                                "alpha",
                                0f,
                                1f
                            )
                        )
                        set1.duration = 500
                        set1.start()
                        screenNumber++
                    } catch (e: Exception) {
                    }

                    return true
                } else if (screenNumber == 2) {
                    try {
                        val adapter = movieCategoriesAdapter
                        if (adapter != null && adapter.itemCount == 1) {
                            return true
                        }
                        screenNumber++
                        constraintSetMainContent2.applyTo(binding?.layout)
                    } catch (e: Exception) {
                    }

                    return false
                } else {
                    return false
                }
            } catch (e: Exception) {
            }

            return false
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            try {
                if (System.currentTimeMillis() - this.DPADLastPressTimeVOD < this.DpadPauseTime) {
                    return true
                }
                this.DPADLastPressTimeVOD = System.currentTimeMillis()

                if (screenNumber == 0) {
                    return true
                } else if (screenNumber == 1) {
                    screenNo0_dpadUP()
                    return true
                } else if (screenNumber == 2) {
                    screenNo1_dpadUP(false)
                    return true
                } else if (screenNumber == 3) {
                    screenNo2_dpadUP(false)
                    return false
                } else {
                    return false
                }
            } catch (e: Exception) {
            }

            return false
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            try {
                if (focusedView != null && focusedView.id == R.id.rl_outer) {
                    if (System.currentTimeMillis() - this.DPADLastPressTimeVOD < this.DpadPauseTimeLeftRight) {
                        return true
                    }
                    this.DPADLastPressTimeVOD = System.currentTimeMillis()
                }
            } catch (e: Exception) {
            }

            return false
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            try {
                // From the movies tab, both lists are blocked so a right press moves along the
                // header instead of dropping into the content.
                if (focusedView != null && focusedView.id == R.id.tab_movies) {
                    Common.blockFocus(binding?.rvSliderMovies)
                    Common.blockFocus(binding?.rvMainContent)
                    return false
                }
                if (focusedView != null && focusedView.id == R.id.rl_outer) {
                    if (System.currentTimeMillis() - this.DPADLastPressTimeVOD < this.DpadPauseTimeLeftRight) {
                        return true
                    }
                    this.DPADLastPressTimeVOD = System.currentTimeMillis()
                }
            } catch (e: Exception) {
            }

            return false
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Back is consumed whenever the call succeeds. The activity decides what to do
                // with it.
                if (contextt is DashboardTVActivity) {
                    (contextt as DashboardTVActivity).backPressed()
                }

                return true
            } catch (e: Exception) {
            }

            return false
        } else {
            return false
        }
    }

    /**
     * Stage 3 to 2. With crossedBoundsFromSearch, the stage is first forced to 3 and row 0
     * selected. The slider returns only when the focused row is the first content row (rowIndex 1
     * with favourites, 2 without), when coming from search, or after favoriteRowRemoved set its
     * flag.
     */
    fun screenNo2_dpadUP(crossedBoundsFromSearch: Boolean) {
        try {
            if (crossedBoundsFromSearch) {
                screenNumber = 3
                binding?.rvMainContent?.setSelectedPosition(0)
            }

            var idx = 2
            if (AppConst.isMovieFavoritesRowShowing) {
                idx = 1
            }
            if (rowIndex == idx || crossedBoundsFromSearch || isFavoritesRowRemoved) {
                if (isFavoritesRowRemoved) {
                    isFavoritesRowRemoved = false
                }

                // The slider becomes visible, slides in from 40 px above over 300 ms, and the
                // first constraint set is reapplied before the stage steps down.
                binding?.rvSliderMovies?.visibility = View.VISIBLE
                val sliderAnim = ObjectAnimator.ofFloat(
                    binding?.rvSliderMovies, "translationY", -40f, 0f
                )
                sliderAnim.duration = 300
                sliderAnim.start()
                constraintSetMainContent.applyTo(binding?.layout)
                screenNumber--
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Stage 2 to 1: restores the header constraint snapshot, unblocks the slider, and fades the
     * header views in over 1000 ms and the shadows out over 500 ms. It also restores the first row
     * title and moves focus to the slider. Resetting the zoom index to -1 makes the next row focus
     * use the first-row-only zoom.
     */
    fun screenNo1_dpadUP(crossedBoundsFromSearch: Boolean) {
        try {
            Common.animationCompleteCallback(binding?.layout)
            constraintSetHeadertitles.applyTo(binding?.layout)
            Common.unBlockFocus(binding?.rvSliderMovies)
            (contextt as DashboardTVActivity).showHeaderSection()

            val set2 = AnimatorSet()
            set2.playTogether(
                ObjectAnimator.ofFloat(
                    (contextt as DashboardTVActivity).binding?.containerHeader, "alpha", 0f, 1f
                ),
                ObjectAnimator.ofFloat(
                    (contextt as DashboardTVActivity).binding?.ivLogo, "alpha", 0f, 1f
                ),
                ObjectAnimator.ofFloat(
                    (contextt as DashboardTVActivity).binding?.cvProfile, "alpha", 0f, 1f
                ),
                ObjectAnimator.ofFloat(
                    (contextt as DashboardTVActivity).binding?.cvAnnouncement, "alpha", 0f, 1f
                ),
                ObjectAnimator.ofFloat(
                    (contextt as DashboardTVActivity).binding?.announcementDot,
                    "alpha",
                    0f,
                    1f
                )
            )
            set2.duration = 1000
            set2.start()

            val set1 = AnimatorSet()
            set1.playTogether(
                ObjectAnimator.ofFloat(binding?.viewParentTopShadow, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(binding?.viewParentBottomShadow, "alpha", 1f, 0f)
            )
            set1.duration = 500
            set1.start()
            hideOverlayMainContentFirstRow(crossedBoundsFromSearch)
            currentlyZoomRecyclerViewIndex = -1
            binding?.rvSliderMovies?.requestFocus()
            screenNumber--
        } catch (e: Exception) {
        }
    }

    /**
     * Back to the header tab from the slider. The stage jumps straight to 0, the tab gets its
     * selector background and focus, and the zoom-in flag is re-enabled. With the colour picker
     * effect on, the poster colour background returns to the theme default.
     */
    fun screenNo0_dpadUP() {
        try {
            AppConst.shouldRefreshMovieFragmentAdapters = true
            shouldWorkZoomInAnimationOnVODTopTiles = true
            (contextt as DashboardTVActivity).binding?.tabMovies?.setBackgroundResource(R.drawable.selector_header_titles)
            (contextt as DashboardTVActivity).binding?.tabMovies?.requestFocus()
            if (AppConst.useColorPickerEffect) {
                Common.setDefaultThemeBackgroundColor(binding?.posterBGColorPalleteView!!)
            }

            screenNumber = 0
        } catch (e: Exception) {
        }
    }

    /**
     * Called with the focused row's position. rowIndex keeps the raw value, and the comparison
     * with currentlyZoomRecyclerViewIndex uses the raw value too, because that is what
     * animateCurrentlySelectedRowIndexTitle stores. The title animations use a copy shifted down
     * by one when no favourites row is shown; for example, raw 3 dims title 1, zooms 2 and dims 3.
     */
    fun onReceiveRowIndex(idx: Int) {
        var idx = idx
        shouldWorkZoomInAnimationOnVODTopTiles = false
        rowIndex = idx

        if (idx != currentlyZoomRecyclerViewIndex) {
            if (contextt != null && contextt is DashboardTVActivity) {
                if (!AppConst.isMovieFavoritesRowShowing) {
                    idx--
                }
            }
            animatePreviousRowIndexTitle(idx)
            animateCurrentlySelectedRowIndexTitle(idx, rowIndex)
            animateNextRowIndexTitle(idx)
        }
    }

    /**
     * Dims the title of the row above: unfocused colour, no padding, animation cleared, alpha 0.5.
     * It does nothing if that row is not laid out.
     */
    private fun animatePreviousRowIndexTitle(previousRowIndex: Int) {
        try {
            if (layoutManagerMainContent != null) {
                var v: TextView? = null

                // previousRowIndex is the current row here, so the row above is at
                // previousRowIndex - 1.
                if (layoutManagerMainContent!!.findViewByPosition(previousRowIndex - 1) != null) {
                    if (layoutManagerMainContent!!.findViewByPosition(previousRowIndex - 1)!!
                            .findViewById<View?>(R.id.category_name) != null
                    ) {
                        if (layoutManagerMainContent != null && layoutManagerMainContent!!.findViewByPosition(
                                previousRowIndex - 1
                            ) != null
                        ) {
                            v = layoutManagerMainContent!!.findViewByPosition(
                                previousRowIndex - 1
                            )!!.findViewById<TextView?>(R.id.category_name)
                        }
                        if (contextt != null) {
                            v!!.setTextColor(
                                Common.getColorAccordingToTheme(
                                    contextt!!, R.attr.unfocusedTextColor
                                )
                            )
                            v.setPadding(0, 0, 0, 0)
                            v.clearAnimation()
                            v.alpha = 0.5f
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Zooms the current row title and records the raw index. If that row is not laid out, the
     * field keeps its old value. When the shifted index reaches the adapter's last position and
     * more categories remain, it shows the progress bar and loads the next page; for example, with
     * 11 items, index 10 triggers the load.
     */
    private fun animateCurrentlySelectedRowIndexTitle(
        previousRowIndex: Int,
        currentlyZoomRecyclerViewIndex: Int
    ) {
        try {
            if (layoutManagerMainContent != null && layoutManagerMainContent!!.findViewByPosition(
                    previousRowIndex
                ) != null
            ) {
                if (layoutManagerMainContent!!.findViewByPosition(previousRowIndex)!!
                        .findViewById<View>(R.id.category_name) != null
                ) {
                    val v = layoutManagerMainContent!!.findViewByPosition(
                        previousRowIndex
                    )!!.findViewById<TextView?>(R.id.category_name)

                    if (contextt != null) {
                        v?.setTextColor(
                            Common.getColorAccordingToTheme(
                                contextt!!, R.attr.unfocusedTextColor
                            )
                        )
                        v?.alpha = 1.0f

                        // The title gets extra bottom padding, 15 converted units in RTL locales
                        // and 10 otherwise, to make room for the zoomed text.
                        val textPaddingBottom: Int =
                            if (Common.isSelectedLocaleRTL(contextt)) Common.convertPixeltoDp(
                                15,
                                requireContext()
                            ) else Common.convertPixeltoDp(10, requireContext())

                        v?.setPadding(0, 0, 0, textPaddingBottom)

                        // Checks the field before it is overwritten below, so only the first zoom
                        // after a reset uses the first-row-only animation.
                        if (this.currentlyZoomRecyclerViewIndex == -1) {
                            v?.startAnimation(zoom_in_vod_title_first_row_only)
                        } else {
                            v?.startAnimation(zoom_in_vod_title)
                        }
                    }
                }

                this.currentlyZoomRecyclerViewIndex = currentlyZoomRecyclerViewIndex
            }
        } catch (e: Exception) {
        }
        try {
            // If the adapter is null, the assertion throws and the catch skips paging.
            if ((previousRowIndex == movieCategoriesAdapter?.itemCount!! - 1) && areMoreMoviesAvailableInDB) {
                binding?.progressBar?.visibility = View.VISIBLE
                fetchMoreMoviesFromDB()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads the next page on the IO dispatcher through FetchMoreMoviesFromDb into a fresh list,
     * then appends it to the existing adapter on Main.
     */
    private fun fetchMoreMoviesFromDB() {
        lifecycleScope.launch(Dispatchers.Main) {
            val adapterTopPicksList =
                ArrayList<MoviesModelClass>()

            withContext(
                Dispatchers.IO,
                FetchMoreMoviesFromDb(adapterTopPicksList, this@MoviesFragment)
            )

            if (movieCategoriesAdapter != null) {
                movieCategoriesAdapter?.addMoreData(adapterTopPicksList)
            }
        }
    }

    /**
     * Dims the title of the row below the current one. It runs only after some row has been
     * zoomed, so the first zoom leaves the next row alone.
     */
    private fun animateNextRowIndexTitle(previousRowIndex: Int) {
        try {
            if (currentlyZoomRecyclerViewIndex >= 0) {
                if (layoutManagerMainContent != null) {
                    var v: TextView? = null
                    if (layoutManagerMainContent!!.findViewByPosition(previousRowIndex + 1) != null) {
                        if (layoutManagerMainContent!!.findViewByPosition(previousRowIndex + 1)!!
                                .findViewById<View?>(R.id.category_name) != null
                        ) {
                            if (layoutManagerMainContent != null && layoutManagerMainContent!!.findViewByPosition(
                                    previousRowIndex + 1
                                ) != null
                            ) {
                                v = layoutManagerMainContent!!.findViewByPosition(
                                    previousRowIndex + 1
                                )!!.findViewById<TextView?>(R.id.category_name)
                            }
                            if (contextt != null) {
                                v!!.setTextColor(
                                    Common.getColorAccordingToTheme(
                                        contextt!!, R.attr.unfocusedTextColor
                                    )
                                )

                                v.setPadding(0, 0, 0, 0)

                                v.clearAnimation()
                                v.alpha = 0.5f
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads every title animation once. RTL locales get mirrored resources, so zoom pivots match
     * the text direction.
     */
    private fun initAnimations() {
        slideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_down)
        fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
        if (Common.isSelectedLocaleRTL(contextt)) {
            zoom_in_categories_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_categories_title_rtl)
            zoom_in_vod_title = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_vod_title_rtl)
            zoom_in_vod_title_first_row_only =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_vod_title_rtl_first_row_only)
            zoom_out_categories_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_out_categories_title_rtl)
            zoom_out_vod_title = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_vod_title_rtl)
        } else {
            zoom_in_categories_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_categories_title)
            zoom_in_vod_title = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_vod_title)
            zoom_in_vod_title_first_row_only =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_in_vod_title_first_row_only)
            zoom_out_categories_title =
                AnimationUtils.loadAnimation(activity, R.anim.zoom_out_categories_title)
            zoom_out_vod_title = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_vod_title)
        }
    }

    /**
     * Zooms the title of the topmost laid-out row (child 0), not of the row at idx, and only while
     * the flag allows. A zero bottom padding marks an unzoomed title. The padding is then animated
     * from 0 to 12 over 300 ms alongside the zoom, and a second call skips the title because its
     * padding is no longer zero.
     */
    fun zoomInCategoriesTitle(idx: Int) {
        try {
            if (shouldWorkZoomInAnimationOnVODTopTiles) {
                var v: TextView? = null
                var view: View? = null
                if (layoutManagerMainContent!!.getChildAt(0) != null) {
                    view = layoutManagerMainContent!!.getChildAt(0)!!
                        .findViewById<View?>(R.id.category_name)
                }
                if (view != null) {
                    if (layoutManagerMainContent != null && layoutManagerMainContent!!.getChildAt(
                            0
                        ) != null
                    ) {
                        v = layoutManagerMainContent!!.getChildAt(
                            0
                        )!!.findViewById<TextView?>(R.id.category_name)
                    }

                    if (v != null) {
                        if (v.paddingBottom == 0) {
                            if (contextt != null) {
                                v.setTextColor(
                                    Common.getColorAccordingToTheme(
                                        contextt!!, R.attr.unfocusedTextColor
                                    )
                                )
                                v.alpha = 1.0f
                            }

                            v.startAnimation(zoom_in_categories_title)

                            val valueAnimator = ValueAnimator.ofInt(0, 12)
                            valueAnimator.duration = 300

                            valueAnimator.addUpdateListener { animation: ValueAnimator ->
                                val animatedValue = animation.animatedValue
                                v.setPadding(0, 0, 0, animatedValue.toString().toInt())
                            }

                            valueAnimator.start()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reverses zoomInCategoriesTitle on the topmost laid-out row. If the title has bottom padding,
     * it plays the zoom-out and animates the padding from its current value to 0 over 300 ms.
     * Either way, the title alpha drops to 0.5.
     */
    fun zoomOutCategoriesTitle(idx: Int) {
        try {
            var v: TextView? = null
            var view: View? = null
            if (layoutManagerMainContent!!.getChildAt(0) != null) {
                view = layoutManagerMainContent!!.getChildAt(0)!!
                    .findViewById<View?>(R.id.category_name)
            }
            if (view != null) {
                if (layoutManagerMainContent != null && layoutManagerMainContent!!.getChildAt(
                        0
                    ) != null
                ) {
                    v = layoutManagerMainContent!!.getChildAt(0)!!
                        .findViewById<TextView?>(R.id.category_name)
                }

                if (v != null && v.paddingBottom > 0) {
                    if (contextt != null) {
                        v.setTextColor(
                            Common.getColorAccordingToTheme(
                                contextt!!, R.attr.unfocusedTextColor
                            )
                        )
                        v.startAnimation(zoom_out_categories_title)
                    }

                    val valueAnimator = ValueAnimator.ofInt(v.paddingBottom, 0)
                    valueAnimator.duration = 300

                    valueAnimator.addUpdateListener { animation: ValueAnimator ->
                        val animatedValue = animation.animatedValue
                        v.setPadding(0, 0, 0, animatedValue.toString().toInt())
                    }
                    valueAnimator.start()
                }
                if (v != null) {
                    v.alpha = 0.5f
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Hides both lists while content loads. hideMoviesLoadingShimmer makes them visible again, so
     * both paths must run in pairs.
     */
    fun showMoviesLoadingShimmer() {
        binding?.rvSliderMovies?.visibility = View.GONE
        binding?.rvMainContent?.visibility = View.GONE
        binding?.shimmerLayout?.visibility = View.VISIBLE
        binding?.shimmerLayout?.startShimmer()
    }

    fun hideMoviesLoadingShimmer() {
        binding?.rvSliderMovies?.visibility = View.VISIBLE
        binding?.rvMainContent?.visibility = View.VISIBLE
        binding?.shimmerLayout?.stopShimmer()
        binding?.shimmerLayout?.visibility = View.GONE
    }

    /**
     * Rebuilds the local favourites list for the current user from entries of type vod. Each entry
     * is resolved to its stream row and kept only if it has a non-empty name, then the list is
     * reversed. An exception part way through leaves the entries added so far.
     */
    fun getFavouritesFromDB() {
        try {
            movieFavouritesListFromLocalDB.clear()
            val favouriteDBModel = Common.liveStreamDBHandler?.getAllFavourites(
                "vod",
                Common.getUserID(requireContext())
            )
            for (f in favouriteDBModel!!) {
                val tempdbModel = Common.liveStreamDBHandler?.getLiveStreamFavouriteRow(
                    f?.categoryID, f?.streamID.toString()
                )
                if (tempdbModel != null) {
                    if (tempdbModel.name != null && !tempdbModel.name!!.isEmpty()) {
                        movieFavouritesListFromLocalDB.add(tempdbModel)
                    }
                }
            }
            movieFavouritesListFromLocalDB.reverse()
        } catch (e: Exception) {
        }
    }

    /**
     * Created once and reused. onStart and onStop attach it to and detach it from the movies
     * favourites path. A missing snapshot removes the favourites row and refreshes the removed ones'
     * category rows, while an existing one is processed in a coroutine on the fragment's lifecycle
     * scope.
     */
    private fun initializeMovieFavoriteValueEventListener() {
        // Guarded so repeated calls keep the same instance that onStart and onStop attach and
        // detach.
        if (null == movieFavoriteValueEventListener) {
            movieFavoriteValueEventListener = object : ValueEventListener {
                override fun onDataChange(rootSnapshot: DataSnapshot) {
                    try {
                        if (rootSnapshot.exists()) {
                            this@MoviesFragment.lifecycleScope.launch(
                                Dispatchers.Main,
                                block = MoviesCloudFavouritesChanged(
                                    rootSnapshot,
                                    this@MoviesFragment
                                )
                            )
                        } else {
                            // Each previously favourited category row is refreshed before
                            // removeFavoriteRowAndNotifyAdapter clears
                            // AppConst.movieFavouritesList; reversing the two steps would refresh
                            // nothing. Entries without a category ID are skipped.
                            AppConst.movieFavouritesList.forEach { notifyRowWithCategoryID(it?.categoryId ?: return@forEach) }
                            removeFavoriteRowAndNotifyAdapter()
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            }
        }
    }

    /**
     * With an empty calledFrom, row 0 (the new favourites row) is selected after 100 ms, once the
     * insertion has been laid out. Any other caller gets a full rebind of the rows.
     */
    fun favoriteRowInsertedFirstTime(calledFrom: String?) {
        if (calledFrom == "") {
            try {
                binding?.rvMainContent?.postDelayed({
                    binding?.rvMainContent?.setSelectedPosition(0)
                }, 100)
            } catch (e: Exception) {
            }
        } else {
            movieCategoriesAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * After the favourites row is removed, row 0 is selected after 150 ms, and the inner row is
     * set to position after another 150 ms. The flag set here makes the following screenNo2_dpadUP
     * return to the slider stage.
     */
    fun favoriteRowRemoved(position: Int) {
        try {
            isFavoritesRowRemoved = true
            binding?.rvMainContent?.postDelayed({
                binding?.rvMainContent?.setSelectedPosition(0)
                // Select the position in the inner row once the outer selection has settled
                binding?.rvMainContent?.postDelayed({
                    binding?.rvMainContent?.focusedChild
                        ?.findViewById<DpadRecyclerView?>(R.id.mainRecyclerView)
                        ?.setSelectedPosition(position)
                    screenNo2_dpadUP(false)
                }, 150)
            }, 150)
        } catch (e: Exception) {
        }
    }

    /**
     * From a row past the first, selects item 1 in the focused row's inner list. Otherwise it goes
     * back to the slider through screenNo1_dpadUP.
     */
    fun resetFocus() {
        if (rowIndex >= 1) {
            try {
                binding?.rvMainContent
                    ?.focusedChild
                    ?.findViewById<DpadRecyclerView?>(R.id.mainRecyclerView)
                    ?.setSelectedPosition(1)
            } catch (e: Exception) {
            }
        } else {
            screenNo1_dpadUP(false)
        }
    }

    /**
     * Position 0 is the favourites row while it is shown, so only that row is rebound.
     */
    fun notifyFavoriteRowOnly() {
        if (null != movieCategoriesAdapter) {
            movieCategoriesAdapter!!.notifyItemChanged(0)
        }
    }

    /**
     * Acts on the focused row's inner list. If no row has focus or its adapter is not a
     * MoviePosterAdapter, the cast throws and the call does nothing.
     */
    fun notifySubAdapterWithStreamID(moviesIndexPositionToNotify: String) {
        try {
            val moviePosterAdapter = binding?.rvMainContent?.focusedChild
                ?.findViewById<DpadRecyclerView?>(R.id.mainRecyclerView)
                ?.adapter as MoviePosterAdapter

            moviePosterAdapter.notifyItemPosition(moviesIndexPositionToNotify)
        } catch (e: Exception) {
        }
    }

    /**
     * Rebinds all slider posters.
     */
    fun notifySliderAdapter() {
        if (null != moviesSliderAdapter) {
            moviesSliderAdapter!!.notifyDataSetChanged()
        }
    }

    fun notifyFullAdapter() {
        try {
            if (null != movieCategoriesAdapter) {
                movieCategoriesAdapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reaches the popup through the focused row's MoviePosterAdapter. If no row has focus, nothing
     * happens.
     */
    fun updateFavoriteStatusInPopUpWindow() {
        try {
            val moviePosterAdapter = binding?.rvMainContent?.focusedChild
                ?.findViewById<DpadRecyclerView?>(R.id.mainRecyclerView)
                ?.adapter as MoviePosterAdapter

            moviePosterAdapter.updateFavoriteStatusInPopUpWindow()
        } catch (e: Exception) {
        }
    }

    /**
     * Hides the progress bar that animateCurrentlySelectedRowIndexTitle shows before paging.
     */
    fun hideLoader() {
        if (binding != null) {
            if (binding!!.progressBar != null) {
                if (binding!!.progressBar.visibility == View.VISIBLE) {
                    binding?.progressBar?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Resets the topmost laid-out title to full alpha and plays the zoom-out. The bottom padding
     * is kept at 12, the end value of zoomInCategoriesTitle, except when coming from search, where
     * it is cleared to 0.
     */
    private fun hideOverlayMainContentFirstRow(crossedBoundsFromSearch: Boolean) {
        try {
            var v: TextView? = null
            var view: View? = null
            if (layoutManagerMainContent!!.getChildAt(0) != null) {
                view = layoutManagerMainContent!!.getChildAt(0)!!
                    .findViewById<View?>(R.id.category_name)
            }
            if (view != null) {
                if (layoutManagerMainContent != null && layoutManagerMainContent!!.getChildAt(
                        0
                    ) != null
                ) {
                    v = layoutManagerMainContent!!.getChildAt(0)!!
                        .findViewById<TextView?>(R.id.category_name)
                }
                if (contextt != null) {
                    v?.setTextColor(
                        Common.getColorAccordingToTheme(
                            contextt!!, R.attr.unfocusedTextColor
                        )
                    )
                    v?.alpha = 1.0f
                    if (crossedBoundsFromSearch) {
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

    /**
     * Returns the title of row rowIndex to the dimmed state, but only if a row has been zoomed and
     * that row is laid out.
     */
    fun resetAnimationOnCurrentlySelectedRowIndexTitleAsBackKeyPressedByUser() {
        try {
            if (currentlyZoomRecyclerViewIndex >= 0) {
                if (layoutManagerMainContent != null && layoutManagerMainContent!!.findViewByPosition(
                        rowIndex
                    ) != null
                ) {
                    if (layoutManagerMainContent!!.findViewByPosition(rowIndex)!!
                            .findViewById<View?>(R.id.category_name) != null
                    ) {
                        var v: TextView? = null
                        if (layoutManagerMainContent != null && layoutManagerMainContent!!.findViewByPosition(
                                rowIndex
                            ) != null
                        ) {
                            v =
                                layoutManagerMainContent!!.findViewByPosition(rowIndex)!!
                                    .findViewById<TextView?>(R.id.category_name)
                        }

                        if (contextt != null) {
                            v?.setTextColor(
                                Common.getColorAccordingToTheme(
                                    contextt!!, R.attr.unfocusedTextColor
                                )
                            )
                            v?.setPadding(0, 0, 0, 0)
                            v?.clearAnimation()
                            v?.alpha = 0.5f
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    fun resetRowIndex() {
        rowIndex = -1
    }

    /**
     * Reloads local favourites on the IO dispatcher after returning to the screen. If any exist,
     * the favourites row is rebuilt and handed to the adapter with the current rowIndex. If none
     * remain, the resume source and rowIndex choose which rows and activity adapters to refresh.
     * The resume source is cleared at the end of the coroutine.
     */
    fun updateMoviesAdapterAfterResume(categoryID: String?, streamIDList: ArrayList<String>) {
        lifecycleScope.launch(Dispatchers.Main) {
            movieFavouritesListFromLocalDB.clear()
            withContext(
                Dispatchers.IO,
                ReloadFavouritesAfterResume(this@MoviesFragment)
            )
            if (!movieFavouritesListFromLocalDB.isEmpty()) {
                AppConst.isMovieFavoritesRowShowing = true
                val moviesModelClassFavroites = MoviesModelClass()
                moviesModelClassFavroites.setCurrentIndexPosition(0)
                moviesModelClassFavroites.setLiveStreamCategoryID("-1")
                moviesModelClassFavroites.setLiveStreamCategoryName(getString(R.string.favorites_camel_case))
                moviesModelClassFavroites.moviesList = (movieFavouritesListFromLocalDB)
                moviesModelClassFavroites.setLiveStreamCounter(movieFavouritesListFromLocalDB.size)
                if (movieCategoriesAdapter != null) {
                    movieCategoriesAdapter!!.updateAdapterAfterResume(
                        moviesModelClassFavroites, rowIndex, categoryID, streamIDList
                    )
                }
            } else {
                AppConst.isMovieFavoritesRowShowing = false
                // Returns from search or the top picks adapter refresh the activity's top picks
                // and continue-watching lists, then drop the favourites row.
                if (AppConst.isMoviesFragmentResumedFrom == "search" || AppConst.isMoviesFragmentResumedFrom == "Top_Picks_Adapter") {
                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifyTopPicksAdapterAfterResume(
                            streamIDList
                        )
                        (contextt as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                        if (movieCategoriesAdapter != null) {
                            movieCategoriesAdapter!!.removeFavoritesRowFromTopPicks()
                        }
                    }
                } else {
                    // Focus was on the favourites row itself. The row is removed and the activity
                    // refreshes the category row given by categoryID, which must be non-null here.
                    if (rowIndex == 0) {
                        removeFavoriteRowAndNotifyAdapter()
                        (contextt as DashboardTVActivity).notifyMoviesRowWithCategoryID(
                            categoryID!!
                        )
                    } else if (rowIndex == 1) {
                        if (contextt is DashboardTVActivity) {
                            removeFavoriteRowAndNotifyAdapter()
                            (contextt as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeMovies(
                                streamIDList
                            )
                        }
                    } else {
                        // With no recorded resume source, the favourites row is removed and the
                        // top picks, continue-watching and focused row lists are refreshed.
                        if (AppConst.isMoviesFragmentResumedFrom == "") {
                            if (contextt is DashboardTVActivity) {
                                if (movieCategoriesAdapter != null) {
                                    movieCategoriesAdapter!!.removeFavoriteRow()
                                }
                                (contextt as DashboardTVActivity).notifyTopPicksAdapter()
                                (contextt as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                                (contextt as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeMovies(
                                    streamIDList
                                )
                            }
                        }
                    }
                }
            }
            // Cleared so the next resume is not treated as coming from the same source.
            AppConst.isMoviesFragmentResumedFrom = ""
        }
    }

    /**
     * Reloads local favourites after a search. The favourites row is rebuilt through
     * updateAdapterFromTopPicks, or removed if none remain. Top picks and continue watching are
     * then refreshed in both cases.
     */
    fun updateMovieAdapterFromMasterSearch() {
        lifecycleScope.launch(Dispatchers.Main) {
            movieFavouritesListFromLocalDB.clear()
            withContext(
                Dispatchers.IO,
                ReloadFavouritesAfterSearch(this@MoviesFragment)
            )
            if (!movieFavouritesListFromLocalDB.isEmpty()) {
                AppConst.isMovieFavoritesRowShowing = true
                val moviesModelClassFavroites = MoviesModelClass()
                moviesModelClassFavroites.setCurrentIndexPosition(0)
                moviesModelClassFavroites.setLiveStreamCategoryID("-1")
                moviesModelClassFavroites.setLiveStreamCategoryName(getString(R.string.favorites_camel_case))
                moviesModelClassFavroites.moviesList = (movieFavouritesListFromLocalDB)
                moviesModelClassFavroites.setLiveStreamCounter(movieFavouritesListFromLocalDB.size)
                if (movieCategoriesAdapter != null) {
                    movieCategoriesAdapter!!.updateAdapterFromTopPicks(moviesModelClassFavroites)
                }
            } else {
                AppConst.isMovieFavoritesRowShowing = false
                if (movieCategoriesAdapter != null) {
                    movieCategoriesAdapter!!.removeFavoritesRowFromTopPicks()
                }
            }
            AppConst.isMoviesFragmentResumedFrom = ""
            (context as DashboardTVActivity).notifyTopPicksAdapter()
            (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
        }
    }

    /**
     * Reloads local favourites after an add or remove. A non-empty result rebuilds the favourites
     * row with the caller's details. An empty one removes the row and refreshes whichever of top
     * picks or continue watching did not start the change.
     */
    fun updateMovieFavoritesInAdapterFromLocalDB(calledFrom: String?, categoryID: String?, streamID: String?, position: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            movieFavouritesListFromLocalDB.clear()
            withContext(
                Dispatchers.IO,
                ReloadLocalMovieFavourites(this@MoviesFragment)
            )
            if (!movieFavouritesListFromLocalDB.isEmpty()) {
                AppConst.isMovieFavoritesRowShowing = true
                val moviesModelClassFavroites = MoviesModelClass()
                moviesModelClassFavroites.setCurrentIndexPosition(0)
                moviesModelClassFavroites.setLiveStreamCategoryID("-1")
                moviesModelClassFavroites.setLiveStreamCategoryName(getString(R.string.favorites_camel_case))
                moviesModelClassFavroites.setLiveStreamCounter(movieFavouritesListFromLocalDB.size)
                moviesModelClassFavroites.moviesList = (movieFavouritesListFromLocalDB)
                if (movieCategoriesAdapter != null) {
                    movieCategoriesAdapter!!.addFavoritesInAdapter(
                        moviesModelClassFavroites, rowIndex, calledFrom, categoryID, streamID
                    )
                }
            } else {
                AppConst.isMovieFavoritesRowShowing = false
                if (movieCategoriesAdapter != null) {
                    movieCategoriesAdapter!!.removeFavoritesRowFromAdapter(rowIndex, position)
                }
                // The list that started the change is skipped, since it already reflects it.
                if (calledFrom == "top_picks") {
                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                    }
                } else if (calledFrom == "continue_watching") {
                    if (contextt is DashboardTVActivity) {
                        (contextt as DashboardTVActivity).notifyTopPicksAdapter()
                    }
                }
            }
        }
    }

    fun notifyRowWithCategoryID(categoryID: String) {
        if (movieCategoriesAdapter != null) {
            movieCategoriesAdapter!!.notifyRowWithCategoryID(categoryID)
        }
    }

    /**
     * Renames the focused row's title, so it only works while the favourites row has focus.
     * Example: 4 items give the favorites_camel_case string followed by (4).
     */
    fun notifyFavoriteRowTitle(noOfItems: Int) {
        try {
            val view: View? =
                binding?.rvMainContent?.focusedChild?.findViewById<TextView?>(R.id.category_name)
            (view as TextView).text =
                (getString(R.string.favorites_camel_case) + "(" + noOfItems + ")")
        } catch (e: Exception) {
        }
    }

    /**
     * Clears both favourites sources and the showing flag, then removes row 0 from the adapter. It
     * also passes any queued stream IDs to the focused row and refreshes the activity's top picks
     * and continue-watching lists. Each step has its own try, so one failure does not skip the
     * others.
     */
    internal fun removeFavoriteRowAndNotifyAdapter() {
        AppConst.movieFavouritesList.clear()
        movieFavouritesListFromLocalDB.clear()
        AppConst.isMovieFavoritesRowShowing = false

        try {
            if (movieCategoriesAdapter != null) {
                movieCategoriesAdapter!!.removeFavoritesRowFromAdapter(rowIndex, 0)
            }
        } catch (e: Exception) {
        }

        try {
            if (!AppConst.moviesStreamIDsToNotify.isEmpty()) {
                val viewedStreamIDList = ArrayList<String>()
                // A copy is passed, so clearing the shared queue just after does not empty the
                // list being notified.
                viewedStreamIDList.addAll(AppConst.moviesStreamIDsToNotify)
                notifySubAdapterWithStreamIDAfterResume(viewedStreamIDList)
                AppConst.moviesStreamIDsToNotify.clear()
            }
        } catch (e: Exception) {
        }

        try {
            if (contextt is DashboardTVActivity) {
                (contextt as DashboardTVActivity).notifyTopPicksAdapterAfterResume(
                    ArrayList<String>()
                )
            }
        } catch (e: Exception) {
        }

        try {
            if (contextt is DashboardTVActivity) {
                (contextt as DashboardTVActivity).notifyContinueWatchingMoviesAdapterAfterResume(
                    ArrayList<String>()
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends the stream IDs to the focused row's poster adapter. If no row has focus or its adapter
     * is another type, the call does nothing.
     */
    fun notifySubAdapterWithStreamIDAfterResume(streamIDList: ArrayList<String>) {
        try {
            val moviePosterAdapter = binding?.rvMainContent?.focusedChild
                ?.findViewById<DpadRecyclerView?>(R.id.mainRecyclerView)
                ?.adapter as MoviePosterAdapter

            moviePosterAdapter.notifyStreamIDs(streamIDList)
        } catch (e: Exception) {
        }
    }
}
