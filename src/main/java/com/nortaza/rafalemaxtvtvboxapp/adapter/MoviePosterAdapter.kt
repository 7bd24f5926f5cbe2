/*
 * Binds one row of movie posters and their favourite actions, choosing the store on each call from
 * the app storage mode. In Firebase mode a poster's star comes from AppConst.movieFavouritesList,
 * which the cloud favourites listener fills, and adding or removing writes under the movies
 * favourites node of rootNode. In local mode the status checks and the writes go through the local
 * database in coroutines on lifecycleScope. The long-press popup keeps its button, holder and
 * position in fields so that updateFavoriteStatusInPopUpWindow can relabel it later, and its
 * button acts on whatever addOrRemoveFavorite holds at that moment.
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
import com.nortaza.rafalemaxtvtvboxapp.activity.MoviesInfoActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.ViewAllVODActivity
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler
import com.nortaza.rafalemaxtvtvboxapp.fragment.MoviesFragment
import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One row of movie posters (a category, or the favourites with rowIndex 0). A poster opens the
 * movie's info, a long press the add/remove-favourite popup; a "view all" tile ends a category
 * that holds more movies than the row and opens them all.
 */
class MoviePosterAdapter(
    val context: Context,
    var moviesList: ArrayList<LiveStreamsDBModel?>?,
    private val posterBGColorPalleteView: View,
    val rowIndex: Int,
    var liveStreamDBHandler: LiveStreamDBHandler?,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val firebaseDBReference: DatabaseReference?,
    private val rootNode: String,
    private val title: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The popup's add/remove button while the popup is open. */
    var tv_add_to_fav: TextView? = null
    /**
     * The popup button adds only when this is exactly "add"; any other value removes.
     */
    var addOrRemoveFavorite: String = "add"
    /**
     * The poster whose popup opened last. It is kept after dismiss, so
     * updateFavoriteStatusInPopUpWindow can still resolve it.
     */
    private var popupHolder: PosterViewHolder? = null
    private var popupPosition = 0

    class PosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPoster: ImageView? = itemView.findViewById(R.id.iv_poster)
        val ivFavorite: ImageView? = itemView.findViewById(R.id.iv_favorite)
        val tvMovieNameSecondary: TextView? = itemView.findViewById(R.id.tv_movie_name_secondary)
    }

    override fun getItemCount(): Int = moviesList?.size ?: 0

    /**
     * Type 1 marks the view-all tile by its streamType; both types inflate the same layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (moviesList?.get(position)?.streamType == AppConst.POSTER_TYPE_VIEW_ALL) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PosterViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_poster_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val movie = moviesList?.get(position) ?: return
        holder as PosterViewHolder
        // On focus, tells the MoviesFragment found by tag in the hosting FragmentActivity which
        // row is active; if no such fragment is found, nothing is reported.
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) moviesFragment()?.onReceiveRowIndex(rowIndex)
        }
        if (getItemViewType(position) == 1) {
            holder.tvMovieNameSecondary?.text = context.getString(R.string.view_all)
            holder.ivPoster?.setImageDrawable(null)
            holder.ivFavorite?.visibility = View.GONE
            holder.itemView.setOnClickListener {
                // The category id comes from the row's first entry, and the screen title comes
                // from this adapter's title.
                context.startActivity(Intent(context, ViewAllVODActivity::class.java)
                    .putExtra(ViewAllVODActivity.EXTRA_TYPE, "movies")
                    .putExtra(ViewAllVODActivity.EXTRA_CATEGORY_ID, moviesList?.firstOrNull()?.categoryId)
                    .putExtra(ViewAllVODActivity.EXTRA_TITLE, title))
            }
            // Clears a long press left by a recycled regular poster, so the tile never opens the
            // popup.
            holder.itemView.setOnLongClickListener(null)
            return
        }
        holder.tvMovieNameSecondary?.text = movie.name
        holder.tvMovieNameSecondary?.visibility = View.VISIBLE
        holder.ivPoster?.load(movie.streamIcon) {
            listener(PosterSecondaryTitleListener(false, holder))
        }
        // Firebase mode reads the star synchronously from the list the cloud listener fills. Local
        // mode hands the check to MoviePosterCheckFavouriteStatus with an empty mode, where the
        // popup passes "long_click".
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            holder.ivFavorite?.visibility = if (isCloudFavourite(movie.streamId)) View.VISIBLE else View.GONE
        } else {
            lifecycleScope.launch(block = MoviePosterCheckFavouriteStatus(
                "", this, holder, movie.streamId ?: "", movie.categoryId ?: ""))
        }
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, MoviesInfoActivity::class.java)
                .putExtra(MoviesInfoActivity.EXTRA_STREAM_ID, movie.streamId)
                .putExtra(MoviesInfoActivity.EXTRA_CATEGORY_ID, movie.categoryId))
        }
        holder.itemView.setOnLongClickListener {
            // The position is read when the press happens. RecyclerView.NO_POSITION, which is -1,
            // makes getOrNull return null, and no popup opens.
            showAddToFavPopup(holder, holder.bindingAdapterPosition)
            true
        }
    }

    private fun moviesFragment(): MoviesFragment? =
        (context as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(DashboardTVActivity.TAG_MOVIES) as? MoviesFragment

    /**
     * Compares by streamId, so a null id matches any entry whose streamId is null.
     */
    private fun isCloudFavourite(streamID: String?) = AppConst.movieFavouritesList.any { it?.streamId == streamID }

    private fun showAddToFavPopup(holder: PosterViewHolder, position: Int) {
        val movie = moviesList?.getOrNull(position) ?: return
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.custom_layout_add_to_fav)
        val tvName = dialog.findViewById<TextView>(R.id.tv_movie_name_secondary)
        tvName.text = movie.name
        dialog.findViewById<ImageView>(R.id.iv_poster).load(movie.streamIcon) {
            listener(PopupSecondaryTitleListener(false, tvName))
        }
        // These three fields must be set before updateFavoriteStatusInPopUpWindow runs, because it
        // reads them to label the button.
        tv_add_to_fav = dialog.findViewById(R.id.tv_add_to_fav)
        popupHolder = holder
        popupPosition = position
        updateFavoriteStatusInPopUpWindow()
        tv_add_to_fav?.setOnClickListener {
            // Dismissing first clears tv_add_to_fav through the dismiss listener; the action then
            // uses the holder and position captured when the popup opened.
            dialog.dismiss()
            if (addOrRemoveFavorite == "add") addToFavourites(holder, position, movie) else removeFromFavourites(holder, position, movie)
        }
        dialog.setOnDismissListener { tv_add_to_fav = null }
        dialog.show()
        tv_add_to_fav?.requestFocus()
    }

    /** Sets the open popup's button to add or remove, from the storage in use. */
    fun updateFavoriteStatusInPopUpWindow() {
        // Does nothing when no popup has opened or when the stored position is past the end of the
        // list.
        val holder = popupHolder ?: return
        val movie = moviesList?.getOrNull(popupPosition) ?: return
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            addOrRemoveFavorite = if (isCloudFavourite(movie.streamId)) "remove" else "add"
            tv_add_to_fav?.setText(if (addOrRemoveFavorite == "remove") R.string.remove_fav else R.string.add_fav)
        } else {
            // In local mode the label is left to MoviePosterCheckFavouriteStatus, and
            // addOrRemoveFavorite keeps its last value until that changes it.
            lifecycleScope.launch(block = MoviePosterCheckFavouriteStatus(
                "long_click", this, holder, movie.streamId ?: "", movie.categoryId ?: ""))
        }
    }

    /**
     * This is the node ViewAllVODActivity listens on for movies, so a write here comes back to
     * that screen as a snapshot.
     */
    private fun favouritesNode() = firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(AppConst.CHILD_PATH_MOVIES)

    private fun addToFavourites(holder: PosterViewHolder, position: Int, movie: LiveStreamsDBModel) {
        val streamID = movie.streamId ?: return
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            // The whole movie is stored under its stream id; because the value is not a Long, the
            // cloud reader treats it as an untimestamped id. This branch does not touch the star
            // itself.
            favouritesNode()?.child(streamID)?.setValue(movie, MovieFavouriteWriteListener(holder))
            return
        }
        // The favourite row is written on the IO dispatcher. Back on the main thread the star is
        // shown, and the dashboard's rows are also updated, but only when the host is a
        // DashboardTVActivity.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val favouriteDBModel = FavouriteDBModel()
                favouriteDBModel.categoryID = movie.categoryId
                favouriteDBModel.streamID = streamID
                favouriteDBModel.name = movie.name
                favouriteDBModel.num = movie.num
                favouriteDBModel.userID = Common.getUserID(context)
                liveStreamDBHandler?.addToFavourite(favouriteDBModel, "vod")
            }
            holder.ivFavorite?.visibility = View.VISIBLE
            (context as? DashboardTVActivity)?.updateMovieFavoritesInAdapterFromLocalDB(movie.categoryId, streamID, "", position)
        }
    }

    private fun removeFromFavourites(holder: PosterViewHolder, position: Int, movie: LiveStreamsDBModel) {
        val streamID = movie.streamId ?: return
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            // The star is hidden at once, without waiting for the removal to complete.
            favouritesNode()?.child(streamID)?.removeValue()
            holder.ivFavorite?.visibility = View.GONE
            return
        }
        lifecycleScope.launch(block = MoviePosterRemoveFavourite(this, position, movie.categoryId, streamID, holder))
    }

    /** Rebinds the poster of this stream id. */
    fun notifyItemPosition(streamID: String) {
        // A null list or an id that is not found gives -1, and nothing is rebound; only the first
        // match is rebound.
        val position = moviesList?.indexOfFirst { it?.streamId == streamID } ?: -1
        if (position >= 0) notifyItemChanged(position)
    }

    fun notifyStreamIDs(streamIDs: ArrayList<String>) {
        streamIDs.forEach { notifyItemPosition(it) }
    }
}
