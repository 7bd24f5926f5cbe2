/*
 * Binds one row of series posters with MoviePosterAdapter's holder. An item whose streamType is
 * POSTER_TYPE_VIEW_ALL becomes a "view all" tile. Focusing any poster tells the SeriesFragment,
 * looked up by tag, which rowIndex is active. Favourite state is read from the in-memory
 * AppConst.seriesFavouritesList in Firebase mode, or from the local database on Dispatchers.IO
 * otherwise, and toggling writes to the matching store. The popup shares tvAddToFav, popupPosition
 * and addOrRemoveFavorite with updateFavoriteStatusInPopUpWindow, which outside code can also
 * call. notifyItemPosition and notifyStreamIDs let owners redraw posters by series ID.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.firebase.database.DatabaseReference
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.SeriesInfoActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.ViewAllVODActivity
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler
import com.nortaza.rafalemaxtvtvboxapp.fragment.SeriesFragment
import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.SeriesDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One row of series posters (a category, or the favourites with rowIndex 0): a poster opens the
 * series' info, a long press the add/remove-favourite popup, the "view all" tile every series of
 * the category.
 */
class SeriesPosterAdapter(
    val context: Context,
    var seriesList: ArrayList<SeriesDBModel>?,
    private val posterBGColorPalleteView: View,
    val rowIndex: Int,
    private val lifecycleScope: LifecycleCoroutineScope,
    var liveStreamDBHandler: LiveStreamDBHandler?,
    private val firebaseDBReference: DatabaseReference?,
    private val rootNode: String,
    private val title: String
) : RecyclerView.Adapter<MoviePosterAdapter.PosterViewHolder>() {
    /**
     * The open popup's button, set to null on dismiss so that a late check result changes nothing.
     */
    private var tvAddToFav: TextView? = null
    /**
     * Stays -1 until a popup opens, and then keeps the last popup's position after dismiss.
     */
    private var popupPosition = -1
    /**
     * Holds "add" or "remove" from the latest status check, and is read when the popup's button is
     * clicked.
     */
    private var addOrRemoveFavorite = "add"

    /**
     * A null list gives an empty row.
     */
    override fun getItemCount(): Int = seriesList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MoviePosterAdapter.PosterViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_poster_item, parent, false))

    override fun onBindViewHolder(holder: MoviePosterAdapter.PosterViewHolder, position: Int) {
        val series = seriesList?.get(position) ?: return
        // The listener is set on every bind because holders are reused across rows.
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) seriesFragment()?.onReceiveRowIndex(rowIndex)
        }
        if (series.streamType == AppConst.POSTER_TYPE_VIEW_ALL) {
            holder.tvMovieNameSecondary?.text = context.getString(R.string.view_all)
            // Clears the poster and heart that a recycled holder may still show.
            holder.ivPoster?.setImageDrawable(null)
            holder.ivFavorite?.visibility = View.GONE
            holder.itemView.setOnClickListener {
                // The category comes from the first series in the list, not from the tile's own
                // item.
                context.startActivity(Intent(context, ViewAllVODActivity::class.java)
                    .putExtra(ViewAllVODActivity.EXTRA_TYPE, "series")
                    .putExtra(ViewAllVODActivity.EXTRA_CATEGORY_ID, seriesList?.firstOrNull()?.categoryId)
                    .putExtra(ViewAllVODActivity.EXTRA_TITLE, title))
            }
            // Removes any long-press listener a recycled holder carries, so the view all tile
            // opens no popup.
            holder.itemView.setOnLongClickListener(null)
            return
        }
        holder.tvMovieNameSecondary?.text = series.name
        // Set visible on every bind, because holders are reused.
        holder.tvMovieNameSecondary?.visibility = View.VISIBLE
        holder.ivPoster?.load(series.cover) { listener(PosterSecondaryTitleListener(false, holder)) }
        // The heart is set when the check returns; in local mode the check runs off the main
        // thread.
        lifecycleScope.launch {
            holder.ivFavorite?.visibility = if (isFavourite(series)) View.VISIBLE else View.GONE
        }
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, SeriesInfoActivity::class.java)
                .putExtra("series_id", series.seriesID).putExtra("category_id", series.categoryId))
        }
        holder.itemView.setOnLongClickListener {
            showAddToFavPopup(holder, holder.bindingAdapterPosition)
            true
        }
    }

    private fun seriesFragment(): SeriesFragment? =
        (context as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(DashboardTVActivity.TAG_SERIES) as? SeriesFragment

    private fun isCloud() = Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE

    /**
     * In cloud mode a series counts as a favourite if any list entry has the same seriesID, with
     * no database access. In local mode it counts if checkFavourite returns a non-empty result.
     */
    private suspend fun isFavourite(series: SeriesDBModel): Boolean = if (isCloud()) {
        AppConst.seriesFavouritesList.any { it?.seriesID == series.seriesID }
    } else withContext(Dispatchers.IO) {
        // ?.isNotEmpty() == true turns a null handler or a null result into false.
        liveStreamDBHandler?.checkFavourite(series.seriesID, series.categoryId, "series", Common.getUserID(context))?.isNotEmpty() == true
    }

    private fun showAddToFavPopup(holder: MoviePosterAdapter.PosterViewHolder, position: Int) {
        // NO_POSITION (-1) from the long press makes getOrNull give null, so no popup opens.
        val series = seriesList?.getOrNull(position) ?: return
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.custom_layout_add_to_fav)
        val tvName = dialog.findViewById<TextView>(R.id.tv_movie_name_secondary)
        tvName.text = series.name
        dialog.findViewById<ImageView>(R.id.iv_poster).load(series.cover) {
            listener(PopupSecondaryTitleListener(false, tvName))
        }
        tvAddToFav = dialog.findViewById(R.id.tv_add_to_fav)
        // The position is stored before the update, so the status check reads this series.
        popupPosition = position
        // The button's text is set asynchronously and keeps the layout's own text until the check
        // returns.
        updateFavoriteStatusInPopUpWindow()
        tvAddToFav?.setOnClickListener {
            dialog.dismiss()
            // addOrRemoveFavorite is read at click time, so the latest check decides between add
            // and remove.
            toggleFavourite(holder, position, series, addOrRemoveFavorite == "add")
        }
        dialog.setOnDismissListener { tvAddToFav = null }
        dialog.show()
        tvAddToFav?.requestFocus()
    }

    /** Sets the open popup's button to add or remove, from the storage in use. */
    fun updateFavoriteStatusInPopUpWindow() {
        // With no valid popupPosition, for example -1 before any popup, nothing happens.
        val series = seriesList?.getOrNull(popupPosition) ?: return
        lifecycleScope.launch {
            addOrRemoveFavorite = if (isFavourite(series)) "remove" else "add"
            tvAddToFav?.setText(if (addOrRemoveFavorite == "remove") R.string.remove_fav else R.string.add_fav)
        }
    }

    private fun toggleFavourite(holder: MoviePosterAdapter.PosterViewHolder, position: Int, series: SeriesDBModel, add: Boolean) {
        val seriesID = series.seriesID ?: return
        if (isCloud()) {
            // The node path is rootNode / PARENT_PATH_FAV / CHILD_PATH_SERIES / seriesID; a null
            // reference skips both the write and its callback.
            val node = firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(AppConst.CHILD_PATH_SERIES)?.child(seriesID)
            // The fragment's listener refreshes the rows (and builds them again for a first favourite)
            node?.setValue(if (add) series else null) { _, _ ->
                holder.ivFavorite?.visibility = if (add) View.VISIBLE else View.GONE
            }
            return
        }
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                if (add) {
                    // The local favourite record is built from the series' category, ID, name and
                    // num, and the current user ID.
                    val favouriteDBModel = FavouriteDBModel()
                    favouriteDBModel.categoryID = series.categoryId
                    favouriteDBModel.streamID = seriesID
                    favouriteDBModel.name = series.name
                    favouriteDBModel.num = series.num
                    favouriteDBModel.userID = Common.getUserID(context)
                    liveStreamDBHandler?.addToFavourite(favouriteDBModel, "series")
                } else {
                    liveStreamDBHandler?.deleteFavourite(seriesID, "series", Common.getUserID(context))
                }
            }
            // After the IO block this line runs back on lifecycleScope's main-thread dispatcher,
            // so touching the view here is allowed.
            holder.ivFavorite?.visibility = if (add) View.VISIBLE else View.GONE
            // Tells the fragment, if present, to update its favourites from the local database,
            // with this category, series ID and position.
            seriesFragment()?.updateSeriesFavoritesInAdapterFromLocalDB("", series.categoryId, seriesID, position)
            // removed from the favourites row: its poster in its category's row loses its heart
            if (rowIndex == 0) (context as? DashboardTVActivity)?.notifySeriesRowWithCategoryID(series.categoryId ?: "")
        }
    }

    fun notifyItemPosition(seriesID: String) {
        // Gives -1 when the list is null or has no series with this ID, and then nothing is
        // redrawn.
        val position = seriesList?.indexOfFirst { it.seriesID == seriesID } ?: -1
        if (position >= 0) notifyItemChanged(position)
    }

    fun notifyStreamIDs(seriesIDs: ArrayList<String>) {
        // Each ID is searched on its own; IDs that are not in this row are ignored.
        seriesIDs.forEach { notifyItemPosition(it) }
    }
}
