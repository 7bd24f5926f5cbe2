/*
 * Binds the slider posters with MoviePosterAdapter's layout and holder, showing each poster's name
 * and image. A click opens SeriesInfoActivity only when type is exactly "series", passing the
 * stream id under the plain "series_id" key and the category under "category_id". Any other type
 * opens MoviesInfoActivity with that activity's own extra keys.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.MoviesInfoActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.SeriesInfoActivity
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler
import com.nortaza.rafalemaxtvtvboxapp.model.RecentMoviesInfoModel

/** The slider above the rows of the movies ("movies") or series ("series") tab; a poster opens its info. */
class MoviesSliderAdapter(
    private val context: Context,
    private val posters: ArrayList<RecentMoviesInfoModel>,
    private val posterBGColorPalleteView: View,
    private val type: String,
    private val liveStreamDBHandler: LiveStreamDBHandler?,
    private val lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.Adapter<MoviePosterAdapter.PosterViewHolder>() {

    override fun getItemCount(): Int = posters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MoviePosterAdapter.PosterViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_poster_item, parent, false))

    override fun onBindViewHolder(holder: MoviePosterAdapter.PosterViewHolder, position: Int) {
        val poster = posters[position]
        holder.tvMovieNameSecondary?.text = poster.name
        holder.ivPoster?.load(poster.image) { listener(PosterSecondaryTitleListener(false, holder)) }
        // The Intent is built at click time from the poster captured at bind, so a recycled holder
        // opens the poster it was bound to last.
        holder.itemView.setOnClickListener {
            context.startActivity(if (type == "series") {
                Intent(context, SeriesInfoActivity::class.java).putExtra("series_id", poster.streamID).putExtra("category_id", poster.categoryID)
            } else {
                Intent(context, MoviesInfoActivity::class.java).putExtra(MoviesInfoActivity.EXTRA_STREAM_ID, poster.streamID)
                    .putExtra(MoviesInfoActivity.EXTRA_CATEGORY_ID, poster.categoryID)
            })
        }
    }
}
