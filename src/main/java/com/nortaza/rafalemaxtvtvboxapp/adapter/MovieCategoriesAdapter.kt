/*
 * Shows movie categories as vertical rows, each made of a title with an item count and a
 * horizontal D-pad list of posters served by a MoviePosterAdapter. The favourites row is the row
 * with category ID "-1", and the add, update and remove methods keep it at index 0. They work
 * directly on the list passed to the constructor and then send the matching RecyclerView
 * notification, so the caller's list and the displayed rows stay in step. After changing the
 * favourites row, most paths also ask the hosting DashboardTVActivity to refresh the top picks and
 * continue-watching adapters. A `fromSource` value or `AppConst.isMoviesFragmentResumedFrom`
 * decides which of those refreshes run.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.database.DatabaseReference
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler
import com.nortaza.rafalemaxtvtvboxapp.model.MoviesModelClass
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment

/**
 * categoriesList is modified in place by the add and remove methods, so the list the caller passes
 * in changes too. posterBGColorPalleteView, the lifecycle scope, both database handles and
 * rootNode are not used here; each bind hands them unchanged to a new MoviePosterAdapter.
 */
class MovieCategoriesAdapter(
    private val context: Context,
    private val categoriesList: ArrayList<MoviesModelClass>,
    private val posterBGColorPalleteView: View,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val liveStreamDBHandler: LiveStreamDBHandler?,
    private val firebaseDBReference: DatabaseReference?,
    private val rootNode: String
) : RecyclerView.Adapter<MovieCategoriesAdapter.ViewHolder>() {


    /**
     * Both row layouts, the normal one and the RTL one, must define these three IDs, because the
     * same holder class binds either layout.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var mainRecyclerView: DpadRecyclerView = itemView.findViewById(R.id.mainRecyclerView)
        var categoryName: TextView = itemView.findViewById(R.id.category_name)
        var rootContainer: ConstraintLayout = itemView.findViewById(R.id.rootContainer)

    }

    /**
     * Every row has one view type, so viewType is ignored and the layout depends only on the
     * locale. A holder keeps the layout it was built with, even if the locale changes later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        if (Common.isSelectedLocaleRTL(context)) {
            val inflate = LayoutInflater.from(context).inflate(R.layout.poster_layout_rtl, parent, false)
            return ViewHolder(inflate)
        } else {
            val inflate = LayoutInflater.from(context).inflate(R.layout.poster, parent, false)
            return ViewHolder(inflate)
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Any exception while binding is caught, and the holder keeps whatever it last showed.
        try {
            // A recycled holder may have been hidden for an empty category: it is shown again.
            if (categoriesList[position].moviesList.size > 0) {
                holder.rootContainer.visibility = View.VISIBLE
                holder.categoryName.visibility = View.VISIBLE
                holder.mainRecyclerView.visibility = View.VISIBLE
                // The two string resources take their arguments in opposite orders. The RTL string
                // takes the count first and then the name, and the LTR string takes the name first
                // and then the count.
                if (Common.isSelectedLocaleRTL(context)) {
                    var liveStreamCounters = 0

                    // The favourites row shows the size of its current movie list, so a row
                    // holding 4 favourites reads 4. Other rows show the stored liveStreamCounter,
                    // and a null counter shows as 0.
                    if (categoriesList[position].liveStreamCategoryID == "-1") {
                        liveStreamCounters = categoriesList[position].moviesList.size
                    } else {
                        liveStreamCounters = categoriesList[position].liveStreamCounter ?: 0
                    }
                    holder.categoryName.text =
                        context.getString(R.string.vod_title_count_rtl, liveStreamCounters.toString(), categoriesList[position].liveStreamCategoryName)
                } else {
                    var liveStreamCounters = 0
                    if (categoriesList[position].liveStreamCategoryID == "-1") {
                        liveStreamCounters = categoriesList[position].moviesList.size
                    } else {
                        liveStreamCounters = categoriesList[position].liveStreamCounter ?: 0
                    }
                    holder.categoryName.text =
                        context.getString(R.string.vod_title_count, categoriesList[position].liveStreamCategoryName, liveStreamCounters.toString())
                }

                // The row lays out extra posters past its visible end, up to half its own width. A
                // 1920 px wide row therefore prepares about 960 px of posters ahead of the focus.
                holder.mainRecyclerView.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
                    override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                        return holder.mainRecyclerView.width / 2
                    }
                })
                // A new poster adapter is built on every bind. The row's currentIndexPosition must
                // not be null, because the !! would throw, and the surrounding catch would then
                // leave the row half bound. The last argument is a label built as name plus
                // counter in brackets, for example "Action (12)".
                val mainAdapter =
                    MoviePosterAdapter(
                        context,
                        categoriesList[position].moviesList,
                        posterBGColorPalleteView,
                        categoriesList[position].currentIndexPosition!!,
                        liveStreamDBHandler,
                        lifecycleScope,
                        firebaseDBReference,
                        rootNode,
                        categoriesList[position].liveStreamCategoryName + " (" + categoriesList[position].liveStreamCounter + ")"
                    )

                // This padding becomes the alignment offset below and is applied together with the
                // 0.45 fraction.
                val padding = Common.convertPixeltoDp(35, context)
                val edge = ParentAlignment.Edge.MIN
                // The focused poster is aligned to a keyline at 45% of the row plus the padding
                // offset. The MIN edge keeps the first posters against the start edge instead of
                // moving them to the keyline.
                val layoutConfig = ParentAlignment(edge, padding, 0.45f, true, false)
                // The second argument makes the row move to the new alignment with a smooth scroll
                // instead of jumping.
                holder.mainRecyclerView.setParentAlignment(layoutConfig, true)
                val scrollBehavior = LinearInterpolator()
                // UNDEFINED_DURATION lets RecyclerView work out the scroll time from the distance.
                // The single LinearInterpolator built above is reused for every smooth scroll in
                // this row.
                holder.mainRecyclerView.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior {
                    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                        return RecyclerView.UNDEFINED_DURATION
                    }

                    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                        return scrollBehavior
                    }
                })
                // Focus cannot leave the row past its first or last poster, so pressing left or
                // right at either end keeps focus in the row.
                holder.mainRecyclerView.setFocusOutAllowed(false, false)

                // The adapter is attached after the layout space, alignment, scroll and focus
                // settings, so the first layout already uses them.
                holder.mainRecyclerView.adapter = mainAdapter
            } else {
                // An empty category still counts in getItemCount but takes no space on screen.
                holder.rootContainer.visibility = View.GONE
                holder.categoryName.visibility = View.GONE
                holder.mainRecyclerView.visibility = View.GONE
            }

        } catch (e: Exception) {

        }
    }

    override fun getItemCount(): Int {
        return categoriesList.size
    }

    /**
     * Appends a page of categories and notifies only the new range. With 10 rows and 5 new ones,
     * positions 10 to 14 are announced as inserted. The host's loader is hidden afterwards.
     */
    fun addMoreData(newMoviesList: ArrayList<MoviesModelClass>) {
        try {
            val startingIndex = categoriesList.size
            categoriesList.addAll(newMoviesList)
            notifyItemRangeInserted(startingIndex, newMoviesList.size)
            if (context is DashboardTVActivity)
                (context as DashboardTVActivity).hideLoader()
        } catch (e: Exception) {
        }
    }

    /**
     * Scans from the top and rebinds only the first row whose category ID matches. Rebinding gives
     * that row a new poster adapter. If no row matches, nothing happens.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyRowWithCategoryID(categoryID: String) {
        if (categoriesList.size > 0) {
            for (i in 0..categoriesList.size - 1) {
                if (categoriesList[i].liveStreamCategoryID == categoryID) {
                    notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * Returns true only when row 0 was the favourites row and has been removed. In every other
     * case the list is left unchanged and false is returned.
     */
    fun removeFavoriteRow(): Boolean {
        if (categoriesList.size > 0 && categoriesList[0].liveStreamCategoryID == "-1") {
            categoriesList.removeAt(0)
            notifyItemRemoved(0)
            return true
        } else
            return false
    }

    /**
     * Removes the favourites row the same way as removeFavoriteRow. When the child position is 1,
     * it also reports parentPosition to the host, which must be a DashboardTVActivity here because
     * the cast is not checked.
     */
    fun removeFavoritesRowFromAdapter(childPositionInSubRecyclerView: Int, parentPosition: Int) {

        if (categoriesList.size > 0 && categoriesList[0].liveStreamCategoryID == "-1") {
            categoriesList.removeAt(0)
            notifyItemRemoved(0)

            if (childPositionInSubRecyclerView == 1)
                (context as DashboardTVActivity).favoriteRowRemovedMovies(parentPosition)

        }
    }

    /**
     * Removes the favourites row and redraws every row, instead of announcing a single removal.
     */
    fun removeFavoritesRowFromTopPicks() {

        if (categoriesList.size > 0 && categoriesList[0].liveStreamCategoryID == "-1") {
            categoriesList.removeAt(0)
            notifyDataSetChanged()
        }
    }

    /**
     * Has two main paths: insert a new favourites row at 0, or overwrite the existing one. Both
     * then use fromSource to decide which sibling adapters the host refreshes. A call on an empty
     * category list does nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addFavoritesInAdapter(
        favoriteMovieModelClass: MoviesModelClass,
        childPositionInSubRecyclerView: Int,
        fromSource: String?,
        streamIDs : String?,
        streamID: String?
    ) {

        if (categoriesList.size > 0) {
            // The favourites row always sits at index 0 and has category ID "-1"
            if (categoriesList[0].liveStreamCategoryID!! != "-1") {
                try {
                    categoriesList.add(0, favoriteMovieModelClass)
                    notifyItemInserted(0)
                    // Child position 1 marks the first favourite being added. The host is told
                    // that the row now exists and refreshes the other adapters for the given
                    // stream.
                    if (childPositionInSubRecyclerView == 1) {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).favoriteRowInsertedMoviesFirstTime(
                                fromSource
                            )
                            (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                            (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                                streamID
                            )
                        }
                    } else {
                        // The source adapter is left out of its own refresh. A change from top
                        // picks refreshes only continue watching, and a change from continue
                        // watching refreshes only top picks.
                        when (fromSource) {
                            "top_picks"     -> {
                                notifyDataSetChanged()
                                if (context is DashboardTVActivity) {
                                    (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                                }
                            }

                            "continue_watching"   -> {
                                notifyDataSetChanged()
                                if (context is DashboardTVActivity) {
                                    (context as DashboardTVActivity).notifyTopPicksAdapter()
                                }
                            }

                            "updateFromfirebase" -> {


                                // At child position 2 or higher, both sibling adapters get a full
                                // refresh. Otherwise the top picks are refreshed only for the
                                // stream IDs of the favourites.
                                if (childPositionInSubRecyclerView >= 2) {
                                    (context as DashboardTVActivity).notifyTopPicksAdapter()
                                    (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                                    // The host receives a new ArrayList holding the pending stream
                                    // IDs, not the shared AppConst collection itself.
                                    if (!AppConst.moviesStreamIDsToNotify.isEmpty()) {
                                        val newList = ArrayList<String>()
                                        newList.addAll(AppConst.moviesStreamIDsToNotify)
                                        (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeMovies(newList)
                                    }

                                } else {
                                    // Only movies with a non-null streamId are collected. If
                                    // iterating fails, the IDs gathered so far are still sent.
                                    val streamIDss = ArrayList<String>()
                                    try {
                                        if (!favoriteMovieModelClass.moviesList.isEmpty()) {
                                            favoriteMovieModelClass.moviesList.forEach {
                                                if (it != null && it.streamId != null) {
                                                    streamIDss.add(it.streamId.toString())
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                    }
                                    (context as DashboardTVActivity).notifyTopPicksAdapterAfterResume(
                                        streamIDss
                                    )
                                    (context as DashboardTVActivity).favoriteRowInsertedMoviesFirstTime(
                                        fromSource
                                    )
                                    (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                                        streamID
                                    )
                                    if (!AppConst.moviesStreamIDsToNotify.isEmpty()) {
                                        val newList = ArrayList<String>()
                                        newList.addAll(AppConst.moviesStreamIDsToNotify)
                                        (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeMovies(newList)
                                    }
                                }
                            }

                            "resumed"             -> {
                                (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                                (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                                    streamID
                                )
                                (context as DashboardTVActivity).favoriteRowInsertedMoviesFirstTime(
                                    fromSource
                                )
                            }

                            else                  -> {

                                (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                                (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                                    streamID
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            } else {
                // The existing favourites object is updated field by field, so the row keeps the
                // same object. Its counter is reset to the new list size, for example 3 for three
                // favourites.
                categoriesList[0].liveStreamCategoryName = favoriteMovieModelClass.liveStreamCategoryName
                categoriesList[0].liveStreamCategoryID = favoriteMovieModelClass.liveStreamCategoryID
                categoriesList[0].moviesList = favoriteMovieModelClass.moviesList
                categoriesList[0].liveStreamCounter = favoriteMovieModelClass.moviesList.size
                categoriesList[0] = categoriesList[0]
                notifyItemChanged(0)
                // This when has no else branch. A source such as "resumed", any other value or
                // null gets only the notifyItemChanged(0) above.
                when (fromSource) {
                    "top_picks"     -> {
                        notifyDataSetChanged()
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                        }
                    }

                    "continue_watching"   -> {
                        notifyDataSetChanged()
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter()
                        }
                    }

                    "updateFromfirebase" -> {


                        // Failures in the host calls are caught, so the stream-ID refresh below
                        // may be skipped without any error reaching the caller.
                        try {
                            if (context is DashboardTVActivity) {
                                (context as DashboardTVActivity).notifyTopPicksAdapter(streamID)
                                (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                                    streamID
                                )
                            }
                            if (!AppConst.moviesStreamIDsToNotify.isEmpty()) {
                                val newList = ArrayList<String>()
                                newList.addAll(AppConst.moviesStreamIDsToNotify)
                                (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeMovies(
                                    newList
                                )
                            }
                        } catch (e: Exception) {
                        }
                    }

                    "" -> {
                        (context as DashboardTVActivity).notifyTopPicksAdapter(streamID.toString())
                        (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapterFavorites(
                            streamID
                        )
                    }
                }
            }
        }
    }

    /**
     * Uses the same insert-or-overwrite logic as addFavoritesInAdapter, but always redraws every
     * row and asks the host to refresh nothing else.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateAdapterFromTopPicks(favoriteMovieModelClass: MoviesModelClass) {

        if (categoriesList.size > 0) {
            if (categoriesList[0].liveStreamCategoryID!! != "-1") {
                try {
                    categoriesList.add(0, favoriteMovieModelClass)
                    notifyDataSetChanged()
                } catch (e: Exception) {
                }
            } else {
                categoriesList[0].liveStreamCategoryName = favoriteMovieModelClass.liveStreamCategoryName
                categoriesList[0].liveStreamCategoryID = favoriteMovieModelClass.liveStreamCategoryID
                categoriesList[0].moviesList = favoriteMovieModelClass.moviesList
                categoriesList[0].liveStreamCounter = favoriteMovieModelClass.moviesList.size
                categoriesList[0] = categoriesList[0]
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Updates the favourites row after the screen resumes. The branch is chosen by where the
     * fragment resumed from (AppConst.isMoviesFragmentResumedFrom) and by the child position.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateAdapterAfterResume(
        favoriteMovieModelClass: MoviesModelClass,
        childPositionInSubRecyclerView: Int,
        streamID: String?,
        streamIDs: ArrayList<String>
    ) {

        if (categoriesList.size > 0) {
            if (categoriesList[0].liveStreamCategoryID!! != "-1") {
                categoriesList.add(0, favoriteMovieModelClass)

                // After a return from search or from the top picks adapter, top picks are
                // refreshed only for the given stream IDs and all rows are redrawn. The redraw
                // runs only when the host is a DashboardTVActivity.
                if (AppConst.isMoviesFragmentResumedFrom == "search" || AppConst.isMoviesFragmentResumedFrom == "Top_Picks_Adapter") {
                    if (context is DashboardTVActivity) {
                        (context as DashboardTVActivity).notifyTopPicksAdapterAfterResume(streamIDs)
                        (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                        notifyDataSetChanged()
                    }

                } else if (childPositionInSubRecyclerView == 1) {

                    // The insertion notice is sent before the host refreshes. streamID must not be
                    // null on this path because of the !! below.
                    notifyItemInserted(0)
                    if (context is DashboardTVActivity) {
                        (context as DashboardTVActivity).notifyTopPicksAdapter()
                        (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                        (context as DashboardTVActivity).notifyMoviesRowWithCategoryID(streamID!!)
                        (context as DashboardTVActivity).favoriteRowInsertedMoviesFirstTime("")
                    }

                } else {
                    // Row 0 is the object just inserted, so these assignments copy its fields onto
                    // itself. The only real effect is that liveStreamCounter becomes the size of
                    // its movie list.
                    categoriesList[0].liveStreamCategoryName = favoriteMovieModelClass.liveStreamCategoryName
                    categoriesList[0].liveStreamCategoryID = favoriteMovieModelClass.liveStreamCategoryID
                    categoriesList[0].moviesList = favoriteMovieModelClass.moviesList
                    categoriesList[0].liveStreamCounter = favoriteMovieModelClass.moviesList.size
                    categoriesList[0] = categoriesList[0]
                    // A non-zero child position announces the new row and refreshes the poster
                    // rows for the given stream IDs. A zero child position redraws the whole list
                    // instead.
                    if (childPositionInSubRecyclerView != 0) {

                        notifyItemInserted(0)
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter()
                            (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                            (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeMovies(
                                streamIDs
                            )

                        }
                    } else {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter()
                            (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                            notifyDataSetChanged()
                        }
                    }
                }
            } else {
                // Overwrites the existing favourites row in place. If none of the branches below
                // applies, the data is replaced without any notification.
                categoriesList[0].liveStreamCategoryName = favoriteMovieModelClass.liveStreamCategoryName
                categoriesList[0].liveStreamCategoryID = favoriteMovieModelClass.liveStreamCategoryID
                categoriesList[0].moviesList = favoriteMovieModelClass.moviesList
                categoriesList[0].liveStreamCounter = favoriteMovieModelClass.moviesList.size
                categoriesList[0] = categoriesList[0]
                // This branch casts without checking, so the host must be a DashboardTVActivity
                // when the fragment resumes from search or top picks.
                if (AppConst.isMoviesFragmentResumedFrom == "search" || AppConst.isMoviesFragmentResumedFrom == "Top_Picks_Adapter") {
                    (context as DashboardTVActivity).notifyTopPicksAdapterAfterResume(streamIDs)
                    (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                    notifyDataSetChanged()
                } else if (childPositionInSubRecyclerView == 0) {

                    // At child position 0, only row 0 is rebound, and the host refreshes the row
                    // with this category ID. streamID must not be null here because of the !!.
                    if (context is DashboardTVActivity) {

                        notifyItemChanged(0)
                        (context as DashboardTVActivity).notifyMoviesRowWithCategoryID(streamID!!)
                    }
                } else if (AppConst.isMoviesFragmentResumedFrom == "") {
                    // An empty resume source means the fragment was not resumed from elsewhere.
                    // Row 0 is rebound, and the host refreshes both sibling adapters and the
                    // poster rows holding the given stream IDs.
                    if (context is DashboardTVActivity) {
                        notifyItemChanged(0)
                        (context as DashboardTVActivity).notifyTopPicksAdapter()
                        (context as DashboardTVActivity).notifyMoviesContinueWatchingAdapter()
                        (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeMovies(
                            streamIDs
                        )

                    }
                }
            }
        }
    }

}
