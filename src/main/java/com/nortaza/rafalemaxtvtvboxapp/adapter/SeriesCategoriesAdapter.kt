/*
 * Shows series categories as vertical rows, each a title plus a horizontal DpadRecyclerView of
 * posters backed by its own SeriesPosterAdapter, built fresh on every bind. A category whose
 * liveStreamCategoryID is "-1" is the favorites row, and the mutation methods keep it at index 0.
 * When row 0 is another category they insert the favorites row there; when row 0 already is the
 * favorites row they overwrite it in place; they remove a row only if it is at index 0 and is the
 * favorites row. The list passed in is mutated directly, and each change is paired with a
 * RecyclerView notify call. Most methods then call back into the context as DashboardTVActivity to
 * refresh the top picks, continue watching and per-row poster adapters, with source and resumeMode
 * choosing which.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DatabaseReference
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler
import com.nortaza.rafalemaxtvtvboxapp.model.SeriesModelClass
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ParentAlignment
import java.util.ArrayList

/**
 * posterBGColorPalleteView, lifecycleScope, liveStreamDBHandler, firebaseDBReference and rootNode
 * are used only to be passed unchanged to each SeriesPosterAdapter created in onBindViewHolder.
 * context also picks the layout direction and is cast to DashboardTVActivity for the callbacks.
 */
class SeriesCategoriesAdapter(
    private val context: Context,
    private val categoriesList: ArrayList<SeriesModelClass>,
    private val posterBGColorPalleteView: View,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val liveStreamDBHandler: LiveStreamDBHandler?,
    private val firebaseDBReference: DatabaseReference?,
    private val rootNode: String
) :
    RecyclerView.Adapter<SeriesCategoriesAdapter.ViewHolder>() {

    /**
     * Looks up the three views once per inflated row. Both the poster and poster_layout_rtl
     * layouts must define these ids, because the properties are non-null.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mainRecyclerView : DpadRecyclerView = itemView.findViewById(R.id.mainRecyclerView)
        var categoryName: TextView = itemView.findViewById(R.id.category_name)
        var rootContainer: ConstraintLayout = itemView.findViewById(R.id.rootContainer)
    }

    /**
     * Fills the title with a count, configures the row's DpadRecyclerView and attaches a new
     * SeriesPosterAdapter, so a recycled holder never keeps the previous category's posters. Any
     * exception is swallowed, for example a null currentIndexPosition hitting !!, and that can
     * leave the holder partly bound.
     */
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {

        try {
            // Visibility is set explicitly in both branches because holders are recycled. A holder
            // last bound to an empty category would otherwise stay GONE.
            if (categoriesList[i].seriesList.size > 0) {
                holder.rootContainer.visibility = View.VISIBLE
                holder.categoryName.visibility = View.VISIBLE
                holder.mainRecyclerView.visibility = View.VISIBLE
                if (Common.isSelectedLocaleRTL(context)) {
                    // The favorites row counts its loaded seriesList, while other rows show
                    // liveStreamCounter, or 0 when that is null. A favorites row holding 3 series
                    // shows 3 whatever its counter says.
                    var countTitle: Int = if (categoriesList[i].liveStreamCategoryID == "-1") {
                        categoriesList[i].seriesList.size
                    } else {
                        categoriesList[i].liveStreamCounter ?: 0
                    }

                    // The RTL string takes the count first and the name second, the reverse of
                    // vod_title_count below.
                    holder.categoryName.text = context.getString(
                        R.string.vod_title_count_rtl,
                        countTitle.toString(),
                        categoriesList[i].liveStreamCategoryName
                    )

                } else {
                    // Uses the same count rule as the RTL branch; only the string resource and the
                    // argument order differ.
                    var countTitle: Int = if (categoriesList[i].liveStreamCategoryID == "-1") {
                        categoriesList[i].seriesList.size
                    } else {
                        categoriesList[i].liveStreamCounter ?: 0
                    }
                    holder.categoryName.text = context.getString(
                        R.string.vod_title_count,
                        categoriesList[i].liveStreamCategoryName,
                        countTitle.toString()
                    )

                }

                // The extra layout space strategy is given the holder itself and is set before the
                // adapter is attached.
                holder.mainRecyclerView.setExtraLayoutSpaceStrategy(
                    SeriesRowExtraLayoutSpace(holder)
                )

                // The poster adapter shares the category's own seriesList and starts from its
                // saved currentIndexPosition. Its last argument is the name followed by
                // liveStreamCounter in parentheses, for example "Drama (12)". That label is built
                // separately from the count rule used for the title.
                val itemAdapter = context.let {
                    SeriesPosterAdapter(
                        it, categoriesList[i].seriesList, posterBGColorPalleteView,
                        categoriesList[i].currentIndexPosition!!, lifecycleScope, liveStreamDBHandler, firebaseDBReference,rootNode,
                        categoriesList[i].liveStreamCategoryName + " (" + categoriesList[i].liveStreamCounter + ")"
                    )
                }

                // dividerInPixel is the offset from the row's start edge used by the alignment
                // below.
                val dividerInPixel = Common.convertPixeltoDp(35, context)
                // Focused posters align against the MIN edge with that offset and a 0.45f
                // fraction. The two flags are passed positionally to the library constructor.
                val parentAlignment = ParentAlignment(
                    ParentAlignment.Edge.MIN,
                    dividerInPixel,
                    0.45f,
                    true,
                    false
                )
                holder.mainRecyclerView.setParentAlignment(parentAlignment, true)
                val linearInterpolator = LinearInterpolator()
                // Row scrolling runs at constant speed through a LinearInterpolator wrapped in
                // SeriesRowSmoothScrollBehavior.
                holder.mainRecyclerView.setSmoothScrollBehavior(
                    SeriesRowSmoothScrollBehavior(linearInterpolator)
                )
                // Passing false for both directions stops D-pad focus from leaving the row past
                // its first or last poster.
                holder.mainRecyclerView.setFocusOutAllowed(false, false)
                // The adapter is attached last, after alignment, scrolling and focus settings are
                // in place.
                holder.mainRecyclerView.adapter = itemAdapter
            } else {
                // A category with no series hides its container, title and poster list, so it
                // takes up no space. A non-empty category rebound to the holder shows them again.
                holder.rootContainer.visibility = View.GONE
                holder.categoryName.visibility = View.GONE
                holder.mainRecyclerView.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Chooses poster_layout_rtl for RTL locales and poster otherwise. The choice is made when the
     * holder is created, not on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return if (Common.isSelectedLocaleRTL(context)) {
            ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.poster_layout_rtl, parent, false)
            )
        } else {
            ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.poster, parent, false)
            )
        }

    }

    /**
     * Empty categories are counted too; they bind as GONE rows.
     */
    override fun getItemCount(): Int {
        return categoriesList.size
    }

    /**
     * Puts a favorites category at the top. If row 0 is not "-1", the new category is inserted at
     * 0 without copying it. Otherwise row 0's name, ID and list are overwritten, and its counter
     * is set to the new list's size. resumeMode and source then decide which dashboard adapters
     * refresh and with which seriesId. On an empty categoriesList nothing happens.
     */
    fun addFavoritesInAdapter(
        favoriteSeriesModelClass: SeriesModelClass,
        resumeMode: Int,
        source: String?,
        instanceSubRecyclerview: String?,
        seriesId: String?
    ) {

        if (categoriesList.size > 0) {
            // Row 0's liveStreamCategoryID must be non-null, or !! throws here, outside any try.
            if (categoriesList[0].liveStreamCategoryID!! != "-1") {
                try {
                    categoriesList.add(0, favoriteSeriesModelClass)
                    notifyItemInserted(0)
                    // With resumeMode 1 the dashboard is told the favorites row appeared, and top
                    // picks and continue watching refresh for this seriesId, whatever source is.
                    if (resumeMode == 1) {
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).favoriteRowInsertedSeriesFirstTime(
                                source
                            )
                            (context as DashboardTVActivity).notifyTopPicksAdapter(seriesId.toString())
                            (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                                seriesId
                            )
                        }

                    } else {
                        // notifyDataSetChanged redraws every row after the item insertion. The
                        // adapter other than the one named in source is then refreshed.
                        if (source == "top_picks") {
                            notifyDataSetChanged()
                            if (context is DashboardTVActivity) {
                                (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                            }

                        } else if (source == "continue_watching") {

                            notifyDataSetChanged()
                            if (context is DashboardTVActivity) {

                                (context as DashboardTVActivity).notifyTopPicksAdapter()
                            }

                        } else {
                            // For updateFromfirebase with resumeMode below 2, the IDs of favorites
                            // that are non-null and have a non-null seriesID go to top picks.
                            // Three favorites, one lacking an ID, give two IDs. These casts are
                            // unchecked; a context of another type throws, and the outer catch
                            // ends the call.
                            if (source == "updateFromfirebase") {
                                if (resumeMode < 2) {
                                    val dataStreamIDsToNotifyData = ArrayList<String>()
                                    try {
                                        if (favoriteSeriesModelClass.seriesList.isNotEmpty()) {
                                            for (i in favoriteSeriesModelClass.seriesList) {
                                                if (i != null && i.seriesID != null) {
                                                    dataStreamIDsToNotifyData.add(i.seriesID.toString())
                                                }
                                            }
                                        }
                                    } catch (_: Exception) {

                                    }


                                    (context as DashboardTVActivity).notifyTopPicksAdapterAfterResume(
                                        dataStreamIDsToNotifyData
                                    )
                                    (context as DashboardTVActivity).favoriteRowInsertedSeriesFirstTime(
                                        source
                                    )
                                    (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                                        seriesId
                                    )


                                    // Notify Sub-adapter
                                    if (AppConst.seriesStreamIDsToNotify.isNotEmpty()) {
                                        // AppConst.seriesStreamIDsToNotify is copied into a new
                                        // list, so the dashboard receives a snapshot rather than
                                        // the shared list itself.
                                        val notifyFor: ArrayList<String> = ArrayList()
                                        notifyFor.addAll(AppConst.seriesStreamIDsToNotify)
                                        (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeSeries(
                                            notifyFor
                                        )
                                    }

                                } else {
                                    (context as DashboardTVActivity).notifyTopPicksAdapter()
                                    (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()

                                    // With resumeMode 2 or more, top picks and continue watching
                                    // refresh without IDs, and the same snapshot goes to the row
                                    // adapters.
                                    if (AppConst.seriesStreamIDsToNotify.isNotEmpty()) {
                                        val notifyFor: ArrayList<String> = ArrayList()
                                        notifyFor.addAll(AppConst.seriesStreamIDsToNotify)
                                        (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeSeries(
                                            notifyFor
                                        )
                                    }
                                }


                            } else if (source == "resumed") {
                                (context as DashboardTVActivity).notifyTopPicksAdapter(seriesId.toString())
                                (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                                    seriesId
                                )
                                (context as DashboardTVActivity).favoriteRowInsertedSeriesFirstTime(
                                    source
                                )
                            } else {
                                (context as DashboardTVActivity).notifyTopPicksAdapter(seriesId.toString())
                                (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                                    seriesId
                                )
                            }

                        }
                    }
                } catch (_: Exception) {
                }

            } else {
                // Row 0 is already the favorites row, so its object is updated in place. Four
                // favorites set liveStreamCounter to 4. The assignment at index 0 stores the same
                // object.
                val smc = categoriesList[0]
                smc.liveStreamCategoryName = favoriteSeriesModelClass.liveStreamCategoryName
                smc.liveStreamCategoryID = favoriteSeriesModelClass.liveStreamCategoryID
                smc.seriesList = favoriteSeriesModelClass.seriesList
                smc.liveStreamCounter = favoriteSeriesModelClass.seriesList.size
                categoriesList[0] = smc
                notifyItemChanged(0)
                // In this path resumeMode is ignored and source alone chooses the refresh. A null
                // or unmatched source refreshes nothing beyond row 0.
                when (source) {
                    "top_picks" -> {
                        notifyDataSetChanged()
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                        }
                    }

                    "continue_watching" -> {
                        notifyDataSetChanged()
                        if (context is DashboardTVActivity) {

                            (context as DashboardTVActivity).notifyTopPicksAdapter()
                        }

                    }

                    "" -> {
                        (context as DashboardTVActivity).notifyTopPicksAdapter(seriesId.toString())
                        (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                            seriesId
                        )

                    }

                    "updateFromfirebase" -> {

                        // Unlike the insert path, seriesId is passed to notifyTopPicksAdapter as
                        // is, not converted with toString.
                        try {
                            if (context != null) {
                                if (context is DashboardTVActivity) {
                                    (context as DashboardTVActivity).notifyTopPicksAdapter(
                                        seriesId
                                    )
                                    (context as DashboardTVActivity).notifySeriesContinueWatchingAdapterFavorites(
                                        seriesId
                                    )

                                }
                            }

                            // The row adapters get a snapshot copy of the shared stream ID list,
                            // as in the insert path.
                            if (AppConst.seriesStreamIDsToNotify.isNotEmpty()) {
                                val notifyFor: ArrayList<String> = ArrayList()
                                notifyFor.addAll(AppConst.seriesStreamIDsToNotify)
                                (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeSeries(
                                    notifyFor
                                )
                            }
                        } catch (_: Exception) {
                        }


                    }
                }
            }
        }
    }


    /**
     * Appends the next page of categories and notifies only the new range. With 10 rows plus 5 new
     * ones, positions 10 to 14 are notified. The dashboard loader is hidden afterwards, and any
     * exception is swallowed.
     */
    fun addMoreData(newSeriesList: ArrayList<SeriesModelClass>) {
        try {
            val lastPost: Int = this.categoriesList.size
            this.categoriesList.addAll(newSeriesList)
            this.notifyItemRangeInserted(lastPost, newSeriesList.size)
            if (context is DashboardTVActivity) {
                (context as DashboardTVActivity).hideLoader()
            }
        }catch (_:Exception){

        }
    }

    /**
     * Redraws only the first row whose ID matches, which rebuilds its SeriesPosterAdapter. An ID
     * that matches no row changes nothing.
     */
    fun notifyRowWithCategoryID(categoryID: String) {
        for (i in categoriesList.indices) {
            if (categoriesList[i].liveStreamCategoryID == categoryID) {
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Removes row 0 only when it is the favorites row and reports whether it did. It calls nothing
     * on the dashboard.
     */
    fun removeFavoriteRow(): Boolean {
        return if (categoriesList.size > 0 && categoriesList[0].liveStreamCategoryID == "-1") {
            categoriesList.removeAt(0)
            notifyItemRemoved(0)
            true

        } else false
    }

    /**
     * With setNotifyRow of 1 the dashboard is also told the favorites row was removed, with
     * seriesId. Any other value only removes the row.
     */
    fun removeFavoritesRowFromAdapter(setNotifyRow: Int, seriesId: Int) {
        if (categoriesList.size > 0) {
            if (categoriesList[0].liveStreamCategoryID == "-1") {
                categoriesList.removeAt(0)
                notifyItemRemoved(0)
                if (setNotifyRow == 1) {
                    (context as DashboardTVActivity).favoriteRowRemovedSeries(seriesId)
                }
            }

        }
    }

    /**
     * Removes the same favorites row, but redraws all rows instead of sending an item removal, and
     * calls nothing back.
     */
    fun removeFavoritesRowFromTopPicks() {
        if (categoriesList.size > 0) {
            if (categoriesList[0].liveStreamCategoryID == "-1") {
                categoriesList.removeAt(0)
                notifyDataSetChanged()
            }

        }
    }

    /**
     * Reapplies the favorites row after a resume, using the same insert-or-overwrite rule on row 0
     * as addFavoritesInAdapter. The branch depends first on AppConst.isSeriesFragmentResumedFrom
     * and then on resumeMode. streamIDListAfterResume carries the stream IDs handed to top picks
     * or the row adapters.
     */
    fun updateAdapterAfterResume(
        favoriteSeriesModelClass: SeriesModelClass,
        resumeMode: Int,
        seriesRowId: String?,
        streamIDListAfterResume: java.util.ArrayList<String>
    ) {

        if (categoriesList.size > 0) {
            if (categoriesList[0].liveStreamCategoryID!! != "-1") {
                categoriesList.add(0, favoriteSeriesModelClass)

                // When resumed from search or Top_Picks_Adapter, top picks refresh with the
                // collected IDs and every row is redrawn. This happens only when the context is a
                // DashboardTVActivity.
                if (AppConst.isSeriesFragmentResumedFrom == "search"
                    || AppConst.isSeriesFragmentResumedFrom == "Top_Picks_Adapter"
                ) {
                    if (context is DashboardTVActivity) {
                        (context as DashboardTVActivity).notifyTopPicksAdapterAfterResume(
                            streamIDListAfterResume
                        )
                        (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                        notifyDataSetChanged()
                    }
                } else {

                    // resumeMode 1 notifies the insertion and asks the dashboard to redraw the row
                    // for seriesRowId, which must be non-null here.
                    if (resumeMode == 1) {
                        notifyItemInserted(0)
                        if (context is DashboardTVActivity) {
                            (context as DashboardTVActivity).notifyTopPicksAdapter()
                            (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                            (context as DashboardTVActivity).notifySeriesRowWithCategoryID(seriesRowId!!)
                            (context as DashboardTVActivity).favoriteRowInsertedSeriesFirstTime("")

                        }
                    } else {
                        // Row 0 is the object just inserted, so copying its own fields back
                        // changes only liveStreamCounter, which becomes the list size.
                        val smc = categoriesList[0]
                        smc.liveStreamCategoryName = favoriteSeriesModelClass.liveStreamCategoryName
                        smc.liveStreamCategoryID = favoriteSeriesModelClass.liveStreamCategoryID
                        smc.seriesList = favoriteSeriesModelClass.seriesList
                        smc.liveStreamCounter = favoriteSeriesModelClass.seriesList.size
                        categoriesList[0] = smc
                        // A non-zero mode other than 1 notifies the insertion and passes
                        // streamIDListAfterResume to the row adapters. Mode 0 redraws everything
                        // instead.
                        if (resumeMode != 0) {
                            notifyItemInserted(0)
                            if (context is DashboardTVActivity) {
                                (context as DashboardTVActivity).notifyTopPicksAdapter()
                                (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                                (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeSeries(
                                    streamIDListAfterResume
                                )
                            }
                        } else {
                            if (context is DashboardTVActivity) {
                                (context as DashboardTVActivity).notifyTopPicksAdapter()
                                (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                                notifyDataSetChanged()
                            }
                        }
                    }
                }


            } else {
                // Row 0 already holds favorites, so it is overwritten in place, with the counter
                // set to the new list's size.
                val smc = categoriesList[0]
                smc.liveStreamCategoryName = favoriteSeriesModelClass.liveStreamCategoryName
                smc.liveStreamCategoryID = favoriteSeriesModelClass.liveStreamCategoryID
                smc.seriesList = favoriteSeriesModelClass.seriesList
                smc.liveStreamCounter = favoriteSeriesModelClass.seriesList.size
                categoriesList[0] = smc

                if (AppConst.isSeriesFragmentResumedFrom == "search"
                    || AppConst.isSeriesFragmentResumedFrom == "Top_Picks_Adapter"
                ) {
                    (context as DashboardTVActivity).notifyTopPicksAdapterAfterResume(
                        streamIDListAfterResume
                    )
                    (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                    notifyDataSetChanged()

                } else {

                    // resumeMode 0 redraws row 0 and the category row for seriesRowId. Other modes
                    // notify only when isSeriesFragmentResumedFrom equals the empty string; any
                    // other origin sends no notification.
                    if (resumeMode == 0) {

                        if (context is DashboardTVActivity) {
                            notifyItemChanged(0)
                            (context as DashboardTVActivity).notifySeriesRowWithCategoryID(
                                seriesRowId!!
                            )

                        }
                    } else if (AppConst.isSeriesFragmentResumedFrom == "") {
                        if (context is DashboardTVActivity) {
                            notifyItemChanged(0)
                            (context as DashboardTVActivity).notifyTopPicksAdapter()
                            (context as DashboardTVActivity).notifySeriesContinueWatchingAdapter()
                            (context as DashboardTVActivity).notifySubAdapterWithStreamIDAfterResumeSeries(
                                streamIDListAfterResume
                            )
                        }
                    }
                }
            }

        }
    }

    /**
     * Applies the same insert-or-overwrite rule to row 0, always redraws every row, and makes no
     * dashboard callbacks. The method does nothing when the list is empty.
     */
    fun updateAdapterFromTopPicks(favoriteSeriesModelClass: SeriesModelClass) {
        if (categoriesList.size > 0) {
            if (categoriesList[0].liveStreamCategoryID!! != "-1") {
                try {
                    categoriesList.add(0, favoriteSeriesModelClass)
                    notifyDataSetChanged()
                } catch (_: Exception) {
                }

            } else {
                val smc = categoriesList[0]
                smc.liveStreamCategoryName = favoriteSeriesModelClass.liveStreamCategoryName
                smc.liveStreamCategoryID = favoriteSeriesModelClass.liveStreamCategoryID
                smc.seriesList = favoriteSeriesModelClass.seriesList
                smc.liveStreamCounter = favoriteSeriesModelClass.seriesList.size
                categoriesList[0] = smc
                notifyDataSetChanged()

            }
        }
    }


}
