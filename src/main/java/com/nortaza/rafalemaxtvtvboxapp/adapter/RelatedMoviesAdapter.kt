/*
 * Shows related movies as posters. A click opens MoviesInfoActivity with the movie's stream and
 * category IDs, and a long press opens a Dialog whose button adds or removes the favourite. On
 * each call the storage mode picks the favourite store: Firebase through the hosting
 * MoviesInfoActivity's cloudFavourite reference, or the local database through coroutine blocks
 * launched on lifecycleScope. tv_add_to_fav and addOrRemoveFavorite are shared between the popup
 * and checkFavourite. The check writes them, the button reads addOrRemoveFavorite, and dismissing
 * the popup clears the view reference. In Firebase mode the context is cast to MoviesInfoActivity.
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
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.MoviesInfoActivity
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

/** The movie info screen's row of other movies of the same category, with their favourite popup. */
class RelatedMoviesAdapter(
    val context: Context,
    val relatedMoviesList: ArrayList<LiveStreamsDBModel>,
    private val lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.Adapter<RelatedMoviesAdapter.ViewHolder>() {
    /**
     * This is the open popup's button, and it is null while no popup is shown; the Firebase check
     * writes its text only while it is set.
     */
    var tv_add_to_fav: TextView? = null
    /**
     * Holds "add" or "remove". Until a status check answers, the popup's button acts as add.
     */
    var addOrRemoveFavorite: String = "add"

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPoster: ImageView? = itemView.findViewById(R.id.iv_poster)
        val ivFavorite: View? = itemView.findViewById(R.id.iv_favorite)
        val tvMovieNameSecondary: TextView? = itemView.findViewById(R.id.tv_movie_name_secondary)
    }

    override fun getItemCount(): Int = relatedMoviesList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_poster_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val movie = relatedMoviesList[position]
        holder.tvMovieNameSecondary?.text = movie.name
        holder.ivPoster?.load(movie.streamIcon) {
            // Each bind creates a new AtomicReference(false), so every image load has its own
            // flag.
            listener(RelatedMoviePosterListener(AtomicReference(false), holder))
        }
        // The empty calledFrom makes the result set the poster's heart rather than the popup's
        // button.
        checkFavourite("", holder, movie)
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, MoviesInfoActivity::class.java)
                .putExtra(MoviesInfoActivity.EXTRA_STREAM_ID, movie.streamId)
                .putExtra(MoviesInfoActivity.EXTRA_CATEGORY_ID, movie.categoryId))
        }
        holder.itemView.setOnLongClickListener {
            showAddToFavPopup(holder, holder.bindingAdapterPosition)
            true
        }
    }

    private fun isCloud() = Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE

    /** "long_click" sets the popup's button, anything else the poster's heart. */
    private fun checkFavourite(calledFrom: String, holder: ViewHolder, movie: LiveStreamsDBModel) {
        if (!isCloud()) {
            lifecycleScope.launch(block = RelatedMovieCheckFavouriteStatus(
                calledFrom, this, holder, movie.streamId ?: "", movie.categoryId ?: ""))
            return
        }
        (context as MoviesInfoActivity).cloudFavourite(movie.streamId ?: return)?.addListenerForSingleValueEvent(
            object : com.google.firebase.database.ValueEventListener {
                override fun onDataChange(snapshot: com.google.firebase.database.DataSnapshot) {
                    if (calledFrom == "long_click") {
                        // The favourite flag is whether the node exists. An existing node switches
                        // the popup to remove; a missing node switches it to add.
                        addOrRemoveFavorite = if (snapshot.exists()) "remove" else "add"
                        tv_add_to_fav?.setText(if (snapshot.exists()) R.string.remove_fav else R.string.add_fav)
                    } else {
                        holder.ivFavorite?.visibility = if (snapshot.exists()) View.VISIBLE else View.GONE
                    }
                }

                // A cancelled read leaves the heart and the button as they were.
                override fun onCancelled(error: com.google.firebase.database.DatabaseError) {
                }
            })
    }

    private fun showAddToFavPopup(holder: ViewHolder, position: Int) {
        // The long press passes bindingAdapterPosition, which may be NO_POSITION (-1); getOrNull
        // then gives null and no popup opens.
        val movie = relatedMoviesList.getOrNull(position) ?: return
        val streamID = movie.streamId ?: return
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.custom_layout_add_to_fav)
        dialog.findViewById<TextView>(R.id.tv_movie_name_secondary).text = movie.name
        dialog.findViewById<ImageView>(R.id.iv_poster).load(movie.streamIcon) {
            listener(RelatedMoviePopupPosterListener(false, holder))
        }
        // The button is stored before the check starts, so that the long_click result can set its
        // text.
        tv_add_to_fav = dialog.findViewById(R.id.tv_add_to_fav)
        checkFavourite("long_click", holder, movie)
        tv_add_to_fav?.setOnClickListener {
            dialog.dismiss()
            // This is read at click time, so it reflects the status check if that check has
            // already answered.
            val add = addOrRemoveFavorite == "add"
            if (isCloud()) {
                val activity = context as MoviesInfoActivity
                // Writing the movie adds the favourite, and writing null removes the node.
                activity.cloudFavourite(streamID)?.setValue(if (add) movie else null)
                activity.addRemoveFavoriteButtonClicked(streamID)
                activity.updateFavoriteStatusOfCurrentMovie(add)
                holder.ivFavorite?.visibility = if (add) View.VISIBLE else View.GONE
                AppConst.moviesCategoryIDToNotify = movie.categoryId
            } else if (add) {
                // In local mode, adding and removing run as separate coroutine blocks, each given
                // the holder and the position.
                lifecycleScope.launch(block = RelatedMovieAddFavourite(
                    this, streamID, holder, movie.categoryId ?: "", movie.name ?: "", position))
            } else {
                lifecycleScope.launch(block = RelatedMovieRemoveFavourite(
                    this, streamID, holder, movie.categoryId ?: "", position))
            }
        }
        // Clearing the reference on dismiss stops a late Firebase result from writing to the
        // closed dialog's button.
        dialog.setOnDismissListener { tv_add_to_fav = null }
        dialog.show()
        // Focus moves to the button so that the remote's OK key presses it.
        tv_add_to_fav?.requestFocus()
    }
}
